/*
 * A social tab that lists news posts fetched through NewsPresenter and lets the user share, like,
 * open images and open a linked venue. setupView clears the news badge, colours this tab pink,
 * wires the inherited tab buttons to MainActivity and requests news. Replies arrive through the
 * INewsView callbacks, and onSuccesNews builds the adapter. Pull-to-refresh and onRestoreView
 * repeat the same load.
 */
package pe.selriza.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsNew;
import pe.selriza.app.domain.ClsNewLocal;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.NewsPresenter;
import pe.selriza.app.ui.activity.ImageFullActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSNewsTempAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.INewsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

public class MSNewsTempFragment extends MSBaseTabFragment implements INewsView, MSNewsTempAdapter.NewListener {

    public ArrayList<Patrocinado> patrocinados;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    MSNewsTempAdapter mAdapter;
    NewsPresenter newsPresenter;
    private Dialog mProgress;
    public ArrayList<MSReview> mObjects;
    private int page = 1;




    public static MSNewsTempFragment newInstance(ArrayList<Patrocinado> patrocinados){
        MSNewsTempFragment fragment = new MSNewsTempFragment();
        fragment.patrocinados = patrocinados;
        return fragment;
    }

    /**
     * The presenter is created lazily on first use, and that one instance then serves every
     * request.
     */
    @Override
    protected NewsPresenter getPresenter() {
        if(newsPresenter == null){
            newsPresenter = new NewsPresenter(this, new LocalIteractor());
        }

        return newsPresenter;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();
        // Clears the stored news badge before loadBadge is called.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeNews("0");
        loadBadge();
        imgSocial.setColorFilter(ContextCompat.getColor(getContext(), R.color.pink));
        txtSocial.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));

        // The tab buttons delegate to MainActivity, so any other host activity throws
        // ClassCastException on a tap.
        frCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openCamera();
            }
        });

        frReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openReviews();
            }
        });

        frHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openHome();
            }
        });

        frLastMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openLastMinute();
            }
        });

        loadNews();


        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("setupView", "onRefresh");
                        // The swipe spinner is hidden right away, not after the reload finishes.
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadNews();
                    }
                }
        );


    }
    /**
     * Reads the session token and the current language on every call, so a refresh uses the latest
     * values.
     */
    private void loadNews(){
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idiom = Utils.getIdioma();

        getPresenter().getNews(token, idiom);
    }

    private MainActivity getMainActivity(){
        return ((MainActivity)getActivity());
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Re-runs the full setup, including the listeners and a fresh news request.
        setupView(null);
    }

    /**
     * setupLoader must run first; until it does, startLoading and stopLoading do nothing because
     * mProgress is null.
     */
    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if(mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if(mProgress != null) {
            mProgress.dismiss();
        }

    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_news_temp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {}

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }


    @Override
    public void onShareNews(ClsNew entry) {
        // Shares the post's URL as plain text through the system chooser.
        // FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open as its own recents entry.
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mesa 24/7");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, entry.getUrl());
        startActivity(Intent.createChooser(sendIntent, "Mesa 24/7"));

    }

    @Override
    public void onLikeNews(ClsNew entry) {
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idiom = Utils.getIdioma();

        // Sends the like through the presenter, using the same token and language lookup as
        // loadNews.
        getPresenter().postLike(token, idiom, entry);
    }

    @Override
    public void updateNew(ClsNew newPost) {

        // Refreshes every row, not just the changed post. mAdapter stays null until the first news
        // list arrives.
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenImagen(ClsNew entry) {
        Intent intent = new Intent(getContext(), ImageFullActivity.class);
        intent.putExtra("foto", entry.getFoto());
        startActivity(intent);
    }

    @Override
    public void onOpenLocal(ClsNew entry) {
        // Only the first linked venue is opened, and posts with no venues do nothing.
        if(entry.getNewLocals() != null && entry.getNewLocals().size() > 0) {
            ClsNewLocal entrylocal = entry.getNewLocals().get(0);
            // localId arrives as a string and must be numeric, or parseInt throws
            // NumberFormatException.
            Local localentry = new Local(Integer.parseInt(entrylocal.getLocalId()), entrylocal.getNombreDelLocal());
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            // Starting an activity from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", localentry);

            MesaApp.firebaseTracking("Noticia", localentry.getNombre(), "Ver Perfil");

            MesaApp.getContext().startActivity(intent);
        }
    }



    @Override
    public void onSuccesNews(ArrayList<ClsNew> news, String url) {

            // If the view is already gone, the result is dropped; otherwise a new adapter replaces
            // any earlier one.
            if(recyclerView != null){
                mAdapter = new MSNewsTempAdapter(getActivity(), news, new ArrayList<>(), this);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
    }



}

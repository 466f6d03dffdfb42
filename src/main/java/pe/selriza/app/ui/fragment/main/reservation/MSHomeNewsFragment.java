/*
 * Shows the news feed and handles the actions on each item. setupView resets the stored news
 * badge, loads news through a NewsPresenter created on first use with the session token and
 * language, and wires pull-to-refresh to the same load. onSuccesNews swaps in a new
 * MSNewsTempAdapter that calls back into this fragment through NewListener for the share, like,
 * image and place actions. A like is sent back to the presenter, and updateNew redraws the list.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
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

public class MSHomeNewsFragment extends BaseFragment implements INewsView, MSNewsTempAdapter.NewListener
{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    NewsPresenter newsPresenter;
    MSNewsTempAdapter mAdapter;
    public ArrayList<MSReview> mObjects;
    public ArrayList<Patrocinado> patrocinados;
    private int page = 1;
    private Dialog mProgress;

    public static MSHomeNewsFragment newInstance(ArrayList<Patrocinado> patrocinados)
    {
        MSHomeNewsFragment fragment = new MSHomeNewsFragment();
        fragment.patrocinados = patrocinados;
        return fragment;
    }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.fragment_home_news;
    }

    @Override
    protected NewsPresenter getPresenter()
    {
        if (newsPresenter == null)
        {
            newsPresenter = new NewsPresenter(this, new LocalIteractor());
        }
        return newsPresenter;
    }

    @Override
    public boolean hasOptionsMenuEnable()
    {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    @Override
    protected void setupView(Bundle savedInstanceState)
    {
        setupLoader();
        // Resets the stored news badge to "0" each time the view is set up.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeNews("0");
        loadNews();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is hidden at once rather than when the load ends, so a
                        // refresh shows no spinner of its own while the request runs.
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadNews();
                    }
                }
        );
    }

    private void loadNews() {
        // Token and language are read again on each load, so a refresh uses the current session
        // values.
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        getPresenter().getNews(token, idioma);
    }


    private MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState)
    {
        setupView(null);
    }


    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading()
    {
        if (mProgress != null)
        {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading()
    {
        if (mProgress != null)
        {
            mProgress.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String messsage)
    {
        // The answer can arrive after the fragment is detached; the check skips the dialog then
        // rather than passing a null context.
        if (getActivity() != null)
            MessageDialog.showMessageDialog(getActivity(),messsage);
    }

    @Override
    public void onShareNews(ClsNew clsNew) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The chooser offers apps that accept plain text, and only the item's URL is sent as the
        // body.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mesa 24/7");
        sendIntent.putExtra(Intent.EXTRA_TEXT, clsNew.getUrl());
        startActivity(Intent.createChooser(sendIntent, "Mesa 24/7"));
    }

    @Override
    public void onLikeNews(ClsNew clsNew) {
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        getPresenter().postLike(token, idioma, clsNew);
    }

    @Override
    public void updateNew(ClsNew clsNew) {
        // Redraws every row, not just the one that changed, because the argument is not used to
        // pick a row. Nothing happens before the first news answer has created an adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenImagen(ClsNew clsNew) {
        Intent intent = new Intent(getContext(), ImageFullActivity.class);
        intent.putExtra("foto", clsNew.getFoto());
        startActivity(intent);
    }

    @Override
    public void onOpenLocal(ClsNew clsNew) {
        // Only the first linked place is opened, and a null or empty list does nothing.
        if (clsNew.getNewLocals() != null) {
            if (clsNew.getNewLocals().size() > 0) {
                ClsNewLocal clsNewLocal = clsNew.getNewLocals().get(0);

                // Integer.parseInt throws NumberFormatException unless the id is a plain integer
                // such as "42", so a bad id ends the call here.
                Local local = new Local(Integer.parseInt(clsNewLocal.getLocalId()), clsNewLocal.getNombreDelLocal());

                // The application context is used, and starting an activity from a context that is
                // not an activity requires FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                MesaApp.firebaseTracking("Noticia", local.getNombre(), "Ver Perfil");
                MesaApp.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onSuccesNews(ArrayList<ClsNew> newsResponse,String hora) {
        if (recyclerView != null) {
            // A new adapter and layout manager are set on every load, so the list shows the fresh
            // data from its top. The hora value is not used.
            mAdapter = new MSNewsTempAdapter(getActivity(), newsResponse,new ArrayList<>(), this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

}

/*
 * Shows the user's reviews as a list that loads one page at a time, on one tab of a bottom tab
 * bar. setupView clears the reviews badge and wires the tab buttons to the host MainActivity. It
 * then asks the presenter for page 1. The presenter replies through onSuccesReviews, which appends
 * a non-empty page to the adapter and moves to the next page, or through showErrorDialog. The
 * scroll listener asks for the next page each time the last row is visible and no request is
 * pending. The adapter reports row actions back here through the ComentarioEvent callbacks: share,
 * like, reply, open the place's profile and open the photo. A like goes to the gateway through
 * LikeTask, which raises the shown count when the call succeeds.
 */
package pe.selriza.app.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.ReviewsPresenter;
import pe.selriza.app.ui.activity.ImageFullActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSReviewAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IReviewsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.EnviarOpinionActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;

public class MSReviewsFragment extends MSBaseTabFragment implements IReviewsView, MSReviewAdapter.ComentarioEvent {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Holds the rows of every page loaded so far, and setupView creates a new one each time it
     * runs. LikeTask changes a row object in place and then calls notifyDataSetChanged on this
     * adapter to redraw it.
     */
    MSReviewAdapter mAdapter;
    public ArrayList<MSReview> mObjects;
    ReviewsPresenter reviewsPresenter;
    /**
     * Set when a page request starts and cleared when a non-empty page arrives or the request
     * fails. After an empty page it stays true, so scrolling stops requesting more.
     */
    public boolean loadingMore;

    /**
     * Created by setupLoader. startLoading and stopLoading check it for null, so calling them
     * before setupView does nothing.
     */
    private Dialog mProgress;


    public MSReviewsFragment() {
        // Required empty public constructor
    }

    public static MSReviewsFragment newInstance() {
        return new MSReviewsFragment();
    }

    @Override
    protected ReviewsPresenter getPresenter() {

        // The presenter is created once and reused, so every page request and every reply goes
        // through the same presenter instance.
        if(reviewsPresenter == null){
            reviewsPresenter = new ReviewsPresenter(this,new LocalIteractor());
        }

        return reviewsPresenter;
    }


    /**
     * The 1-based number of the next page to request. It is raised only in onSuccesReviews after a
     * non-empty page, so a request that failed asks for the same page again on the next scroll.
     */
    private int page = 1;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();

        // Opening this tab counts the reviews as seen: the stored badge is set to "0" before
        // loadBadge runs.
        SessionStore.getInstance(MesaApp.getContext()).setBadgeReviews("0");
        loadBadge();

        // setupView also runs from onRestoreView, which builds a new empty adapter, so the page
        // count must start again from page 1.
        page = 1;
        imgReview.setColorFilter(ContextCompat.getColor(getContext(),R.color.pink));
        txtReview.setTextColor(ContextCompat.getColor(getContext(),R.color.pink));

        frCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openCamera();
            }
        });
        frLastMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openLastMinute();
            }
        });
        frHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openHome();
            }
        });
        frSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openSocial();
            }
        });


        // The adapter is attached before the first request so that onSuccesReviews always has a
        // list to add to. This fragment is passed as the listener for row actions.
        mAdapter = new MSReviewAdapter(getActivity(),this);
        listView.setAdapter(mAdapter);
        loadReview();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with rows 5 to 9 of a 10-row list on screen, 5 + 5 == 10, so the next
                // page is requested. An empty list gives 0 + 0 == 0, but loadReview has already
                // set loadingMore, which blocks a second request for page 1.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !loadingMore) {
                    loadReview();
                }
            }
        });
    }

    private void loadReview() {
        // Set before the request is sent, because onScroll keeps firing while the last row is
        // visible. Without this flag, the same page would be requested many times.
        loadingMore = true;
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        // The session token and the language are read again on each request, so any change to them
        // applies from the next page on.
        getPresenter().getReviews(token, idioma, page);
    }

    private MainActivity getMainActivity(){
        return (MainActivity)getActivity();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_comments_diner;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if(mProgress!=null)
            mProgress.show();
    }

    @Override
    public void stopLoading() {
        if(mProgress!=null)
            mProgress.dismiss();
    }

    @Override
    public void showErrorDialog(String messsage) {

        // Clearing the flag lets the next scroll try the same page again, since page was not
        // raised.
        loadingMore = false;
        MessageDialog.showMessageDialog(getContext(), messsage);

    }

    @Override
    public void onSuccesReviews(ArrayList<MSReview> reviewsResponse) {
        Log.i("review","onSuccesReviews");
        // Only a non-empty page moves the count on. For example, when page 1 comes back with rows,
        // the next request asks for page 2.
        if(reviewsResponse.size()>0){
            mAdapter.addAll(reviewsResponse);
            mAdapter.notifyDataSetChanged();
            loadingMore = false;
            page++;
        }
    }

    @Override
    public void onMoreItem(MSReview comentario) {

    }

    @Override
    public void onShareItem(MSReview comentario) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dinerly");
        // The review's share URL comes first, then the place URL, and this fixed link is used when
        // both are null or empty.
        String link = "http://www.dinerly.example/";
        if(comentario.getUrlCompartir()!=null && comentario.getUrlCompartir().length()>0)
            link = comentario.getUrlCompartir();
        else  if(comentario.getUrlLocal()!=null && comentario.getUrlLocal().length()>0)
            link = comentario.getUrlLocal();
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mira_comentario)+" "+link);
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Compartir Comentario");
        startActivity(Intent.createChooser(sendIntent, "Dinerly"));
    }

    @Override
    public void onLikeItem(MSReview comentario) {
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Me Gusta Comentario");
        Bundle args = new Bundle();
        args.putString("token", SessionStore.getInstance(getActivity()).getToken());
        args.putString("idioma", Utils.getIdioma());
        // The review id is stored as a string and turned into a long for the gateway call that
        // LikeTask makes in the background.
        args.putLong("idComentario", Long.valueOf(comentario.getIdReview()));
        new LikeTask(comentario).execute(args);
    }

    @Override
    public void onCommetItem(MSReview comentario) {
        Intent enviarOpinion = new Intent(getContext(), EnviarOpinionActivity.class);
        // The reply screen gets a Comentario built only from the review id, under this extras key.
        int fulano = Integer.parseInt(comentario.getIdReview());
        enviarOpinion.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", new Comentario(fulano));
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Comentar Comentario");
        startActivity(enviarOpinion);
    }

    @Override
    public void onCommetDetailItem(MSReview comentario) {
        // The profile screen gets a Local built only from the place id and name. The activity is
        // started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        Local local = new Local(comentario.getLocalId(), comentario.getNombre());
        Intent viewLocalIntent = new Intent(MesaApp.getContext(), LocalActivity.class);
        viewLocalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewLocalIntent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Comentario de comensales",local.getNombre(),"Ver Perfil");
        MesaApp.getContext().startActivity(viewLocalIntent);
    }

    @Override
    public void onOpenImage(MSReview comentario) {
        Intent intent = new Intent(getContext(),ImageFullActivity.class);
        // The photo value is passed under the "foto" extra for the full-screen image activity.
        intent.putExtra("foto",comentario.getFotoComentario());
        startActivity(intent);
    }

    /**
     * Runs one like request. It keeps the row object it was given, so it can raise that row's
     * count in place on success.
     */
    private class LikeTask extends AsyncTask<Bundle,Void,String> {
        private MesaProgressDialog dialog;
        private MSReview comentario;

        public LikeTask(MSReview comentario) {
            this.comentario = comentario;
            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.cargando);
        }

        @Override
        protected void onPreExecute() {
            // The wait dialog is shown through the child fragment manager, so it belongs to this
            // fragment.
            dialog.show(getChildFragmentManager(),"frag_enviar_like");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            // Null means success. Otherwise this holds the text to show: the gateway's message, or
            // the no-network text when an IOException occurs.
            String error = null;
            try {
                LocalGateway.like(params[0]);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
            }
            return error;
        }

        @Override
        protected void onPostExecute(String error) {
            dialog.dismiss();
            if (error == null) {
                //Le damos like al item de la lista, asumiento que la llamada al service se ejecuto correctamente.
                if(listView!=null){
                    // The like count is stored as text. For example, "4" is parsed, raised to 5
                    // and written back as "5". The list is not loaded again. The update is skipped
                    // when listView is null.
                    int likes = Integer.parseInt(comentario.getCantidadMeGusta())+1;
                    comentario.setCantidadMeGusta(String.valueOf(likes));
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                // A failure is shown in a dialog that cannot be dismissed by tapping outside; it
                // closes only with its single accept button.
                new AlertDialog.Builder(getActivity()).setMessage(error).setCancelable(false).setNeutralButton(R.string.aceptar,null).show();
            }
            super.onPostExecute(error);
        }
    }
}

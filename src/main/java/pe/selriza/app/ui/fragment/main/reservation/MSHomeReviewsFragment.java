/*
 * Shows an endlessly paged list of reviews and handles the actions on each row. setupView resets
 * the reviews badge and page counter, attaches the adapter, asks ReviewsPresenter for the first
 * page and requests the next page when the list is scrolled to the bottom. The presenter answers
 * through onSuccesReviews or showErrorDialog, and loadingMore keeps requests from overlapping. Row
 * actions arrive through the ComentarioEvent callbacks: sharing, liking through a background task
 * that bumps the count locally, commenting, opening the local's profile, viewing the image and
 * opening the options dialog.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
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
import pe.selriza.client.app.main.LocalMoreDialog;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;

public class MSHomeReviewsFragment extends BaseFragment implements IReviewsView,
        MSReviewAdapter.ComentarioEvent {

    @BindView(R.id.listView)
    ListView listView;



    /**
     * Created lazily in getPresenter; use that method instead of the field directly.
     */
    ReviewsPresenter reviewsPresenter;

    public ArrayList<MSReview> mObjects;


    MSReviewAdapter mAdapter;

    private Dialog mProgress;
    /**
     * Next page to request, starting at 1. It advances after every successful response, even an
     * empty one.
     */
    private int page = 1;

    public static MSHomeReviewsFragment newInstance() {
        return new MSHomeReviewsFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_reviews;
    }

    /**
     * Builds the presenter on first use with this fragment as its view, so later calls reuse one
     * instance.
     */
    @Override
    protected ReviewsPresenter getPresenter() {

        if (reviewsPresenter == null) {
            reviewsPresenter = new ReviewsPresenter(this, new LocalIteractor());
        }
        return reviewsPresenter;
    }


    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        setupLoader();

        // Opening this screen resets the stored unread-reviews badge to "0".
        SessionStore.getInstance(MesaApp.getContext()).setBadgeReviews("0");

        page = 1;

        mAdapter = new MSReviewAdapter(getActivity(), this);

        listView.setAdapter(mAdapter);

        loadReview();

        // Loads the next page once the last row is visible, e.g. first visible 7 plus 3 visible
        // rows equals 10 total. loadingMore blocks repeat requests until a page arrives or the
        // request fails.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            // This also fires on an empty list, where 0 first plus 0 visible equals 0 total, so an
            // empty list keeps asking for the next page whenever the guard is clear.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //what is the bottom item that is visible
                int lastInScreen = firstVisibleItem + visibleItemCount;

                //is the bottom item visible & not loading more already? Load more !
                if ((lastInScreen == totalItemCount) && !(loadingMore)) {
                    loadReview();
                }
            }
        });

    }

    /**
     * Set before each request and cleared in onSuccesReviews or showErrorDialog.
     */
    public boolean loadingMore;

    /**
     * Needs an attached activity for the token lookup; the presenter receives the current page
     * value.
     */
    private void loadReview() {

        loadingMore = true;

        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        getPresenter().getReviews(token, idioma, page);
    }

    private MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    /**
     * Restoring rebuilds everything: a new adapter, page reset to 1 and a fresh first request.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }


    /**
     * Replaces the base loader with a LoaderDialog; startLoading and stopLoading do nothing until
     * this has run.
     */
    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(this.getContext());
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Clears loadingMore without advancing page, so the next scroll to the bottom retries the same
     * page.
     */
    @Override
    public void showErrorDialog(String messsage) {
        loadingMore = false;
        MessageDialog.showMessageDialog(getContext(), messsage);
    }


    /**
     * A non-empty page is appended and the list refreshed. page advances in both branches, e.g.
     * from 3 to 4 after page 3 arrives, even with no rows.
     */
    @Override
    public void onSuccesReviews(ArrayList<MSReview> mReviewsGroup) {

        if (mReviewsGroup.size() > 0) {

            mAdapter.addAll(mReviewsGroup);
            mAdapter.notifyDataSetChanged();
            loadingMore = false;
            page = page + 1;

        } else {

            loadingMore = false;
            page = page + 1;
        }

    }

    /**
     * Link precedence is the review's share URL, then the local's URL, then a fixed default
     * address; the result follows the localized lead-in text.
     */
    @Override
    public void onShareItem(MSReview comentario) {

        final Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        it.putExtra(Intent.EXTRA_SUBJECT, "Mesa 24/7");

        String urlShare ="";
        if(comentario.getUrlCompartir()!=null && comentario.getUrlCompartir().length()>0 ){
            urlShare = comentario.getUrlCompartir();
        }else if(comentario.getUrlLocal()!=null && comentario.getUrlLocal().length()>0){
            urlShare = comentario.getUrlLocal();
        }else urlShare = "http://www.reservations.example/";

        it.putExtra(Intent.EXTRA_TEXT, getString(R.string.mira_comentario) + " " + urlShare);
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Compartir Comentario");
        startActivity(Intent.createChooser(it, "Mesa 24/7"));
    }

    @Override
    public void onLikeItem(MSReview  comentario) {

        //Send like
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Me Gusta Comentario");
        Bundle data = new Bundle();
        data.putString("token", SessionStore.getInstance(getActivity()).getToken());
        data.putString("idioma", Utils.getIdioma());
        // The review id is a string parsed with Long.valueOf; a non-numeric id throws
        // NumberFormatException before the task starts.
        data.putLong("idComentario", Long.valueOf(comentario.getIdReview()));

        LikeTask likeTask = new LikeTask(comentario);
        likeTask.execute(data);

    }

    @Override
    public void onCommetItem(MSReview  comentario) {

        //Comentar
        Intent it = new Intent(getContext(), EnviarOpinionActivity.class);
        // The id must parse as an int, so Integer.parseInt throws on ids that exceed its range.
        it.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", new Comentario(Integer.parseInt(comentario.getIdReview())));
        MesaApp.firebaseTracking("Perfil",comentario.getNombre(),"Comentar Comentario");

        startActivity(it);
    }

    @Override
    public void onCommetDetailItem(MSReview comentario) {

        Local local;

        local = new Local(comentario.getLocalId(),comentario.getNombre());

        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
        Intent it = new Intent(MesaApp.getContext(), LocalActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Comentario de comensales",local.getNombre(),"Ver Perfil");
        MesaApp.getContext().startActivity(it);
    }

    @Override
    public void onOpenImage(MSReview comentario) {
        Intent it = new Intent(getContext(), ImageFullActivity.class);
        it.putExtra("foto",comentario.getFotoComentario());
        startActivity(it);
    }

    @Override
    public void onMoreItem(MSReview comentario) {
        LocalMoreDialog addDialog = new LocalMoreDialog();
        Bundle bu = new Bundle();
        // The dialog reports the review by its id, under the key LocalMoreDialog reads.
        bu.putParcelable("pe.selriza.extras.EXTRA_COMENTARIO", new Comentario(Integer.parseInt(comentario.getIdReview())));
        addDialog.setArguments(bu);
        addDialog.show(getFragmentManager(), null);
    }

    /**
     * Shows a progress dialog, sends the like off the UI thread and returns null on success or an
     * error message; on success the count changes only in memory, without a reload.
     */
    private class LikeTask extends AsyncTask<Bundle, Void, String> {

        private pe.selriza.client.app.widget.MesaProgressDialog dialog;
        private MSReview comentario;

        public LikeTask(MSReview comentario) {
            this.comentario = comentario;
            dialog = new pe.selriza.client.app.widget.MesaProgressDialog();
            dialog.setStringId(R.string.cargando);
        }

        @Override
        protected void onPreExecute() {
            dialog.show(getChildFragmentManager(), "frag_enviar_like");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String errorMessage = null;
            try {
                LocalGateway.like(params[0]);
            } catch (GatewayException e) {
                errorMessage = e.getMessage();
            } catch (IOException e) {
                // Network failures become the localized no-connection text, while gateway errors
                // keep their own message.
                errorMessage = MesaApp.getContext().getString(R.string.no_network_connection_toast);
            }
            return errorMessage;
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            dialog.dismiss();
            if (errorMessage == null) {
                // Skipped when the view is gone. The count is stored as a string, so "4" becomes
                // "5" before the adapter redraws.
                if (listView != null) {
                    int cantidadTMP = Integer.parseInt(comentario.getCantidadMeGusta());
                    cantidadTMP++;
                    comentario.setCantidadMeGusta(String.valueOf(cantidadTMP));
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // The error dialog cannot be dismissed by tapping outside it and has a single
                // neutral button.
                new AlertDialog.Builder(MSHomeReviewsFragment.this.getActivity()).setMessage(errorMessage)
                        .setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            }
            super.onPostExecute(errorMessage);
        }
    }

}

/*
 * Shows the signed-in user's notifications in a list and opens a screen for each one that is
 * tapped. setupView creates the loader dialog, asks the lazily built NotificationPresenter for
 * notifications using the session token and language, and sets up pull-to-refresh to ask again.
 * The presenter reports back through onSuccesNotification, which either builds a fresh
 * MSNotificationAdapter or shows the empty layout. The adapter calls onClickList with the tapped
 * item, and its type string selects the activity to start, sometimes with a tracking event.
 */
package pe.selriza.app.ui.fragment.notification;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.domain.notification.MSNotification;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.NotificationPresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.adapter.MSNotificationAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.INotificationView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

public class MSNotificationFragment extends BaseFragment implements INotificationView, MSNotificationAdapter.OnClickListenerList {

    /**
     * Bound from the layout; it is cleared to null when the views go away, which
     * onSuccesNotification checks for.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shown only when a load returns an empty list, in place of the list and the refresh layout.
     */
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Built on first use by getPresenter; read it through that method rather than directly.
     */
    NotificationPresenter notificationPresenter;
    /**
     * Stays null until setupLoader runs, and startLoading and stopLoading do nothing while it is
     * null.
     */
    private Dialog mProgress;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public ArrayList<MSReview> mObjects;

    public ArrayList<Patrocinado> patrocinados;

    MSNotificationAdapter mAdapter;
    private int page =1;

    /**
     * The sponsored list is put straight on the field of the new instance, not into a Bundle of
     * arguments.
     */
    public static MSNotificationFragment newInstance(ArrayList<Patrocinado> patrocinados) {
        MSNotificationFragment fragment = new MSNotificationFragment();
        fragment.patrocinados = patrocinados;
        return fragment;
    }



    /**
     * Builds the presenter once, passing this fragment as its view and a new LocalIteractor, then
     * returns the same instance on every later call.
     */
    @Override
    protected NotificationPresenter getPresenter() {


        if(notificationPresenter ==null)
            notificationPresenter = new NotificationPresenter(this, new LocalIteractor());


        return notificationPresenter;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Runs the full setup again, so a restored view gets a new loader dialog, a new request and
     * the refresh listener.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

        setupView(null);
    }

    /**
     * Creating the loader before loadNotifications means any loading call made for that request
     * already has a dialog to work with.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {

        setupLoader();
        loadNotifications();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("setupView", "onRefresh");

                        // Hides the swipe spinner at once, so the reload's progress shows only
                        // through the loader dialog.
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadNotifications();
                    }
                }
        );

    }


    /**
     * Reads the token from the SessionStore of the application context and the language from
     * Utils, then hands both to the presenter. getActivity() must be non-null, so the fragment has
     * to be attached when this runs.
     */
    private void loadNotifications(  ){


        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        getPresenter().getNotifications(token,idioma);
    }


    @Override
    public void setupLoader() {

        mProgress = new LoaderDialog(getContext());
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

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(),messsage);
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    /**
     * When the list view has been cleared, the result is dropped without touching any view.
     */
    @Override
    public void onSuccesNotification(ArrayList<MSNotification> response) {


        if(recyclerView==null)
            return;

        if(response.size()>0) {

            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);

            // Each non-empty result gets a new adapter and layout manager, so the previous list is
            // replaced, not appended to.
            mAdapter = new MSNotificationAdapter(getActivity(), response, this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }else{
            // An empty result hides both the list and the swipe layout and shows only the empty
            // layout.
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);

        }

    }



    /**
     * Chooses an action by comparing the type string to fixed codes, where compareTo(...) == 0
     * means the strings are equal. getType() must be non-null. Types 4, 7 and 11, and any code not
     * listed, do nothing. Types 3, 5, 6 and 12 parse getLinkId() as an int, so a non-numeric id
     * throws NumberFormatException.
     */
    @Override
    public void onClickList(MSNotification notification) {

        //Reservas
        if(notification.getType().compareTo("1") ==0){

            Intent intent2= new Intent (getContext(), MisReservasActivity.class);
            startActivity(intent2);
        }

        //Enlace externo
        else if(notification.getType().compareTo("2") ==0){

             // A null or empty URL leaves the tap without effect; otherwise ACTION_VIEW lets the
             // system pick an app that handles the URI.
             if(notification.getUrl() != null && notification.getUrl().length()>0) {

                 Intent intent2 = new Intent(Intent.ACTION_VIEW,
                         Uri.parse(notification.getUrl()));
                 startActivity(intent2);

             }
        }
        //Enviar comentario
        else if(notification.getType().compareTo("3") ==0){

            // The venue is built only from the parsed link id and an empty name. For example, link
            // id "42" gives Local(42, "").
            Local local = new Local(Integer.parseInt(notification.getLinkId()),"");

            Intent intent = new Intent(getContext(), EnviarComentarioActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            // This boolean extra goes with the venue so the comment screen can tell it was opened
            // from a notification.
            intent.putExtra("pe.selriza.extras.NOTIFICACION_COMENTARIO", Boolean.valueOf(true));


            startActivity(intent);

        }
        //Sin accion
        else if(notification.getType().compareTo("4") ==0){

        }
        //Perfil del local
        else if(notification.getType().compareTo("5") ==0){

            Local local = new Local(Integer.parseInt(notification.getLinkId()),"");

            // Unlike the other branches, this intent is built on the app-wide context from
            // MesaApp, and a tracking event is sent before the activity starts.
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            MesaApp.firebaseTracking("notificacion",  "push", "Ver Perfil");

            startActivity(intent);


        }
        //Colecciones
        else if(notification.getType().compareTo("6") ==0){
             Intent Intent = new Intent(MesaApp.getContext(), LocalesColeccionActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is added only in this branch; the collection is built from
            // the parsed link id and an empty name.
            Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             Coleccion coleccion = new Coleccion(Integer.parseInt(notification.getLinkId()),"");

              Intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
              MesaApp.firebaseTracking("notificacion", "Colecciones",  "Ver Coleccion");

              startActivity(Intent);

        }
        //Sin accion
        else if(notification.getType().compareTo("7") ==0){

        }
        //Noticias
        else if(notification.getType().compareTo("8") ==0){

            MesaApp.firebaseTracking("notificacion",  "nuevo", "Noticias");
            Intent intent2= new Intent (getContext(), MSNewsActivity.class);
            startActivity(intent2);

        }
        //Reviews
        else if(notification.getType().compareTo("9") ==0){

            MesaApp.firebaseTracking("notificacion" , "nuevo" , "Reviews");
            Intent intent2= new Intent (getContext(), MSReviewsActivity.class);
            startActivity(intent2);

        }
        //ToGo
        else if(notification.getType().compareTo("10") ==0){

            MesaApp.firebaseTracking("notificacion", "nuevo", "ToGo");
            Intent intent2= new Intent (getContext(), MSMainPickUpActivity.class);
            startActivity(intent2);

        }

        //Sin accion
        else if(notification.getType().compareTo("11") ==0){

        }

        //Opinion
        else if(notification.getType().compareTo("12") ==0) {

            // Builds the comment object from the parsed link id alone and passes it to
            // OpinionActivity.
            Comentario comentario = new Comentario(Integer.parseInt(notification.getLinkId()));

            Intent intent = new Intent(getContext(), OpinionActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_COMENTARIO", comentario);


            startActivity(intent);
        }
        //Enlace externo
        else if(notification.getType().compareTo("15") ==0){

            // Handled the same way as type 2: the URL is opened only when it is non-null and
            // non-empty.
            if(notification.getUrl() != null && notification.getUrl().length()>0) {

                Intent intent2 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(notification.getUrl()));
                startActivity(intent2);

            }
        }
    }

}

/*
 * Builds the app's side menu for the signed-in user and turns taps on its entries into navigation,
 * sharing, chat, logout and country selection. initMenu reads the stored country and user from
 * SessionStore and builds a list of entries, each with a numeric id; several entries appear only
 * when the country abbreviation is "PE". The list goes to MSMenuAdapter, which calls back into
 * onItemClickPosition and onChangeCountry. A country change loads the country list once on a
 * background thread through PaisTask, keeps it in mPaises, and hands it to the host activity's
 * dialog. Picking an address comes back through onActivityResult with request code 501.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.location.LocationActivity;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.menuitem.MSMenuItemsActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.menu.MsPrimeActivity;
import pe.selriza.client.app.menu.MsPrimePerfil;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.DataPais;

import zendesk.chat.Chat;
import zendesk.chat.ChatEngine;
import zendesk.chat.VisitorInfo;
import zendesk.classic.messaging.MessagingActivity;

/**
 * Registers itself as the adapter's click listener in initMenu, so every menu tap arrives in
 * onItemClickPosition or onChangeCountry.
 */
public class MSMainMenuItemFragment extends MSBaseFragment implements MSMenuAdapter.OnItemMenuClickListener{

    /**
     * Filled in by ButterKnife from the fragment layout; initMenu dereferences it, so it must be
     * bound before setupView runs.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Replaced with a new adapter each time initMenu runs.
     */
    private MSMenuAdapter menuAdapter;
    /**
     * Stays null until PaisTask succeeds. It is written on the task's background thread and read
     * on the UI thread by onChangeCountry and openDialog.
     */
    private ArrayList<MSCountry> mPaises;
    private Dialog dialogPais;
    /**
     * Filled lazily by getPais and then kept, so later country changes in SessionStore do not
     * reach it, unlike pais, which initMenu rereads.
     */
    private MSCountry mPais;
    MSCountry pais;

    /**
     * Sets an empty arguments Bundle so getArguments returns a non-null value.
     */
    public static MSMainMenuItemFragment newInstance() {
        MSMainMenuItemFragment fragment = new MSMainMenuItemFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_menu_item;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle bundle) {

    }

    @Override
    protected void setupView(View view) {
        // Runs setupLoader before the menu is built.
        setupLoader();
        initMenu();
    }

    /**
     * Entries are added in the order written, and the third MSMenuItem argument is the id matched
     * by onItemClickPosition. For a "PE" user whose prime flag is "1", the list holds 13 entries:
     * account, addresses, prime, notifications, reservations, orders, to-go, comments, news, earn
     * points, share, chat and logout. Outside "PE" it holds 7 entries: account, notifications,
     * reservations, news, share, chat and logout.
     */
    public void initMenu(){
        // Both pais and mUsuario must be non-null, since getAbreviacion and getMesaPrime are
        // called on them with no check.
        pais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        ArrayList<MSMenuItem> list = new ArrayList<>();
        Usuario mUsuario = SessionStore.getInstance(getContext()).getUsuario();
        list.add(new MSMenuItem(getString(R.string.action_menu_cuenta), R.drawable.app_myaccount_action, 1));

        if (pais.getAbreviacion().compareTo("PE")==0) {
            list.add(new MSMenuItem(getString(R.string.action_menu_direcciones), R.drawable.app_myaddress_action, 15));
            // Both labels share id 14, so either one opens openPrime. A prime flag other than "0"
            // or "1" adds no prime entry, leaving 12 entries for "PE".
            if (mUsuario.getMesaPrime().compareTo("0")==0) {
                list.add(new MSMenuItem(getString(R.string.action_menu_prime), R.drawable.ic_logo_prime_menu_bar, 14));
            }else if(mUsuario.getMesaPrime().compareTo("1")==0){
                list.add(new MSMenuItem(getString(R.string.action_menu_eres_prime), R.drawable.logo_prime_menu, 14));
            }
        }
        list.add(new MSMenuItem(getString(R.string.action_menu_notificaciones), R.drawable.app_notification_action, 7));
        list.add(new MSMenuItem(getString(R.string.action_menu_reservas), R.drawable.app_myreservations_action, 2));
        if (pais.getAbreviacion().compareTo("PE")==0) {
            list.add(new MSMenuItem(getString(R.string.action_menu_pedidos), R.drawable.app_myorders_action, 16));
            list.add(new MSMenuItem(getString(R.string.action_menu_togo), R.drawable.app_onlineorders_action, 13));
            list.add(new MSMenuItem(getString(R.string.comentarios_comensales), R.drawable.app_edit_action, 17));
        }
        list.add(new MSMenuItem(getString(R.string.menu_noticias), R.drawable.app_experiences_action, 18));

        if (pais.getAbreviacion().compareTo("PE")==0) {
            list.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis), R.drawable.app_earnpoints_action, 5));
        }

        list.add(new MSMenuItem(getString(R.string.action_menu_compartir), R.drawable.app_share_action, 8));
        list.add(new MSMenuItem(getString(R.string.action_menu_chat), R.drawable.app_customer_action, 11));//chat
        list.add(new MSMenuItem(getString(R.string.logout), R.drawable.app_signoff_action, 9));


        // The adapter receives the user and the cached country as well as the list.
        MSMenuAdapter adapter = menuAdapter = new MSMenuAdapter(getActivity(), list,mUsuario,getPais());
        recyclerView.setAdapter(adapter);
        menuAdapter.setListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Reads the country from SessionStore only on the first call and returns the cached mPais
     * afterwards.
     */
    private MSCountry getPais() {
        if (mPais == null) {
            mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        }
        return mPais;
    }

    @Override
    public void onItemClickPosition(int position) {

        switch (position) {
            case 1: // cuenta
                MesaApp.firebaseTracking("Menu", "Mi cuenta", "Ver");
                openMenuMyAccount();
                break;

            case 2: // Mis reservas
                MesaApp.firebaseTracking("Menu", "Mis reservas", "Ver");
                openMenuMyReservations();
                break;

            case 3: //QR
                // Without camera permission this only asks for it, using request code 802, and
                // does not open the scanner; the user has to tap the entry again once permission
                // is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            802);
                } else {
                    Intent intent = new Intent(getActivity(), QRCaptureActivity.class);
                    MesaApp.firebaseTracking("Menu", "QR", "Ver");
                    startActivity(intent);
                }
                break;

            case 4: // Mis puntos
                MesaApp.firebaseTracking("Menu", "Mis puntos", "Ver");
                openMenuMyPoints();
                break;

            case 5: // Gana puntos
                MesaApp.firebaseTracking("Menu", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
                break;

            case 6: // Amigos
                MesaApp.firebaseTracking("Menu", "Amigos", "Ver");
                openMenuFriend();
                break;

            case 7: // Notificaciones
                MesaApp.firebaseTracking("Menu", "Notificaciones", "Ver");
                openMenuNotification();
                break;

            case 8: // Compartir
                // Builds a plain-text ACTION_SEND intent and offers it through a system chooser,
                // so the user picks the app that shares the link.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dinner Hub");
                String body = "http://share.example/apps.php";
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(sendIntent, "Dinner Hub"));
                break;

            case 9: // Cerrar sesion
                MesaApp.firebaseTracking("Menu", "Cerrar sesion", "Click");
                // One listener serves both dialog buttons and branches on which button was
                // pressed.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // Clears both ImageLoader caches so images loaded for this session
                                // are not kept after logout.
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();

                                SessionStore.getInstance(MesaApp.getContext()).setPickup("");
                                SessionStore.getInstance(MesaApp.getContext()).clear();
                                // The menu activity is finished first. MainActivity is then
                                // started with NEW_TASK and CLEAR_TASK, which clears the task, so
                                // Back cannot return to the logged-in screens.
                                getActivity().finish();
                                Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                dialog.dismiss();

                                break;

                        }
                    }
                };
                // Not cancelable, so only the positive or negative button can close the dialog.
                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, dialogClickListener)
                        .setNegativeButton(R.string.dialog_negative, dialogClickListener)
                        .show();

                // AlertDialog.getButton returns the buttons only after show(), so the text colors
                // are set after the builder's show call.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


                break;

            case 11: //Chat
                // Copies the stored user's phone, email and name into the Zendesk chat visitor
                // profile with no completion callback, then opens the messaging screen with the
                // chat engine.
                Usuario usuario = SessionStore.getInstance(getContext()).getUsuario();
                MesaApp.firebaseTracking("Menu", "Chat", "Ver");
                Chat.INSTANCE.providers().profileProvider().setVisitorInfo(VisitorInfo.builder()
                        .withPhoneNumber(usuario.getCelular())
                        .withEmail(usuario.getEmail())
                        .withName(usuario.getNombre())
                        .build(), null);

                MessagingActivity.builder()
                        .withEngines(ChatEngine.engine()).show(getContext());
                break;

            case 12: //Experiencias
                MesaApp.firebaseTracking("Menu", "Experiencia", "Ver");
                openMenuExperience();
                break;

            case 13: //Togo
                MesaApp.firebaseTracking("Menu", "Togo", "Ver");
                openMenuTogo();
                break;
            case 14:
                MesaApp.firebaseTracking("Menu", "Prime", "Ver");
                openPrime();
                break;
            case 15: //Direccion
                MesaApp.firebaseTracking("Menu", "Mis Direcciones", "Ver");
                showListAddress();
                break;
            case 16 :
                MesaApp.firebaseTracking("Menu", "Mis Pedidos", "Ver");
                openMenuOrdersHistory();
                break;
            case 17:
                MesaApp.firebaseTracking("main", "nuevo", "Reviews");
                onReviews();
                break;
            case 18:
                MesaApp.firebaseTracking("main", "nuevo", "Reviews");
                onNews();
                break;
        }
    }


    /**
     * Loads the country list off the UI thread. The progress dialog is created in onPreExecute and
     * closed in onPostExecute.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {

        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(getActivity());
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundles) {

            // The bundles passed to execute are ignored. The request is built from the session
            // token, the app version name and the language. The task returns "1" on success and ""
            // when the gateway throws IOException or GatewayException.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                bundle.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                bundle.putString("idioma", Utils.getIdioma());

                DataPais dataPaises = MainGateway.getPaises(bundle);
                // Caches the list on the fragment, so later onChangeCountry calls skip the
                // network.
                mPaises = dataPaises.getPaises();

                return "1";
            } catch (IOException | GatewayException e) {

                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String status) {
            // The screen was left while the list loaded, and its dialog went with it.
            if (!isViewExists()) {
                return;
            }
            dialogo.dismiss();
            // "1" opens the country dialog. Every other status, including the "" returned on
            // failure, shows the no-results message with a single accept button.
            if (status.equals("1")) {
                openDialog();
            } else if (status.equals("0")) {
                String jaString = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity()).setMessage(jaString).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            } else {
                String serverErrorString = getString(R.string.no_resultados);
                new AlertDialog.Builder(getActivity()).setMessage(serverErrorString).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            }
        }
    }

    /**
     * Only the first successful load hits the network. After a failed load mPaises is still null,
     * so the next tap runs a new PaisTask.
     */
    @Override
    public void onChangeCountry() {
        if (mPaises != null) {
            openDialog();
        } else {
            new PaisTask().execute();
        }
    }

    /**
     * Casts the host to MSMenuItemsActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    public void openDialog() {
        ((MSMenuItemsActivity) getActivity()).dialogPais(dialogPais, mPaises);
    }

    public void openMenuMyAccount(){
        startActivity(new Intent(getActivity(), MSAccountMenuActivity.class));
    }

    public void openMenuMyReservations(){
        startActivity(new Intent(getActivity(), MisReservasActivity.class));
    }

    /**
     * With flag "0" it opens MsPrimeActivity. With flag "1" it opens MsPrimePerfil, passing the
     * subscription as "MensualS" when one is stored, and MsPrimeActivity otherwise. Any other flag
     * opens nothing.
     */
    public void openPrime(){
        Usuario mUsuario = SessionStore.getInstance(getContext()).getUsuario();
        if (mUsuario.getMesaPrime().compareTo("0")==0) {
            startActivity(new Intent(getActivity(), MsPrimeActivity.class),null);
        }else if(mUsuario.getMesaPrime().compareTo("1")==0){
            if (mUsuario.getMesaPrimeSuscription()!=null&&mUsuario.getMesaPrimeSuscription()!=null) {
                Intent intent = new Intent(getActivity(), MsPrimePerfil.class);
                intent.putExtra("MensualS", mUsuario.getMesaPrimeSuscription());
                startActivity(intent,null);
            }else{
                startActivity(new Intent(getActivity(), MsPrimeActivity.class),null);
            }
        }
    }

    /**
     * Request code 501 is the one onActivityResult matches to handle the chosen address.
     */
    public void showListAddress() {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        startActivityForResult(intent, 501);
    }

    /**
     * Opens the same activity as openMenuTogo, but with "key_history" set to 0; openMenuTogo sends
     * no extra.
     */
    public void openMenuOrdersHistory() {
        Intent intent = new Intent(getActivity(), MSMainPickUpActivity.class);
        intent.putExtra("key_history", 0);
        startActivity(intent);
    }

    public void openMenuMyPoints(){
        startActivity(new Intent(getActivity(), MisPuntosActivity.class));
    }

    public void openMenuEarnFree(){
        startActivity(new Intent(getActivity(), MisPuntosGratisActivity.class));
    }

    public void openMenuFriend(){
        startActivity(new Intent(getActivity(), MSSocialActivity.class));
    }

    public void openMenuNotification(){
        startActivity(new Intent(getActivity(), MSNotificationActivity.class));
    }

    public void openMenuExperience() {
        startActivity(new Intent(getActivity(), MSMainExperienceActivity.class));
    }

    public void openMenuTogo() {
        startActivity(new Intent(getActivity(), MSMainPickUpActivity.class));
    }

    public void onNews() {
        // Both onNews and onReviews send their own tracking event, in addition to the one sent by
        // their switch case.
        MesaApp.firebaseTracking("main", "nuevo", "Noticias");
        startActivity(new Intent(getActivity(), MSNewsActivity.class));
    }

    public void onReviews() {
        MesaApp.firebaseTracking("main", "nuevo", "Reviews");
        startActivity(new Intent(getActivity(), MSReviewsActivity.class));
    }

    /**
     * Only request code 501 is handled; other codes fall through with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 501:
                // Acts only on RESULT_OK with non-null data, and assumes data.getExtras() is
                // non-null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    MAddress maddress = (MAddress) data.getExtras().get("BUNDLE_LOCATION_OBJ_ADDRESS");
                    // Finishes the host activity and relaunches it with its own intent, then
                    // starts MSMainHomeAlfaActivity with CLEAR_TOP on top of that.
                    getActivity().finish();
                    startActivity(getActivity().getIntent());

                    Intent intent = new Intent(getActivity(), MSMainHomeAlfaActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }
}

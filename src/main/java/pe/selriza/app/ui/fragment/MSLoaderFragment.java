/*
 * Loader screen that decides where the app goes after launch. setupView resets the stored pickup
 * value, plays the Lottie animation and calls getDataMain, which builds a request (position,
 * token, app version, language, stored country and city codes) and sends it through
 * LoaderPresenter. The result reaches onSuccesMain, which stores it in mData and hands off to
 * validationEmail. That method either opens MSCompleteActivity, requests user data so the email
 * dialog can be shown, or opens MSMainHomeAlfaActivity and finishes the host. Saving an email
 * leads back into getDataMain through onSuccesUpdate, and validateEmailFlag keeps the email check
 * inside getDataMain to the first pass of each fragment instance. The host activity is cast to
 * MainActivity throughout.
 */
package pe.selriza.app.ui.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.LoaderPresenter;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.ui.activity.complete.MSCompleteActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.ILoaderView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;

public class MSLoaderFragment extends BaseFragment implements ILoaderView, IBannerView {

    /**
     * The email-entry dialog built in openDialog; it is dismissed once a valid address is
     * submitted.
     */
    Dialog dialogLoader = null;
    /**
     * Set only by onSuccesMain; validationEmail reads its country, so that method must not run
     * before a main-data response has arrived.
     */
    Data mData;
    /**
     * Starts false and becomes true on the first getDataMain call, staying true for the life of
     * this instance.
     */
    private boolean validateEmailFlag;
    private Dialog dialogCountry;
    /**
     * Created by setupLoader, then shown by startLoading and hidden by stopLoading.
     */
    private Dialog mProgress;

    @Override
    public void setupLoader(){
        mProgress = new LoaderDialog(getContext());
    }

    public static MSLoaderFragment newInstance() {
        return new MSLoaderFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_loader;
    }

    @Override
    protected void initView(Bundle extras) {

    }

    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    @Override
    protected void setupView(Bundle extras) {
        setupLoader();
        // Resets the stored pickup value to an empty string on every setup, restores included.
        SessionStore.getInstance(MesaApp.getContext()).setPickup("");
        Log.i("loglog", "getDataMain pre");


        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Plays the animation at 1.5 times its normal speed.
        animationView.setSpeed(1.5f);

        getDataMain();

    }

    @Override
    protected void onRestoreView(Bundle extras) {
        // A restore repeats the whole setup, so the loader dialog is recreated and the main-data
        // request is sent again.
        setupView(null);
    }

    private void validationEmail(){
        // These parameters are used only by the branch that requests user data.
        HashMap<String, String> params = new HashMap<>();
        SessionStore session = SessionStore.getInstance(MesaApp.getContext());
        String email = session.getUsuario().getEmail();
        params.put("token", session.getToken());
        params.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
        params.put("idioma", Utils.getIdioma());
        // When the country abbreviation in mData equals the literal compared here, the complete
        // screen opens. It receives the current email only if that email is non-empty and not on
        // the placeholder domain; otherwise it receives "".
        if(mData.getPais().getAbreviacion().compareTo("ZZ") == 0){
            Intent intent = new Intent(MesaApp.getInstance(), MSCompleteActivity.class);
            intent.putExtra("emailMain",(email.length() != 0 && !email.contains("@mesa247.info"))?email:"");
            startActivity(intent);
        }else if(email.length() == 0 || email.contains("@mesa247.info")){
            getLoaderPresenter().postGetUserData(params);
        }else{
            toMainHome(new ArrayList<>());
        }
    }

    private void toMainHome(ArrayList<MSBanner> banners){
        SessionStore session = SessionStore.getInstance(MesaApp.getInstance());
        String userId = session.getKeyUserId();
        // An empty user id is sent to the A/B tracking call as "0", with variant "alfa" and step
        // "inicio".
        if(userId.length() == 0) userId = "0";

        MesaApp.getInstance();
        MesaApp.firebaseTrackingAB(userId,"alfa","inicio");
        Intent intent = new Intent(MesaApp.getContext(), MSMainHomeAlfaActivity.class);
        intent.putParcelableArrayListExtra("banners", banners);
        startActivity(intent);

        ((MainActivity) getActivity()).finish();
    }

    private void getDataMain(){
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // A known current location is copied into the app-wide positionUser, which the loading
            // methods read. A null location leaves any earlier value in place.
            LatLng currentLocation = activity.getLocationInAppPresenter().getCurrentLocation();
            if (currentLocation != null)
                MesaApp.getInstance().positionUser = currentLocation;

            // countryNull holds true when a country is stored in the session. True leads to
            // loadServiceInicio at once; false leads to loadMainData.
            boolean countryNull = SessionStore.getInstance(MesaApp.getContext()) .getCountry() != null;
            String email = SessionStore.getInstance(MesaApp.getContext()).getUsuario().getEmail();
            // On the first pass a missing or placeholder email forces the main data load
            if(!validateEmailFlag){
                validateEmailFlag = true;
                // Trace: on the first pass with a stored country and an empty email, countryNull
                // becomes false and loadMainData runs. On later passes this block is skipped.
                if(email.length() == 0 || email.contains("@mesa247.info")) countryNull = false;
            }
            if(countryNull){
                loadServiceInicio();
            }else{
                loadMainData();
            }
        }
    }

    private void loadServiceInicio(){
        HashMap<String, String> params = new HashMap<>();
        // Latitude and longitude are sent only when a position is known. Country and city codes
        // are sent only when the session holds them.
        if (MesaApp.getInstance().positionUser != null) {
            params.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            params.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }
        params.put("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
        params.put("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
        params.put("idioma", Utils.getIdioma());

        if(SessionStore.getInstance(MesaApp.getContext()).getCountry() != null)
            params.put("codigoPais",SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion());

        if(SessionStore.getInstance(MesaApp.getContext()).getDept() != null)
            params.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());

        // The response to this request is handled in onSuccesMain.
        getLoaderPresenter().getMainInit(params);
    }

    private void loadMainData(){
        HashMap<String, String> params = new HashMap<>();
        SessionStore session = SessionStore.getInstance(MesaApp.getContext());

        // With a known position the request is sent immediately. Otherwise it is sent after a 2000
        // ms background wait, even if the position is still null by then.
        if (MesaApp.getInstance().positionUser != null) {
            Log.i("loglog", "positionUser != null");
            loadServiceInicio();
        } else {
            Log.i("loglog", "positionUser = null");
            // Give the location a moment to arrive before loading
            startDelegate(new SimpleDelegate() {

                @Override
                public void onPre() {
                }

                @Override
                public void onBackground() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPost() {
                    // The fragment may have been detached during the wait, so the request is sent
                    // only while a host activity still exists.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        loadServiceInicio();
                    }
                }
            });
        }
    }

    LoaderPresenter presenter;

    /**
     * Created on first use with this fragment as its view and a new LocalIteractor; later calls
     * reuse the same instance.
     */
    public LoaderPresenter getLoaderPresenter(){
        if(presenter == null){
            presenter = new LoaderPresenter(this, new LocalIteractor());
        }
        return presenter;
    }

    BannerPresenter bannerPresenter;

    /**
     * Created lazily in the same way, paired with a PickupIteractor.
     */
    private BannerPresenter getBannerPresenter(){
        if(bannerPresenter == null){
            bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        }

        return bannerPresenter;
    }

    @Override
    protected LocationPresenter getPresenter() {
        // This screen supplies no LocationPresenter to the base class.
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onSuccesUpdate() {
        // After a user update the whole decision runs again. Because validateEmailFlag is already
        // set, the route now depends only on whether a country is stored.
        getDataMain();
    }

    @Override
    public void onSuccesGetData(Usuario usuario) {
        // A user-data response opens the email dialog for that user.
        openDialog(usuario);
    }

    @Override
    public void onSuccesPais(ArrayList<MSCountry> lstPaises) {
        // A country picker built from the received list. Choosing a country saves it, closes the
        // picker and asks MainActivity to reload, so the flow restarts with a stored country.
        dialogCountry = Utils.dialogoPaisForce(getContext(), new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {
                MainActivity activity = (MainActivity) getActivity();
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
                dialogCountry.dismiss();
                activity.reloadMain();
            }
        }, lstPaises);
    }

    @Override
    public void onSuccesMain(pe.selriza.server.model.group.Data mData) {
        // The parameter shadows the field, so the explicit this is what stores the response.
        this.mData = mData;

        validationEmail();
    }

    @Override
    public void onTokenError() {
        // On a token error the session is wiped, the host is finished and a fresh MainActivity
        // starts in a new, cleared task, so no earlier screen stays behind it.
        SessionStore session = SessionStore.getInstance(getContext());
        session.clear();
        getActivity().finish();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void startLoading() {
        // Showing a dialog whose activity is gone or finishing can throw, so the call is skipped
        // in those cases.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        // The same guard applies to dismissing the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String messsage) {
        // Shows the message only; nothing here moves the flow on.
        MessageDialog.showMessageDialog(getContext(), messsage);
    }

    /**
     * A failed request of the loader (such as saving the e-mail) shows MainActivity's error
     * screen, whose retry starts the loader again.
     */
    @Override
    public void showErrorFinishDialog(String message) {
        ((MainActivity) getActivity()).showErrorFinishDialog(message);
    }

    public void openDialog(Usuario usuario){
        final Usuario finalUsuario = usuario;
        SessionStore session = SessionStore.getInstance(MesaApp.getInstance());
        // The received user is saved to the session before the dialog opens, so later session
        // reads see it.
        session.setUsuario(usuario);

        dialogLoader = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialogLoader.setContentView(R.layout.dialog_email);
        // The dialog can be cancelled; cancelling sends no request from this fragment.
        dialogLoader.setCancelable(true);
        dialogLoader.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button button = (Button) dialogLoader.findViewById(R.id.button_enviar);

        EditText txtEmail = (EditText) dialogLoader.findViewById(R.id.editTextEmail);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = txtEmail.getText().toString();
                // A valid address closes the dialog and posts every profile field of the received
                // user, with the typed email in place of the old one. An invalid address marks the
                // field with an error and keeps the dialog open.
                if (Utils.validateEmail(email)) {
                    SessionStore sesion = SessionStore.getInstance(getActivity().getApplicationContext());
                    dialogLoader.dismiss();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", sesion.getToken());
                    params.put("nombre", finalUsuario.getNombre());
                    params.put("apellido", finalUsuario.getApellido());
                    params.put("email", email);
                    params.put("celular", finalUsuario.getCelular());
                    params.put("telefono", finalUsuario.getTelefono());
                    params.put("sexo", finalUsuario.getSexo());
                    params.put("direccion", finalUsuario.getDireccion());
                    params.put("idioma", Utils.getIdioma());
                    getLoaderPresenter().postSaveUserData(params);


                }else{
                    txtEmail.setError("Ingrese un email válido");
                }
            }
        });
        dialogLoader.show();
    }

    @Override
    public void onSuccesBanners(ArrayList<MSBanner> lstBanners){
        // An empty banner list is replaced by the single built-in banner before going home.
        toMainHome((lstBanners.size() == 0)?loadBannerDefault():lstBanners);
    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> lstBanners) {

    }

    @Override
    public void onSuccesIP(IPResponse response) {

    }

    /**
     * Builds one banner with id, type and menu "1", empty collection id and photo URL, and a local
     * drawable as its image.
     */
    private ArrayList<MSBanner> loadBannerDefault(){
        ArrayList<MSBanner> lstBanners = new ArrayList<>();
        MSBanner banner = new MSBanner();
        banner.setBannerId("1");
        banner.setType("1");
        banner.setMainMenu("1");
        banner.setCollectionId("");
        banner.setPhoto("");
        banner.setPhotoRes(R.drawable.banner_p);
        lstBanners.add(banner);

        return lstBanners;
    }
}

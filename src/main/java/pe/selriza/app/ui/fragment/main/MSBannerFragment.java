/*
 * Displays one promotional banner image and turns a tap on it into navigation. The banner travels
 * in the fragment arguments and is reread by getBanner on every use. It drives both the image load
 * in initData and the tap dispatch in onBanner. A tap is routed first by host activity type, then
 * by the banner's type code and, for some types, its main-menu code. The experience type goes
 * through a lazily created presenter, whose result comes back in onSuccessExperienceDetail.
 */
package pe.selriza.app.ui.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.LocalExperiencePresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeCLActivity;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.viewmodel.ILocalExperienceView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Local;

/**
 * Implements ILocalExperienceView so the presenter can call back with the fetched experience
 * detail.
 */
public class MSBannerFragment extends BaseFragment implements ILocalExperienceView {
    @BindView(R.id.imgBanner) ImageView imgBanner;
    LocalExperiencePresenter localExperiencePresenter;

    /**
     * Stores the banner as a parcelable under "banner", the key getBanner reads, so the banner
     * comes back with the fragment's arguments when the fragment is recreated.
     */
    public static MSBannerFragment newInstance(MSBanner banner){
        Bundle arguments = new Bundle();
        arguments.putParcelable("banner", banner);
        MSBannerFragment fragment = new MSBannerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_banner;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The image is loaded on first setup and again in onRestoreView, so a recreated view shows
        // the banner as well.
        setupLoader();
        initData();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected LocalExperiencePresenter getPresenter() {
        // Created on first use only. The presenter gets this fragment as its view for callbacks
        // and a new PickupIteractor.
        if(localExperiencePresenter == null)
            localExperiencePresenter = new LocalExperiencePresenter(this,new PickupIteractor());
        return localExperiencePresenter;
    }

    private void initData(){
        MSBanner banner = getBanner();
        RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
        // A non-zero photoRes is used as a drawable resource id and takes precedence; otherwise
        // the value from getPhoto is loaded. Both requests use the application context, so the
        // load is not tied to this fragment's lifecycle.
        if(banner.getPhotoRes()!=0){
            Glide.with(MesaApp.getContext())
                    .load(banner.getPhotoRes())
                    .apply(options)
                    .into(imgBanner);
        } else {
            Glide.with(MesaApp.getContext())
                    .load(banner.getPhoto())
                    .apply(options)
                    .into(imgBanner);
        }
    }

    private MSBanner getBanner(){
        // Reread on every call. A fragment built without newInstance has no arguments, and this
        // call would fail.
        return getArguments().getParcelable("banner");
    }

    @OnClick(R.id.imgBanner)
    public void onBanner(){
        MSBanner banner = getBanner();
        if(getActivity() instanceof MSMainHomeAlfaActivity){
            MSMainHomeAlfaActivity activity = (MSMainHomeAlfaActivity) getActivity();
            // Type 1 opens a main section chosen by the menu code. For this host, codes 3 and 4 do
            // nothing.
            if(banner.getType().compareTo("1")==0){
                if(banner.getMainMenu().compareTo("1")==0){//RESERVAS
                    activity.onReservation();
                } else if(banner.getMainMenu().compareTo("2")==0){//TAKEOUT
                    activity.onLlTakeout();
                } else if(banner.getMainMenu().compareTo("3")==0 || banner.getMainMenu().compareTo("4")==0){
                }else if(banner.getMainMenu().compareTo("5")==0){//EXPERIENCIAS
                    activity.onExperience();
                }else if(banner.getMainMenu().compareTo("6")==0){//DELIVERY
                    activity.onLlDelivery();
                }
            } else if(banner.getType().compareTo("2")==0){ //COLECCION
                // Types 2 and 3 parse the collection id as an int, so a non-numeric id throws
                // NumberFormatException. The object passed to the next screen is built from that
                // id and an empty name.
                Coleccion coleccion = new Coleccion(Integer.parseInt(banner.getCollectionId()),"");
                Intent intent = new Intent(getActivity(), LocalesColeccionActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_COLECCION",coleccion);
                MesaApp.firebaseTracking("Inicio",coleccion.getNombre(),"Colecciones-banner");
                startActivity(intent);
            } else if(banner.getType().compareTo("3")==0){ //LOCAL
                Local local = new Local(Integer.parseInt(banner.getCollectionId()),"");
            Intent intent = new Intent(MesaApp.getContext(),LocalActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                MesaApp.firebaseTracking("Inicio",local.getNombre(),"Ver Perfil-banner");
                startActivity(intent);
            } else if(banner.getType().compareTo("4")==0) { //MENU

                // Type 4 opens a side-menu screen chosen by the menu code. Each branch logs a
                // Banner event naming the screen before opening it.
                if (banner.getMainMenu().compareTo("1") == 0) {//MI CUENTA
                    MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                    activity.openMenuMyAccount();
                } else if (banner.getMainMenu().compareTo("2") == 0) {//MIS RESERVAS
                    MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                    activity.openMenuMyReservations();
                } else if (banner.getMainMenu().compareTo("3") == 0) {//MIS PUNTOS
                    MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                    activity.openMenuMyPoints();
                } else if (banner.getMainMenu().compareTo("4") == 0) {//GANA PUNTOS GRATIS
                    MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                    activity.openMenuEarnFree();
                } else if (banner.getMainMenu().compareTo("5") == 0) {//NOTIFICACIONES
                    MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                    activity.openMenuNotification();
                }else if (banner.getMainMenu().compareTo("6") == 0) {//AMIGOS
                    MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                    activity.openMenuFriend();
                }
            }else if(banner.getType().compareTo("5")==0) { //MENU TAKEOUT
                // For this host, type 5 opens the takeout store for the banner's id. The CL host
                // opens delivery for the same code instead.
                activity.onECommerceWithLocal(banner.getCollectionId());
            }else if(banner.getType().compareTo("6")==0) { //URL
                // A null or empty value is ignored, so no ACTION_VIEW intent is started with an
                // empty Uri.
                if(banner.getValue()!=null && banner.getValue().length()>0){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getValue()));
                    startActivity(intent);
                }
            } else if(banner.getType().compareTo("7")==0) { //EXPERIENCIA
                // Type 7 does not navigate directly. The presenter fetches the experience detail,
                // and on success onSuccessExperienceDetail opens it.
                MSExperience experience = new MSExperience(banner.getCollectionId());
                getPresenter().experienceDetailAuth(experience);
            }else if(banner.getType().compareTo("8")==0) { //MENU EXPERIENCIA
                // Type 8 passes the banner's id to the host's experience section.
                activity.onExperience(banner.getCollectionId());
            }
        }else if(getActivity() instanceof MSMainHomeCLActivity){
            MSMainHomeCLActivity activity = (MSMainHomeCLActivity) getActivity();
            // Same dispatch for the CL host, with its own menu set: menu 3 opens reviews, 4 does
            // nothing and 5 is not handled.
            if(banner.getType().compareTo("1")==0){
                if(banner.getMainMenu().compareTo("1")==0){//RESERVAS
                    activity.onReservation();
                } else  if(banner.getMainMenu().compareTo("2")==0){//TAKEOUT
                    activity.onTakeOut();
                } else if(banner.getMainMenu().compareTo("3")==0){//RESEÑAS
                    activity.onReviews();
                } else if(banner.getMainMenu().compareTo("4")==0){
                } else if(banner.getMainMenu().compareTo("6")==0){//DELIVERY
                    activity.onDelivery();
                }
            } else if(banner.getType().compareTo("2")==0){ //COLECCION
                Coleccion coleccion = new Coleccion(Integer.parseInt(banner.getCollectionId()),"");
                Intent intent = new Intent(getActivity(), LocalesColeccionActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_COLECCION",coleccion);
                MesaApp.firebaseTracking("Inicio",coleccion.getNombre(),"Colecciones-banner");
                startActivity(intent);
            } else if(banner.getType().compareTo("3")==0){ //LOCAL
                Local local = new Local(Integer.parseInt(banner.getCollectionId()),"");
                Intent intent = new Intent(MesaApp.getContext(),LocalActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                MesaApp.firebaseTracking("Inicio",local.getNombre(),"Ver Perfil-banner");
                startActivity(intent);
            } else if(banner.getType().compareTo("4")==0) { //MENU

                if (banner.getMainMenu().compareTo("1") == 0) {//MI CUENTA
                    MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                    activity.openMenuMyAccount();
                } else if (banner.getMainMenu().compareTo("2") == 0) {//MIS RESERVAS
                    MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                    activity.openMenuMyReservations();
                } else if (banner.getMainMenu().compareTo("3") == 0) {//MIS PUNTOS
                    MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                    activity.openMenuMyPoints();
                } else if (banner.getMainMenu().compareTo("4") == 0) {//GANA PUNTOS GRATIS
                    MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                    activity.openMenuEarnFree();
                } else if (banner.getMainMenu().compareTo("5") == 0) {//NOTIFICACIONES
                    MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                    activity.openMenuNotification();
                }else if (banner.getMainMenu().compareTo("6") == 0) {//AMIGOS
                    MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                    activity.openMenuFriend();
                }
            }else if(banner.getType().compareTo("5")==0) { //MENU DELIVERY
                activity.onDeliveryWithLocal(banner.getCollectionId());
            }else if(banner.getType().compareTo("6")==0) { //URL
                if(banner.getValue()!=null && banner.getValue().length()>0){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getValue()));
                    startActivity(intent);
                }
            }else if(banner.getType().compareTo("7")==0) { //EXPERIENCIA
                MSExperience experience = new MSExperience(banner.getCollectionId());
                // As above, the detail screen is opened later from the presenter callback, not
                // here.
                getPresenter().experienceDetailAuth(experience);
            }else if(banner.getType().compareTo("8")==0) { //MENU EXPERIENCIA
                activity.onExperience(banner.getCollectionId());
            }
        }
    }

    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail) {
        // Hands the fetched detail to the detail screen as the extra "detail" and starts it with
        // request code 200.
        Intent intent = new Intent(getContext(),MSExperienceDetailActivity.class);
        intent.putExtra("detail",experienceDetail);
        startActivityForResult(intent,200);
    }
}

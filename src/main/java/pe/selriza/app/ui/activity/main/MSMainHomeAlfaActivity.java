/*
 * Drives the home screen: it binds its views, builds the side-drawer menu, rotates a banner
 * carousel, fills restaurant sliders for reservations, takeout and delivery, shows a points card,
 * and sends each tap on to another screen. Presenters do the remote work, and their answers come
 * back through the many view-interface callbacks this class implements; most shared state
 * (country, token, filters, group lists) lives in the SessionStore singleton. initView creates the
 * presenters and starts the slider chain with a first request flagged "YES", whose callback sends
 * the follow-up requests flagged "NO" that actually fill the lists. setupView reads pais and
 * addressPresenter, which initView assigns, so initView has to run first. A separate path takes a
 * camera or gallery photo through background tasks and opens the review form with it.
 */
package pe.selriza.app.ui.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.District;
import pe.selriza.app.domain.FilterType;
import pe.selriza.app.domain.Food;
import pe.selriza.app.domain.GroupFilter;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.MSCity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.VersionApp;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.AddressPresenter;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.GroupLocalPresenter;
import pe.selriza.app.presenter.LoaderBDPresenter;
import pe.selriza.app.presenter.LocalExperiencePresenter;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.presenter.PickupPresenter;
import pe.selriza.app.presenter.VersionAppPresenter;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.activity.MiCheckingActivity;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.MSUpdateBirthdateActivity;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.location.LocationActivity;
import pe.selriza.app.ui.activity.main.location.TypeBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.location.interfaces.VersionView;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.activity.menuitem.MSMenuItemsActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.adapter.MSPillsAdapter;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.app.ui.adapter.RvGroupRestaurantAdapter;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpAdapter;
import pe.selriza.app.ui.fragment.MiBottomSheetDialogFragment;
import pe.selriza.app.ui.fragment.dialog.LetterDialogFragment;
import pe.selriza.app.ui.fragment.dialog.NoticeDialogFragment;
import pe.selriza.app.ui.fragment.main.MSBannerFragment;
import pe.selriza.app.ui.fragment.main.pickup.MSMainGroupLocalFragment;
import pe.selriza.app.ui.view.BadgeDrawerArrowDrawable;
import pe.selriza.app.ui.view.IGroupLocalView;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.IHeader;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.app.ui.viewmodel.ILocalExperienceView;
import pe.selriza.app.ui.viewmodel.ILocalView;
import pe.selriza.app.ui.viewmodel.IPickupView;
import pe.selriza.app.util.DailyTaskManager;
import pe.selriza.app.util.LocalComparator;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.photo.AlbumStorageDirFactory;
import pe.selriza.app.util.photo.DiskUtil;
import pe.selriza.app.util.photo.FroyoAlbumDirFactory;
import pe.selriza.app.util.photo.ImageUtil;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroToGoActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.menu.MsPrimeActivity;
import pe.selriza.client.app.menu.MsPrimePerfil;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.GetFilePathFromDevice;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.DataPais;

import zendesk.chat.Chat;
import zendesk.chat.ChatEngine;
import zendesk.chat.VisitorInfo;
import zendesk.classic.messaging.MessagingActivity;

public class MSMainHomeAlfaActivity extends MSBaseActivity implements MSMenuAdapter.OnItemMenuClickListener, IBannerView, ILoaderBDView, BaseNoticationCenter, LocationView.GetListAddress, LocationView.ValidateAuth, LocationView.GetStartType, IHeader.UpdateUserData, NoticeDialogFragment.NoticeDialogListener, ILocalExperienceView, MSPickUpAdapter.PickUpListener, ILocalView.IRestaurantView, LocationView.GetMSLocalWidget, LocationView.GetTypePurchase, IPickupView,IGroupLocalView.GetGroupLocal, VersionView.GetVersionApp {

    /**
     * Request code given to MSPickUpDetailTempActivity by onClickPickupSuccess; onActivityResult
     * has no case for it, so its result reaches the superclass through the default branch.
     */
    static final int ACTIVITY_PICKUP_GROUP = 101;
    /**
     * Extra keys read on the review form: openRegisterReview puts the processed photo under
     * IMAGE_CONTEXT and the stored locals under LOCALS_CONTEXT.
     */
    public static final String IMAGE_CONTEXT = "IMAGE_CONTEXT";
    public static final String LOCALS_CONTEXT = "LOCALS";
    /**
     * Request code for the notification permission asked for in askNotificationPermission;
     * onRequestPermissionsResult matches it and keeps that result away from the superclass.
     */
    private static final int RC_NOTIFICATIONS = 99;


    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @BindView(R.id.rvGroup)
    RecyclerView rvGroup;

    @BindView(R.id.rvGroupDelivery)
    RecyclerView rvGroupDelivery;

    @BindView(R.id.rvGroupPills)
    RecyclerView rvGroupPills;

    @BindView(R.id.rvGroupPillsTop)
    RecyclerView rvGroupPillsTop;

    /**
     * Carousel state: currentPage is the page the runnable last moved to, and update re-posts
     * itself on handler every 4000 ms. onStart removes any pending copy before posting again,
     * which keeps the loop from running twice in parallel.
     */
    private int currentPage;
    private Handler handler;
    private Runnable update;

    @BindView(R.id.imgBannerCustom)
    ImageView imgBanner;



    /**
     * llPoints and the TextViews and SeekBar further down are found by id in initView rather than
     * bound by annotation; initMenu writes the points card into them, so it relies on initView
     * having run.
     */
    LinearLayout llPoints;
    private ActionBarDrawerToggle mDrawerToggle;
    private MSViewPagerAdapter bannerAdapter;
    private MSMenuAdapter menuAdapter;
    /**
     * Last custom banner received; onSuccesBannerCustom assigns it only for a non-empty answer,
     * and clickActionBannerCustom reads its type and target from it.
     */
    private MSBannerCustom bannerCustom;


    private BadgeDrawerArrowDrawable badgeDrawable;

    /**
     * Sent as the delivery type string "2" when getSlidersSuccess asks for the reservation
     * sliders.
     */
    private int TYPE_BUY = 2;
    /**
     * Sent as the service id "1" to getPills once the reservation sliders are stored.
     */
    private int SERVICE_ID_RESERVA = 1;
    private int SERVICE_ID_TAKEOUT = 2;
    private int SERVICE_ID_DELIVERY = 3;
    private int SERVICE_ID_EXPERIENCIAS = 4;

    private int delivery;
    private int reserva;

    /**
     * Working lists overwritten from SessionStore by the dataReserva methods: locals is the flat
     * filtered list, groupLocals the grouped one whose entries are merged into it.
     */
    ArrayList<GroupLocal> groupLocals;
    ArrayList<MSPickupLocal> locals;
    ArrayList<MSPickupLocal> mLocalesFiltro;
    /**
     * Country picker state: mPaises is filled by PaisTask on its background thread and then
     * reused, so onChangeCountry only goes to the server while it is still null.
     */
    private Dialog dialogPais;
    private MSCountry mPais;
    private ArrayList<MSCountry> mPaises;
    TextView llExperience;
    TextView llReservation;
    TextView llDiscount;
    TextView llTakeOut;
    TextView llDelivery;
    TextView tvEarn;
    TextView tvPointsUser;
    TextView tvPointsConditions;
    TextView btnKnowMore;
    TextView tvPointsLeft;
    SeekBar progressBarPoints;

    /**
     * Country read once in initView; the "PE" checks in setupView, initMenu and getSlidersSuccess
     * use it, while other checks read SessionStore again.
     */
    MSCountry pais;
    private String localId;
    /**
     * Presenters created in initView; each one reports back through one of the view interfaces
     * this class implements.
     */
    private LoaderBDPresenter loaderPresenter;
    private AddressPresenter addressPresenter;
    private VersionAppPresenter versionAppPresenter;

    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;

    @BindView(R.id.llDeliveryMain)
    LinearLayout llDeliveryMain;

    @BindView(R.id.llTakeOutMain)
    LinearLayout llTakeOutMain;

    @BindView(R.id.llPrimaryView)
    LinearLayout llPrimaryView;

    /**
     * Row of service buttons, hidden in initView and made visible by loadMainbyCountry on the
     * first slider answer that is not the initial "YES" one.
     */
    LinearLayout llFirst;

    @BindView(R.id.llReserva)
    LinearLayout llReserva;

    private GroupLocalPresenter groupLocalPresenter;
    public ArrayList<GroupLocal> deliveryF;
    /**
     * group and pickupLocal hold the restaurant picked through onClickPickup or
     * onSelectRestaurant; msPickUpPillsResponsesArrayList is built in setupView from the default
     * fields below.
     */
    private ArrayList<MSPickupLocal> group;
    private MSPickUpPillsResponse msPickUpPillsResponsesArrayList;

    @BindView(R.id.rvGroupReserva)
    RecyclerView rvGroupReserva;

    /**
     * The reservations slider keeps its own adapter; rvGroupRestaurantAdapter is shared by the
     * takeout and delivery sliders and refers to whichever of them was built last.
     */
    private RvGroupRestaurantAdapter rvGroupRestaurantAdapter;
    private RvGroupRestaurantAdapter rvGroupRestaurantAdapterForReservations;
    MSPickUpAdapter pickUpAdapter;


    private LocalExperiencePresenter localExperiencePresenter;

    /**
     * Restaurant being ordered from; getLocalWidgetsSuccess and the error helpers parse its local
     * id, so it must be set before a widget answer is handled.
     */
    private MSPickupLocal pickupLocal;

    private LetterDialogFragment letterDialogFragment;


    /**
     * MPickupPresenter serves the togo flow here: listenType in initView, fetchLocalFromIdLoading
     * for a tagged restaurant, and userAddressToDeliveryData for the delivery-zone check.
     */
    private MPickupPresenter presenter;
    ArrayList<ArrayList<MSPickupLocal>> groups;
    private PickupPresenter pickupPresenter;
    /**
     * Starts as TypePurchase(true, false) in initView and is replaced whenever getTypePurchase is
     * called back; getLocalWidgetsSuccess branches on its delivery and takeout flags.
     */
    private TypePurchase typePurchase;

    private MSMainGroupLocalFragment.MainGroupFragmentListener listener;
    /**
     * Default values used only to construct msPickUpPillsResponsesArrayList in setupView; no
     * method in this class assigns them afterwards.
     */
    int id = 0;
    String title = "";
    String text = "";
    String extract = "";
    String photo = "";
    String video = "";
    String local_id = "";
    String agrupation_id = "";
    String country = "";
    int app_type = 0;
    int app_type_id = 0;
    String link = "";
    /**
     * Adapters for the top and bottom pill lists; onSuccessPills creates a fresh one for each
     * answer.
     */
    private MSPillsAdapter msPillsAdapter;
    private MSPillsAdapter msPillsAdapterTop;

    private ArrayList<GroupFilter> groupFilterArrayList = new ArrayList<>();
    private ArrayList<GroupFilter> copyGroupFilterArrayList = new ArrayList<>();

    /**
     * Request codes for the storage permission and the two photo sources; onActivityResult starts
     * GalleryTask or ImageTask on the matching code.
     */
    private final int REQUEST_STORAGE = 801;
    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    /**
     * mediaVO is written by ImageTask or GalleryTask on a background thread and read in
     * onPostExecute and openRegisterReview on the main thread. mAlbumStorageDirFactory is set in
     * setupView and must exist before takeCamera creates the temp file, whose path
     * mCurrentPhotoPath keeps across recreation.
     */
    private MediaVO mediaVO = new MediaVO();
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    private String mCurrentPhotoPath;

    /**
     * The LocationPresenter belongs to the application object, so this screen shares that one
     * instance; setupView also calls onStart on it.
     */
    @Override
    protected LocationPresenter getPresenter() {
        return MesaApp.getInstance().getLocationInAppPresenter();
    }

    /**
     * Created on first use and kept, so every getPills call goes through the same presenter.
     */
    protected PickupPresenter getPickUpPresenter() {
        if (pickupPresenter == null) {
            pickupPresenter = new PickupPresenter(this, new PickupIteractor(), new LocalIteractor());
        }
        return pickupPresenter;
    }

    /**
     * Notice dialog for the persisted banner; initMenu dismisses the previous one before showing a
     * new one, and onPause and onDestroy dismiss it too.
     */
    private NoticeDialogFragment noticeDialogFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupLoader();
        // The carousel handler and runnable are created here, ahead of onStart, which removes and
        // re-posts update on that handler and would fail if handler were still null.
        initBannerAnimation();
        askNotificationPermission();

        llFirst = findViewById(R.id.llFirst);
        llReservation = findViewById(R.id.llReservation);
        llExperience = findViewById(R.id.llExperience);
        llDiscount = findViewById(R.id.llDiscount);
        llTakeOut = findViewById(R.id.llTakeOut);
        llDelivery = findViewById(R.id.llDelivery);

        llPoints = findViewById(R.id.llPoints);
        tvPointsUser = findViewById(R.id.tvPointsUser);
        tvPointsConditions = findViewById(R.id.tvPointsConditions);
        tvEarn = findViewById(R.id.tvEarn);
        tvPointsLeft = findViewById(R.id.tvPointsLeft);
        btnKnowMore = findViewById(R.id.btnKnowMore);
        progressBarPoints = findViewById(R.id.progressBarPoints);



        // Kept hidden until loadMainbyCountry has chosen which service buttons apply to the
        // country.
        llFirst.setVisibility(View.GONE);

        pais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        // All presenters are created here; setupView and the slider callbacks use
        // addressPresenter, loaderPresenter and groupLocalPresenter without null checks.
        loaderPresenter = new LoaderBDPresenter(this, this, new LocalIteractor());
        addressPresenter = new AddressPresenter(this);
        versionAppPresenter = new VersionAppPresenter(this);
        presenter = new MPickupPresenter(this);
        groupLocalPresenter =new GroupLocalPresenter(this);
        localExperiencePresenter = new LocalExperiencePresenter(this, new PickupIteractor());
        addressPresenter.initObservers();
        typePurchase = new TypePurchase(true, false);
        presenter.listenType();
        TypeBus.getInstance().setEvents(typePurchase);
        // listDeliverySelected is declared further down, but field initializers run before this
        // method, so add is safe here. findDeliveryItem(1) returns the entry with id "1", the
        // first of the two built by getListDelivery, so every later filter call carries that one
        // selection.
        listDeliverySelected.add(findDeliveryItem(1));
        // The answer arrives in getVersionAppSuccess, which may force an update before the user
        // goes further.
        versionAppPresenter.getAppVersion();
        // Starts the slider chain: the "YES" flag makes getSlidersSuccess send the real slider
        // requests instead of filling any list.
        groupLocalPresenter.getAuthHomeSliders("only_togo", "2","","YES");

        TextView textView = findViewById(R.id.txtLocation);

        // An empty department abbreviation shows only the country name; otherwise the label reads
        // "Department, Country", for example "CityName, CountryName".
        String dep = SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation();
        if (dep.compareTo("") == 0) {
            textView.setText(SessionStore.getInstance(MesaApp.getContext()).getCountry().getNombre());
        } else {
            textView.setText(SessionStore.getInstance(MesaApp.getContext()).getDept().getName() + ", " + SessionStore.getInstance(MesaApp.getContext()).getCountry().getNombre());
        }
    }

    @OnClick(R.id.llMenuExp)
    public void onMenuExp() {
        openMenuExperience();
    }

    /**
     * Opens reservations without the tracking event that onReservation sends.
     */
    @OnClick(R.id.llMenuReserva)
    public void onMenuReserva() {
        startActivity(new Intent(this, MSMainReservationBDActivity.class));

    }

    @OnClick(R.id.llMenuPoints)
    public void onMenuPoints() {
        openMenuMyPoints();
    }

    @OnClick(R.id.llMenuProfile)
    public void onMenuProfile() {
        openMenuitems();
    }

    /**
     * Lazily cached copy of the stored country, separate from pais; initMenu passes it to
     * MSMenuAdapter.
     */
    private MSCountry getPais() {
        if (mPais == null)
            mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        return mPais;
    }
    /**
     * Scales by the horizontal physical dpi over DENSITY_DEFAULT (160) rather than by the display
     * density: with an xdpi of 320, 10 dp becomes round(10 × 2) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = MesaApp.context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    /**
     * Created on first use; the field is declared just below, next to the banner lists it feeds.
     */
    private BannerPresenter getBannerPresenter() {
        if (bannerPresenter == null) {
            bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        }
        return bannerPresenter;
    }

    BannerPresenter bannerPresenter;
    /**
     * banners backs both the carousel pages and the wrap-around in initBannerAnimation; it may
     * come from the launching intent and is replaced by onSuccesBanners.
     */
    private ArrayList<MSBanner> banners;
    private ArrayList<MSBanner> bannerFromClose;

    @Override
    protected void setupView() {

        MesaApp.getInstance().setLoaderComplete(true);
        // Needed by takeCamera to create the temp photo file.
        mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        // The list starts empty and is replaced by any banners handed over by the launching
        // screen, so the pager has pages before the network answer.
        banners = new ArrayList<>();
        if(getIntent().hasExtra("banners")){
            banners = getIntent().getParcelableArrayListExtra("banners");
        }
        // Banners are requested only when a country is stored; onSuccesBanners then rebuilds the
        // pager.
        MSCountry storedCountry = SessionStore.getInstance(MesaApp.getInstance()).getCountry();
        if (storedCountry != null) {
            getBannerPresenter().getBanners(SessionStore.getInstance(MesaApp.getContext()).getToken(), Utils.getIdioma(), storedCountry.getAbreviacion());
        }
        // Built now from whatever banners holds; onSuccesBanners builds it again when the answer
        // comes.
        setupViewPager();

        initIntercom();
        initNavegationMenu();
        initMenu();
        SessionStore.getInstance(this).getUsuario();
        // Only for the "PE" country: a non-empty pickup value lets addressPresenter fetch
        // addresses at once; otherwise it first gets an auth token, and authSuccess then fetches
        // them.
        String pickup = SessionStore.getInstance(MesaApp.getContext()).getPickup();
        if (pais.getAbreviacion().compareTo("PE") == 0) {
            if (pickup.length() > 0) {
                addressPresenter.getListAddress();
            } else {
                addressPresenter.getTokenAuth();
            }
        }


        // Everything in this block depends on validationVersion() returning true; the custom
        // banner request after the block runs either way.
        if(validationVersion()) {
            MesaApp.getInstance().getLocationInAppPresenter().onStart();

            ArrayList<MSReservaPendiente> listReservaPendiente = MSDataBaseInteractor.getAllReservationPending();
            // Only the first pending reservation is kept in the app-wide field, and the check-in
            // screen asks whether the user attended it.
            if (listReservaPendiente != null && listReservaPendiente.size() > 0) {
                MSReservaPendiente reservaPendiente = listReservaPendiente.get(0);
                MesaApp.mReservaPendiente = new ClsReservaPendiente(reservaPendiente);
                startActivity(new Intent(this, MiCheckingActivity.class));
            } else {
                // loadPopup returns true when it opened the birthdate screen, and then only
                // ratingReservation runs. Otherwise, after a completed reservation, the screen
                // named by the stored last option is reopened, and any other value leads to
                // ratingReservation.
                boolean handled = loadPopup();
                if(handled == false) {
                    if (MesaApp.getInstance().isReservationComplete()) {
                        String lasOption = SessionStore.getInstance(MesaApp.getContext()).getLastOption();
                        if (lasOption.length() > 0) {
                            if (SessionStore.MSLatOption.MS_RESERVATION.getStringType().compareTo(lasOption) == 0) {
                                onReservation();
                            } else if (SessionStore.MSLatOption.MS_TOGO.getStringType().compareTo(lasOption) == 0) {
                                onLlDelivery();
                            } else if (SessionStore.MSLatOption.MS_REVIEWS.getStringType().compareTo(lasOption) == 0) {
                                onReviews();
                            } else if (SessionStore.MSLatOption.MS_NEWS.getStringType().compareTo(lasOption) == 0) {
                                onNews();
                            } else
                                MesaApp.getInstance().ratingReservation();
                        } else
                            MesaApp.getInstance().ratingReservation();
                    } else
                        MesaApp.getInstance().ratingReservation();
                }else {
                    MesaApp.getInstance().ratingReservation();
                }
            }
            // Main data is loaded only on this validated path.
            loadMainDataBD();
        }
        // The answer arrives in onSuccesBannerCustom, which shows or hides the custom banner.
        getBannerPresenter().getBannerCustom(SessionStore.getInstance(MesaApp.getContext()).getToken(),Utils.getIdioma(),"1","android");

        msPickUpPillsResponsesArrayList = new MSPickUpPillsResponse(id, title, text, extract, photo,  video,  local_id, agrupation_id, country, app_type, app_type_id, link);

        ImageView ivHambur = findViewById(R.id.ivHambur);
        FrameLayout flAddress = findViewById(R.id.flAddress);
        ivHambur.setVisibility(View.VISIBLE);
        // Taps go through showListAddress, whose isOpened flag stops a second LocationActivity
        // from starting before onResume.
        flAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListAddress();
            }
        });

        // Outside "PE" the address button is hidden and the location label gets a 15 dp end
        // margin; with the button shown it gets 50 dp. applyDimension converts with the display
        // density, so at density 2.0, 15 dp gives 30 px.
        if( pais.getAbreviacion().compareTo("PE") != 0){
            flAddress.setVisibility(View.GONE);
            TextView textView = findViewById(R.id.txtLocation);
            int marginInDp = 15;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, MesaApp.context.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            layoutParams.setMarginEnd(marginInPixels);
            textView.setLayoutParams(layoutParams);
        }else{
            TextView textView = findViewById(R.id.txtLocation);
            int marginInDp = 50;
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, MesaApp.context.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            layoutParams.setMarginEnd(marginInPixels);
            textView.setLayoutParams(layoutParams);
        }

        // The web popup is scheduled only for "PE" and only when the stored popup flag is "1".
        if(SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion().compareTo("PE") == 0) {
            if(SessionStore.getInstance(MesaApp.getContext()).getPopRupShow().compareTo("1") == 0)
                executeDailyTask();
        }

    }

    /**
     * Hands DailyTaskManager a runnable that opens the stored popup URL in MSWebActivity, together
     * with the interval read from SessionStore; the onceaday extra is true here and false for the
     * points card's button.
     */
    public void executeDailyTask() {
        DailyTaskManager.executeEveryXHours(this, new Runnable() {
            @Override
            public void run() {
                String urlweb = SessionStore.getInstance(MesaApp.getContext()).getPopRupUrl();
                Intent intent = new Intent(MesaApp.context, MSWebActivity.class);
                intent.putExtra("url", urlweb);
                intent.putExtra("izipay", false);
                intent.putExtra("onceaday", true);
                startActivityForResult(intent, 100);
            }
        },SessionStore.getInstance(MesaApp.getContext()).getPopRupAppearEvery());
    }


    private void initIntercom() {

        String tokenPushId = SessionStore.getInstance(MesaApp.getContext()).getTokenPush(Utils.getAppVersion(MesaApp.context));
        tokenPushId.isEmpty();
    }



    /**
     * Appends one placeholder banner that uses a bundled drawable instead of a photo URL;
     * onSuccesBanners calls it for an empty answer, and since it appends, banners already in the
     * list stay.
     */
    private void loadBannerDefault() {
        MSBanner msBanner = new MSBanner();
        msBanner.setBannerId("1");
        msBanner.setType("1");
        msBanner.setMainMenu("1");
        msBanner.setCollectionId("");
        msBanner.setPhoto("");
        msBanner.setPhotoRes(R.drawable.banner_p);
        banners.add(msBanner);
    }

    /**
     * Each run moves one page forward and wraps to 0 once it reaches banners.size(): with three
     * banners the pages go 1, 2, 0, 1. With an empty list it stays on page 0.
     */
    public void initBannerAnimation() {

        currentPage = 0;

        handler = new Handler();

        update = new Runnable() {
            @Override
            public void run() {

                currentPage++;
                if (currentPage >= banners.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage, true);

                handler.postDelayed(update, 4000);

            }
        };
        handler.postDelayed(update, 4000);
    }

    public void initNavegationMenu() {
        // The toggle is built without a toolbar and its drawer indicator is turned off, so the
        // custom hamburger drawable set as the home-as-up icon is the one shown; syncState applies
        // it.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,null, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable dMenu = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_hamburger_alt,getTheme());
        mDrawerToggle.setHomeAsUpIndicator(dMenu);
        mDrawerToggle.syncState();
    }

    /**
     * null or empty hides the badge frame; onResume passes "" for a stored "0", so a zero count is
     * never shown.
     */
    public void setBadge(String value) {
        if (value == null || value.length() == 0) {
            FrameLayout frNotificationBadgeMenu = findViewById(R.id.frNotificationBadgeMenu);
            frNotificationBadgeMenu.setVisibility(View.GONE);

        } else {
            TextView txtNotificationBadgeMenu = findViewById(R.id.txtNotificationBadgeMenu);
            FrameLayout frNotificationBadgeMenu = findViewById(R.id.frNotificationBadgeMenu);
            frNotificationBadgeMenu.setVisibility(View.VISIBLE);
            txtNotificationBadgeMenu.setText(value);

        }
    }

    /**
     * Rebuilds the drawer from scratch on each call, including the ones from updateUserData. The
     * number given to each MSMenuItem is the value onItemClickPosition switches on, and the
     * "PE"-only items drop out for other countries. The Prime entry depends on getMesaPrime: "0"
     * gives the join label, "1" the member label, and any other value adds no Prime entry.
     */
    public void initMenu() {

        /*
         *  Configurar opciones de menu
         */

        ArrayList<MSMenuItem> menuItems = new ArrayList<>();

        Usuario usuario = SessionStore.getInstance(this).getUsuario();

        menuItems.add(new MSMenuItem(getString(R.string.action_menu_cuenta), R.drawable.app_myaccount_action, 1));
        if (pais.getAbreviacion().compareTo("PE") == 0) {
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_direcciones), R.drawable.app_myaddress_action, 15));
            if(usuario.getMesaPrime().compareTo("0") == 0)
                menuItems.add(new MSMenuItem(getString(R.string.action_menu_prime),R.drawable.ic_logo_prime_menu_bar, 14));
            else if(usuario.getMesaPrime().compareTo("1") == 0)
                menuItems.add(new MSMenuItem(getString(R.string.action_menu_eres_prime),R.drawable.logo_prime_menu, 14));
        }
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_notificaciones), R.drawable.app_notification_action, 7));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_reservas), R.drawable.app_myreservations_action, 2));

        if (pais.getAbreviacion().compareTo("PE") == 0) {
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_pedidos), R.drawable.app_myorders_action, 16));
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_experience), R.drawable.app_experiences_action, 12));
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_togo), R.drawable.app_onlineorders_action, 13));
            menuItems.add(new MSMenuItem(getString(R.string.comentarios_comensales), R.drawable.app_edit_action, 17));
        }
        menuItems.add(new MSMenuItem(getString(R.string.menu_noticias), R.drawable.app_experiences_action, 18));
        if (pais.getAbreviacion().compareTo("PE") == 0) {
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis), R.drawable.app_earnpoints_action, 5));
            menuItems.add(new MSMenuItem(getString(R.string.action_menu_puntos), R.drawable.app_mypoints_action, 4));
        }
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_compartir), R.drawable.app_share_action, 8));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_chat), R.drawable.app_customer_action, 11));
        menuItems.add(new MSMenuItem(getString(R.string.logout), R.drawable.app_signoff_action, 9));

        menuAdapter = new MSMenuAdapter(this, menuItems, usuario, getPais());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initMenu can run again through updateUserData, so the previous notice dialog is
        // dismissed before another may be shown.
        if(noticeDialogFragment != null)
            noticeDialogFragment.dismiss();

        // A persisted banner with a non-empty photo is shown in NoticeDialogFragment; the listener
        // callback for that dialog is executeAction, which acts on the same persisted banner.
        if(SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion().compareTo("PE") == 0) {
            MSBanner persistBanner = SessionStore.getInstance(this).getKeyMSBanner();

            if (persistBanner != null && (persistBanner.getPhoto() != null && !persistBanner.getPhoto().isEmpty()) ) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_PHOTO", persistBanner.getPhoto());
                noticeDialogFragment = new NoticeDialogFragment();
                noticeDialogFragment.setArguments(bundle);
                noticeDialogFragment.show(getSupportFragmentManager(), "MSMainHomeAlfaActivity");
            }
        }


        // The points card needs both a points value and the stored flag "1"; with the flag off,
        // the card and its conditions text are hidden.
        if(usuario.getPoints() != null) {
            String bannerPoints = SessionStore.getInstance(MesaApp.getContext()).getShowBannerPoints();
            if(bannerPoints.compareTo("1") == 0) {
                llPoints.setVisibility(View.VISIBLE);
                String urlCanjear = SessionStore.getInstance(MesaApp.getContext()).getUrlPoints();
                tvPointsUser.setText(usuario.getPoints());

                // Integer.parseInt throws NumberFormatException if getPoints is not a whole
                // number. With "1500" points, pointsLeft is 2000 - 1500 = 500, the text bolds
                // "500" and the points word, and the bar shows (1500 / 2000) × 100 = 75.
                int userPoints = Integer.parseInt(usuario.getPoints());
                int pointsLeft = 2000 - userPoints;
                String pointsToSelect = String.valueOf(pointsLeft);
                String textToSelect = MesaApp.context.getString(R.string.points_left, String.valueOf(pointsLeft));
                String wordToSelect = MesaApp.context.getString(R.string.points_points);
                SpannableString spannableString = new SpannableString(textToSelect);
                // indexOf finds the first occurrence, so the bold span covers the first place the
                // number appears in the formatted text.
                int startIndex = textToSelect.indexOf(pointsToSelect);
                int endIndex = startIndex + pointsToSelect.length();
                int startIndex2 = textToSelect.indexOf(wordToSelect);
                int endIndex2 = startIndex2 + wordToSelect.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Float division keeps fractions until the cast: 1999 points give 99.95, truncated
                // to 99. Above 2000 the value passes 100 and SeekBar clamps it to its maximum.
                progressBarPoints.setProgress((int)((userPoints/2000f)*100));
                // The progress bar only displays the points; touches are ignored.
                progressBarPoints.setOnTouchListener((v, event) -> true);
                progressBarPoints.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    private int mProgressAtStartTracking;
                    private int SENSITIVITY;
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        mProgressAtStartTracking = seekBar.getProgress();
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // NOP
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int delta = Math.abs(mProgressAtStartTracking - seekBar.getProgress());
                    }
                });

                // Points still to go: black card, and the button opens the stored points URL in
                // MSWebActivity with request code 100.
                if(pointsLeft > 0) {
                    llPoints.setBackgroundResource(R.drawable.rounded_background_black);
                    btnKnowMore.setBackgroundResource(R.drawable.rounded_button_black);
                    tvPointsLeft.setText(spannableString);
                    btnKnowMore.setText(getString(R.string.points_know_more));
                    tvEarn.setText(getString(R.string.points_earn));
                    btnKnowMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MesaApp.context, MSWebActivity.class);
                            intent.putExtra("url", urlCanjear);
                            intent.putExtra("izipay", false);
                            intent.putExtra("onceaday", false);
                            startActivityForResult(intent, 100);
                        }
                    });

                }else{
                    // Target reached, with pointsLeft zero or below: orange card, and the button
                    // opens the collection whose id SessionStore holds.
                    llPoints.setBackgroundResource(R.drawable.rounded_background_orange);
                    btnKnowMore.setBackgroundResource(R.drawable.rounded_button_orange);
                    tvPointsLeft.setText(getString(R.string.points_reached));
                    btnKnowMore.setText(getString(R.string.points_know_more_reached));
                    tvEarn.setText(getString(R.string.points_earn_success));
                    btnKnowMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int colectionId = SessionStore.getInstance(MesaApp.getContext()).getCollectionPointsId();
                            Coleccion coleccion = new Coleccion(colectionId,"");
                            Intent intent = new Intent(MesaApp.context, LocalesColeccionActivity.class);
                            intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
                            startActivity(intent);
                        }
                    });
                }
            }else{
                llPoints.setVisibility(View.GONE);
                tvPointsConditions.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreView(@Nullable Bundle savedInstanceState) {
        // Restoring re-runs all of setupView, including its banner and data requests.
        setupView();
    }

    @Override
    public void onItemClickPosition(int position) {
        // The case values match the numbers initMenu gives each MSMenuItem; no item built there
        // uses 3 or 6.
        switch (position) {
            case 1:
                MesaApp.firebaseTracking("Menu", "Mi cuenta", "Ver");
                openMenuMyAccount();
                break;
            case 2:
                MesaApp.firebaseTracking("Menu", "Mis reservas", "Ver");
                openMenuMyReservations();
                break;
            case 3:
                // Without camera permission this only asks for it with request code 802; the
                // scanner opens only on a tap made once the permission is already granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 802);
                }else {
                    Intent intent = new Intent(this, QRCaptureActivity.class);
                    MesaApp.firebaseTracking("Menu", "QR", "Ver");
                    startActivity(intent);
                }
                break;
            case 4:
                MesaApp.firebaseTracking("Menu", "Mis puntos", "Ver");
                openMenuMyPoints();
                break;
            case 5:
                MesaApp.firebaseTracking("Menu", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
                break;
            case 6:
                MesaApp.firebaseTracking("Menu", "Amigos", "Ver");
                openMenuFriend();
                break;
            case 7:
                MesaApp.firebaseTracking("Menu", "Notificaciones", "Ver");
                openMenuNotification();
                break;
            case 8: {
                // Shares a fixed text through the system chooser;
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen app out of this task when
                // the task is reset from the launcher.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Table App");
                intent.putExtra(Intent.EXTRA_TEXT, "http://app.example/apps.php");
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(intent, "Table App"));
                break;
            }
            case 9: {
                MesaApp.firebaseTracking("Menu", "Cerrar sesion", "Click");
                // On confirmation the image caches are cleared, the pickup value is emptied, the
                // session is cleared, and MainActivity starts in a new task with the old one
                // cleared, so back cannot return here. setCancelable(false) forces an explicit
                // choice.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();

                                SessionStore.getInstance(MesaApp.getContext()).setPickup("");
                                SessionStore.getInstance(MesaApp.getContext()).clear();
                                finish();
                                Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog dlgAlert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, dialogClickListener)
                        .setNegativeButton(R.string.dialog_negative, dialogClickListener)
                        .show();

                // AlertDialog creates its buttons in show(), so getButton is only usable after
                // show returns; both buttons are then recolored black.
                dlgAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.black));
                dlgAlert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            }
            case 11:
                // Visitor name, email and phone are set from the session user before the messaging
                // screen is opened with the chat engine.
                Usuario user = SessionStore.getInstance(this).getUsuario();
                MesaApp.firebaseTracking("Menu", "Chat", "Ver");

                Chat.INSTANCE.providers().profileProvider().setVisitorInfo(VisitorInfo.builder()
                        .withPhoneNumber(user.getCelular())
                        .withEmail(user.getEmail())
                        .withName(user.getNombre())
                        .build(), null);

                MessagingActivity.builder()
                        .withEngines(ChatEngine.engine())
                        .show(this);
                break;
            case 12:
                MesaApp.firebaseTracking("Menu", "Experiencia", "Ver");
                openMenuExperience();
                break;
            case 13:
                MesaApp.firebaseTracking("Menu", "Togo", "Ver");
                openMenuTogo();
                break;
            case 14:
                MesaApp.firebaseTracking("Menu", "Prime", "Ver");
                openPrime();
                break;
            case 15: {
                MesaApp.firebaseTracking("Menu", "Mis Direcciones", "Ver");
                showListAddress();
                break;
            }
            case 16: {
                MesaApp.firebaseTracking("Menu", "Mis Pedidos", "Ver");
                openMenuOrdersHistory();
                break;
            }
            case 17: {
                MesaApp.firebaseTracking("main", "nuevo", "Reviews");
                onReviews();
                break;
            }
            case 18: {
                MesaApp.firebaseTracking("main", "nuevo", "Noticias");
                onNews();
                break;
            }
        }
    }

    /**
     * The runtime notification permission exists only from API 33; below that nothing is
     * requested.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[] {android.Manifest.permission.POST_NOTIFICATIONS}, RC_NOTIFICATIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("result", "REQUEST_OTRO");
        Log.i("result", "requestCode = " + requestCode);
        // Notification results stop at their own case; every other code, including 802 for the
        // camera and REQUEST_STORAGE, goes to the superclass.
        switch (requestCode) {
            case RC_NOTIFICATIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int granted = grantResults[0];
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void openMenuMyAccount() {
        Intent myAccountIntent = new Intent(this, MSAccountMenuActivity.class);
        startActivity(myAccountIntent);
    }
    public void openMenuitems() {
        Intent itemsIntent = new Intent(this, MSMenuItemsActivity.class);
        startActivity(itemsIntent);
    }

    public void openMenuMyReservations() {
        Intent myReservationsIntent = new Intent(this, MisReservasActivity.class);
        startActivity(myReservationsIntent);
    }
    /**
     * Routes by getMesaPrime: "0" opens the Prime sign-up screen; "1" opens the profile with the
     * subscription under "MensualS" when one exists, else the sign-up screen; any other value
     * opens nothing.
     */
    public void openPrime() {
        Usuario usuarioSession = SessionStore.getInstance(this).getUsuario();
        if (usuarioSession.getMesaPrime().compareTo("0") == 0) {
            Intent callPrimeEntry = new Intent(this, MsPrimeActivity.class);
            startActivity(callPrimeEntry, null);
        } else if (usuarioSession.getMesaPrime().compareTo("1") == 0) {
            if (usuarioSession.getMesaPrimeSuscription() != null) {
                Intent callPrimeEntry = new Intent(this, MsPrimePerfil.class);
                callPrimeEntry.putExtra("MensualS", usuarioSession.getMesaPrimeSuscription());
                startActivity(callPrimeEntry, null);
            } else {
                Intent callPrimeEntry = new Intent(this, MsPrimeActivity.class);
                startActivity(callPrimeEntry, null);
            }
        }
    }

    public void openMenuMyPoints() {
        Intent myPointsIntent = new Intent(this, MisPuntosActivity.class);
        startActivity(myPointsIntent);
    }

    public void openMenuEarnFree() {
        Intent earnFreeIntent = new Intent(this, MisPuntosGratisActivity.class);
        startActivity(earnFreeIntent);
    }

    public void openMenuFriend() {
        Intent socialIntent = new Intent(this, MSSocialActivity.class);
        startActivity(socialIntent);
    }

    public void openMenuNotification() {
        Intent notificationIntent = new Intent(this, MSNotificationActivity.class);
        startActivity(notificationIntent);
    }

    public void openMenuExperience() {
        Intent experienceIntent = new Intent(this, MSMainExperienceActivity.class);
        startActivity(experienceIntent);
    }

    /**
     * Same screen as openMenuTogo with key_history 0 added; openMenuTogo sends no extras.
     */
    public void openMenuOrdersHistory() {
        Intent togoIntent = new Intent(this, MSMainPickUpActivity.class);
        togoIntent.putExtra("key_history", 0);
        startActivity(togoIntent);
    }

    public void openMenuTogo() {
        Intent togoIntent = new Intent(this, MSMainPickUpActivity.class);
        startActivity(togoIntent);
    }

    /**
     * Fetches the country list off the main thread behind a ProgressDialog. doInBackground stores
     * the list in mPaises and returns "1", or "" on an IO or gateway failure; onPostExecute opens
     * the picker on "1" and shows the no-results alert otherwise.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {

        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(MSMainHomeAlfaActivity.this);
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Bundle... params) {
            String resultTask;
            try {
                // The request carries the session token, the app's version name and the language
                // code.
                Bundle dataParams = new Bundle();
                dataParams.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                dataParams.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                dataParams.putString("idioma", Utils.getIdioma());
                DataPais result = MainGateway.getPaises(dataParams);
                mPaises = result.getPaises();
                resultTask = "1";
            } catch (IOException | GatewayException e) {
                e.printStackTrace();
                resultTask = "";
            }

            return resultTask;
        }

        @Override
        protected void onPostExecute(String result) {
            dialogo.dismiss();
            if (result.equals("1")) {
                openDialog();
            } else if (result.equals("0")) {
                String no_rsesultados = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeAlfaActivity.this)
                        .setMessage(no_rsesultados)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            } else { //Error

                String no_rsesultados = getString(R.string.no_resultados);

                new AlertDialog.Builder(MSMainHomeAlfaActivity.this)
                        .setMessage(no_rsesultados)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }


        }


    }

    @Override
    public void onChangeCountry() {
        // The list is fetched once; later calls reuse mPaises and open the picker at once.
        if (mPaises != null) {
            openDialog();
        } else {
            new PaisTask().execute();
        }
    }

    /**
     * Builds the picker from mPaises; picking a country switches the stored country and restarts
     * from MainActivity.
     */
    public void openDialog() {
        dialogPais = Utils.dialogoPais(MSMainHomeAlfaActivity.this, new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {
                // The new country is saved, without the old one's department, with a fresh
                // timestamp and an empty search filter.
                // MainActivity is then restarted and this screen finishes, so the home loads again
                // for that country.
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
                SessionStore.getInstance(MesaApp.getContext()).saveDept(new MSCity("", ""));
                SessionStore.getInstance(MesaApp.getContext()).saveCurrentTimestamp();
                SessionStore.getInstance(MesaApp.getContext()).setSearchRestaurantFilter("");

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                dialogPais.dismiss();

                finish();
            }
        }, mPaises);
    }


    /**
     * Makes a fresh adapter with one MSBannerFragment per banner, titled "Item0", "Item1" and so
     * on, and binds the indicator again so its dots match the new page count.
     */
    private void setupViewPager() {
        bannerAdapter = new MSViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < banners.size(); i++) {
            MSBanner item = banners.get(i);
            bannerAdapter.addFragment(MSBannerFragment.newInstance(item), "Item" + i);
        }
        viewPager.setAdapter(bannerAdapter);
        viewPager.setClipToOutline(true);
        mIndicator.setViewPager(viewPager);

    }



    @OnClick(R.id.llReserva)
    public void onReservation() {
        MesaApp.firebaseTracking("main", "nuevo", "Reservas");
        Intent reservationIntent = new Intent(this, MSMainReservationBDActivity.class);
        startActivity(reservationIntent);
    }


    /**
     * Delivery and takeout open the same screen with the filter on; only the boolean key differs,
     * BUNDLE_IS_DELIVERY or BUNDLE_IS_TAKE_OUT, and both send the "ToGo" event.
     */
    @OnClick(R.id.llDelivery)
    public void onLlDelivery() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_DELIVERY", true);

        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.llTakeOut)
    public void onLlTakeout() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_TAKE_OUT", true);

        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The id string is passed unparsed as idLocal; banner type 5 uses this.
     */
    public void onECommerceWithLocal(String id) {
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtra("idLocal", id);
        startActivity(intent);

    }

    public void onNews() {
        MesaApp.firebaseTracking("main", "nuevo", "Noticias");
        Intent intent = new Intent(this, MSNewsActivity.class);
        startActivity(intent);
    }

    public void onReviews() {
        MesaApp.firebaseTracking("main", "nuevo", "Reviews");
        Intent intent = new Intent(this, MSReviewsActivity.class);
        startActivity(intent);
    }

    /**
     * Passes an empty categoryId; the String overload below passes a given one, which banner type
     * 8 uses.
     */
    @OnClick(R.id.llExperience)
    public void onExperience() {
        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");
        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId", "");
        startActivity(intent);
    }

    @OnClick(R.id.llDiscount)
    public void onDiscount() {
        // Opens a fixed collection by numeric id, whereas the reached-points button reads its
        // collection id from SessionStore.
        Coleccion coleccion = new Coleccion(368,"");
        Intent intent = new Intent(MesaApp.context, LocalesColeccionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
        startActivity(intent);
    }

    public void onExperience(String id) {
        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");
        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId", id);
        startActivity(intent);
    }


    @Override
    public void onSuccesMainProcess(Boolean response) {
    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void onSuccessHistory(ArrayList<MSCartData> carts) {

    }

    @Override
    public void onSuccesBanners(ArrayList<MSBanner> response) {
        // With the pager bound, a non-empty answer replaces banners and an empty one appends the
        // placeholder, then the pager is rebuilt. Without the pager the answer is only stored for
        // the next setupViewPager call.
        if(viewPager != null) {
            if (response.size() > 0) {
                banners = response;
            } else {
                loadBannerDefault();
            }
            setupViewPager();
        } else {
            banners = response;
        }
    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> bannersCustom) {

        // Only the first custom banner is used. A non-zero bundled drawable id wins over the photo
        // URL, and Glide loads it center-cropped at high priority into the clipped image. An empty
        // answer hides both the banner and its container.
        if(bannersCustom.size() > 0){
            MSBannerCustom banner = bannersCustom.get(0);
            linearLayout2.setVisibility(View.VISIBLE);
            imgBanner.setVisibility(View.VISIBLE);
            imgBanner.setClipToOutline(true);
            bannerCustom = banner;
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            if (banner.getPhotoRes()!=0){
                Glide.with(MesaApp.getContext()).load(banner.getPhotoRes()).apply(requestOptions).into(imgBanner);
            }else {
                Glide.with(MesaApp.getContext()).load(banner.getPhoto()).apply(requestOptions).into(imgBanner);

            }
        }else{
            linearLayout2.setVisibility(View.GONE);
            imgBanner.setVisibility(View.GONE);
            Log.e("asd","asd else zona 1");
        }

    }

    /**
     * Takes a View so it can serve as a click handler; the View itself is not used.
     */
    public void onClickBannerCustom(View view) {
        clickActionBannerCustom();
    }
    /**
     * Routes by bannerCustom's type, then by its main-menu code. Type 1 opens a home service (1
     * reservations, 2 takeout, 3 reviews, 4 news, 5 experiences, 6 delivery, 7 Prime); type 4
     * opens an account screen with a tracking event. bannerCustom is null until
     * onSuccesBannerCustom has received a non-empty list.
     */
    public void clickActionBannerCustom(){

        if(bannerCustom.getType().compareTo("1") == 0){
            if(bannerCustom.getMainMenu().compareTo("1") == 0){
                onReservation();

            }else if(bannerCustom.getMainMenu().compareTo("2") == 0){
                onLlTakeout();

            }else if(bannerCustom.getMainMenu().compareTo("3") == 0){
                onReviews();

            }else if(bannerCustom.getMainMenu().compareTo("4") == 0){
                onNews();

            }else if(bannerCustom.getMainMenu().compareTo("5") == 0){
                onExperience();

            }else if(bannerCustom.getMainMenu().compareTo("6") == 0){
                onLlDelivery();
            }else if(bannerCustom.getMainMenu().compareTo("7") == 0){
                openPrime();
            }

        }else if( bannerCustom.getType().compareTo("2") == 0){
                // Type 2 opens a collection and type 3 a restaurant profile; both parse the
                // collection id as an int, so a non-numeric id throws NumberFormatException, and
                // both carry only that id and an empty name.
                Coleccion coleccion = new Coleccion(Integer.parseInt(bannerCustom.getCollectionID()),"");
                Intent intent = new Intent(this, LocalesColeccionActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
                MesaApp.firebaseTracking("Inicio", coleccion.getNombre(), "Colecciones-banner");
                startActivity(intent);


        }else if( bannerCustom.getType().compareTo("3") == 0){
            Local local = new Local(Integer.parseInt(bannerCustom.getCollectionID()),"");
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            MesaApp.firebaseTracking("Inicio", local.getNombre(), "Ver Perfil-banner");
            startActivity(intent);

        }else if( bannerCustom.getType().compareTo("4") == 0){
            if(bannerCustom.getMainMenu().compareTo("1") == 0){
                MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                openMenuMyAccount();
            }else if(bannerCustom.getMainMenu().compareTo("2") == 0){
                MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                openMenuMyReservations();
            }else if(bannerCustom.getMainMenu().compareTo("3") == 0){
                MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                openMenuMyPoints();
            }else if(bannerCustom.getMainMenu().compareTo("4") == 0){
                MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
            }else if(bannerCustom.getMainMenu().compareTo("5") == 0){
                MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                openMenuNotification();
            }else if(bannerCustom.getMainMenu().compareTo("6") == 0){
                MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                openMenuFriend();
            }

        }else if( bannerCustom.getType().compareTo("5") == 0) {
            // Type 5 hands the id to the order screen unparsed, type 6 opens a non-empty value as
            // a URI in whatever app handles it, and type 8 opens experiences filtered by that
            // category id.
            onECommerceWithLocal(bannerCustom.getCollectionID());
        }else if( bannerCustom.getType().compareTo("6") == 0) {
            if(bannerCustom.getValue() != null && bannerCustom.getValue().length()> 0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerCustom.getValue()));
                startActivity(browserIntent);
            }
        }else if( bannerCustom.getType().compareTo("7") == 0) {

        }else if( bannerCustom.getType().compareTo("8") == 0) {
            onExperience(bannerCustom.getCollectionID());
        }
    }


    @Override
    public void onTokenError() {
    }

    @Override
    public void showErrorFinishDialog(String errorMessage) {
        // Pressing the dialog's button closes this screen.
        MessageDialog.showMessageDialog(this, "TABLE APP", errorMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
    }

    @Override
    public void getListAddressSuccess(ArrayList<MAddress> mAddressArrayList) {
        if (mAddressArrayList != null) {
            for (MAddress mAddress : mAddressArrayList) {
                if (mAddress != null) {
                    if (mAddress.getmDefault().equals("1")) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getListAddressError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void authSuccess(String resultAuth) {
        // Second step of the chain started in setupView: once the token is in, addresses are
        // fetched.
        addressPresenter.getListAddress();
    }

    @Override
    public void authError(String errorAuth) {
        Toast.makeText(this, errorAuth, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateUserData() {
        // Rebuilds the drawer and the points card with the new user data, only while the view
        // exists.
        if (isViewExists()) {
            initMenu();
        }
    }

    /**
     * Linear search of getListDelivery(1) by string id; an unknown id, such as 3, returns null.
     */
    private FilterType findDeliveryItem(int id) {
        ArrayList<FilterType> list = getListDelivery(1);
        for (FilterType item : list) {
            if (item.getId().equals(String.valueOf(id))) {
                return item;
            }
        }
        return null;
    }

    private ArrayList<FilterType> getListDelivery(int type) {
        // Always two entries, id "1" "Delivery" and id "2" "Para Recoger", each tagged with the
        // given type.
        ArrayList<FilterType> list = new ArrayList<>();
        String[] array = new String[]{"Delivery", "Para Recoger"};

        for (int i = 0; i < 2; i++) {
            list.add(new FilterType(String.valueOf(i + 1), array[i], type));
        }
        return list;
    }

    /**
     * Filter selections passed to SessionStore's togo filters. Only listDeliverySelected gets an
     * entry, in initView; the others stay empty in this class.
     */
    private ArrayList<FilterType> listDeliverySelected = new ArrayList<>();
    private ArrayList<FilterType> listWhenSelected = new ArrayList<>();
    private ArrayList<FilterType> listFoodSelected = new ArrayList<>();
    private ArrayList<FilterType> listCouponSelected = new ArrayList<>();
    private ArrayList<FilterType> listDistrictSelected = new ArrayList<>();
    private ArrayList<FilterType> listStarSelected = new ArrayList<>();
    private ArrayList<FilterType> listCoverSelected = new ArrayList<>();


    @Override
    public void onSuccessLocals(ArrayList<MSPickupLocal> localsData) {

        // The argument is not read; the filtered list is rebuilt from SessionStore with the
        // current selections and stored, and the dataReserva methods later read it back through
        // getLocalTogoFilterArray.
        ArrayList<MSPickupLocal> localsFiltered =  SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilter(listDeliverySelected, listWhenSelected, listFoodSelected, listDistrictSelected, listStarSelected,listCouponSelected,listCoverSelected);
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogoFilterArray(localsFiltered);

    }

    @Override
    public void onSuccessPills(ArrayList<MSPickUpPillsResponse> pills, String from) {
        // Any from value other than "top" fills the bottom list; getSlidersSuccess requests pills
        // with "btm". Each answer replaces the adapter, so the previous pills go with it.
        if(from.compareTo("top") == 0){
            setupRecyclerViewPillsT();
            msPillsAdapterTop.setPills(pills);
            msPillsAdapterTop.notifyDataSetChanged();

        }else{
            setupRecyclerViewPills();
            msPillsAdapter.setPills(pills);
            msPillsAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClickPickup(MSPickupLocal local, ArrayList<MSPickupLocal> list) {
       pickupLocal = local;
       group = list;
    }

    @Override
    public void getSlidersSuccess(String serviceType, String deliveryType, String from, ArrayList<GroupLocal> localGroupList, String firstLoad) {
        // The first answer, flagged "YES", only triggers the real requests: reservations with
        // delivery type "2" for every country, and for "PE" also togo with types "2" and "1". Its
        // own list is not used.
        if (firstLoad.compareTo("YES") == 0) {
            // Widget de slider para reservaciones
            groupLocalPresenter.getSliders("only_reservations", String.valueOf(TYPE_BUY), "home", "NO");

            // Widget de slider para delivery, takeout.
            if (pais.getAbreviacion().compareTo("PE") != 0) {
                return;
            }
            groupLocalPresenter.getSliders("only_togo", "2", "home", "NO");
            groupLocalPresenter.getSliders("only_togo", "1", "home", "NO");

        } else {

            // Each later answer re-applies the country's button visibility and shows the button
            // row.
            loadMainbyCountry(pais);

            // Reservation groups with at least one local are stored, merged into the flat list by
            // dataReservaReservation, and then the bottom pills are requested.
            if (serviceType.compareTo("only_reservations") == 0) {
                ArrayList<GroupLocal> groupLocals = new ArrayList<>();
                for (GroupLocal groupLocal : localGroupList) {
                    if (groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                        groupLocals.add(groupLocal);
                    }
                }

                SessionStore.getInstance(MesaApp.getContext()).setGroupLocalReservations(groupLocals);
                dataReservaReservation();
                getPickUpPresenter().getPills(SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion(), String.valueOf(SERVICE_ID_RESERVA), "btm");

            }

            // Togo type "1": groups come from SessionStore's filter with the current selections
            // rather than from localGroupList, empty groups are dropped, the address list is
            // refreshed (token first when no pickup value is stored), and dataReserva(1) fills the
            // takeout section.
            if( serviceType.compareTo("only_togo") == 0 && deliveryType.compareTo("1") == 0){

                ArrayList<GroupLocal> localsFiltered = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilter(listDeliverySelected, listWhenSelected, listFoodSelected, listDistrictSelected, listStarSelected,listCouponSelected,listCoverSelected);
                if (localsFiltered == null)
                    localsFiltered = new ArrayList<>();

                ArrayList<GroupLocal> groupLocals = new ArrayList<>();
                for (GroupLocal groupLocal : localsFiltered) {
                    if (groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                        groupLocals.add(groupLocal);
                    }
                }

                SessionStore.getInstance(MesaApp.getContext()).setGroupLocalTogoFilterArray(groupLocals);

                if(SessionStore.getInstance(MesaApp.getContext()).getPickup().length()>0){
                    addressPresenter.getListAddress2();
                }else{
                    addressPresenter.getTokenAuth2();
                }

                dataReserva(1);

            }

            // Togo type "2": the same filtering and storing, then dataReservaDelivery(2) fills the
            // delivery section; there is no address refresh on this path.
            if( serviceType.compareTo("only_togo") == 0 && deliveryType.compareTo("2") == 0){
                ArrayList<GroupLocal> localsFiltered = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilter(listDeliverySelected, listWhenSelected, listFoodSelected, listDistrictSelected, listStarSelected,listCouponSelected,listCoverSelected);
                if (localsFiltered == null)
                    localsFiltered = new ArrayList<>();

                ArrayList<GroupLocal> groupLocals = new ArrayList<>();
                for (GroupLocal groupLocal : localsFiltered) {
                    if (groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                        groupLocals.add(groupLocal);
                    }
                }
                SessionStore.getInstance(MesaApp.getContext()).setGroupLocalTogoFilterArray(groupLocals);
                SessionStore.getInstance(MesaApp.getContext()).getPickup();


                dataReservaDelivery(2);

            }


        }
    }

    /**
     * For each local in the flat filtered list, every group is scanned for locals with the same
     * id, and own-delivery, point tiers, discount and Prime values are copied onto it; with
     * several matches the last one wins. The cost is the product of the sizes: 50 locals against 3
     * groups of 10 make 1,500 comparisons. The reservation section is then filled from
     * SessionStore.
     */
    public void dataReservaReservation(){
        locals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilterArray();
        groupLocals = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalReservations();

        for(int lo=0;lo < locals.size(); lo++){
            for(int gr=0; gr<groupLocals.size(); gr++){
                ArrayList<MSPickupLocal> loca = groupLocals.get(gr).getMsPickupLocalArrayList();
                for(int loc = 0; loc<loca.size(); loc++){
                    if(locals.get(lo).getLocalId().compareTo(loca.get(loc).getLocalId()) == 0){
                        locals.get(lo).setOwnDelivery(loca.get(loc).getOwnDelivery());
                        locals.get(lo).setOwnDeliveryString(loca.get(loc).getOwnDeliveryString());

                        locals.get(lo).setPoints250(loca.get(loc).getPoints250());
                        locals.get(lo).setPoints500(loca.get(loc).getPoints500());
                        locals.get(lo).setPoints1000(loca.get(loc).getPoints1000());

                        locals.get(lo).setDiscount(loca.get(loc).getDiscount());
                        locals.get(lo).setDiscountString(loca.get(loc).getDiscountString());
                        locals.get(lo).setPrime(loca.get(loc).getPrime());
                    }
                }
            }
        }
        populateGroupRestaurantAdapterForReservations();
    }

    /**
     * Same merge as dataReservaReservation but against the stored togo groups; the argument is
     * only forwarded to populateGroupRestaurantAdapter, where 1 chooses the takeout section.
     */
    public void dataReserva(int delivery){
        locals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilterArray();
        groupLocals = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();

        for(int lo=0;lo < locals.size(); lo++){
            for(int gr=0; gr<groupLocals.size(); gr++){
                ArrayList<MSPickupLocal> loca = groupLocals.get(gr).getMsPickupLocalArrayList();
                for(int loc = 0; loc<loca.size(); loc++){
                    if(locals.get(lo).getLocalId().compareTo(loca.get(loc).getLocalId()) == 0){
                        locals.get(lo).setOwnDelivery(loca.get(loc).getOwnDelivery());
                        locals.get(lo).setOwnDeliveryString(loca.get(loc).getOwnDeliveryString());

                        locals.get(lo).setPoints250(loca.get(loc).getPoints250());
                        locals.get(lo).setPoints500(loca.get(loc).getPoints500());
                        locals.get(lo).setPoints1000(loca.get(loc).getPoints1000());

                        locals.get(lo).setDiscount(loca.get(loc).getDiscount());
                        locals.get(lo).setDiscountString(loca.get(loc).getDiscountString());
                        locals.get(lo).setPrime(loca.get(loc).getPrime());
                    }
                }
            }
        }
        populateGroupRestaurantAdapter(delivery);
    }

    /**
     * Identical merge; called with 2, which makes populateGroupRestaurantAdapter fill the delivery
     * section.
     */
    public void dataReservaDelivery(int delivery){
        locals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilterArray();
        groupLocals = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();

        for(int lo=0;lo < locals.size(); lo++){
            for(int gr=0; gr<groupLocals.size(); gr++){
                ArrayList<MSPickupLocal> loca = groupLocals.get(gr).getMsPickupLocalArrayList();
                for(int loc = 0; loc<loca.size(); loc++){
                    if(locals.get(lo).getLocalId().compareTo(loca.get(loc).getLocalId()) == 0){
                        locals.get(lo).setOwnDelivery(loca.get(loc).getOwnDelivery());
                        locals.get(lo).setOwnDeliveryString(loca.get(loc).getOwnDeliveryString());

                        locals.get(lo).setPoints250(loca.get(loc).getPoints250());
                        locals.get(lo).setPoints500(loca.get(loc).getPoints500());
                        locals.get(lo).setPoints1000(loca.get(loc).getPoints1000());

                        locals.get(lo).setDiscount(loca.get(loc).getDiscount());
                        locals.get(lo).setDiscountString(loca.get(loc).getDiscountString());
                        locals.get(lo).setPrime(loca.get(loc).getPrime());
                    }
                }
            }
        }
        populateGroupRestaurantAdapter(delivery);
    }

    @Override
    public void getSlidersError(String errorMessage) {

    }

    @Override
    public void onSuccessLocals(ArrayList<MSPickupLocal> msPickupLocals, String from) {

    }
    private void setupRecyclerViewReservations() {

        // Each call makes a new adapter and shows the section; a null item animator keeps
        // notifyDataSetChanged refreshes from animating.
        rvGroupRestaurantAdapterForReservations = new RvGroupRestaurantAdapter(this, R.layout.item_group_restaurant, R.layout.item_restaurant_white_bg, 0,this);
        llReserva.setVisibility(View.VISIBLE);
        rvGroupReserva.setVisibility(View.VISIBLE);
        rvGroupReserva.setHasFixedSize(true);
        rvGroupReserva.setAdapter(rvGroupRestaurantAdapterForReservations);
        rvGroupReserva.setLayoutManager(new LinearLayoutManager(this));
        rvGroupReserva.setItemAnimator(null);
    }
    private void setupRecyclerViewPills() {
        msPillsAdapter = new MSPillsAdapter(this,R.layout.item_pills);
        rvGroupPills.setVisibility(View.VISIBLE);
        rvGroupPills.setHasFixedSize(true);
        rvGroupPills.setAdapter(msPillsAdapter);
        rvGroupPills.setLayoutManager(new LinearLayoutManager(this));
        rvGroupPills.setItemAnimator(null);
    }
    private void setupRecyclerViewPillsT() {
        msPillsAdapterTop = new MSPillsAdapter(this,R.layout.item_pills);
        rvGroupPillsTop.setVisibility(View.VISIBLE);
        rvGroupPillsTop.setHasFixedSize(true);
        rvGroupPillsTop.setAdapter(msPillsAdapterTop);
        rvGroupPillsTop.setLayoutManager(new LinearLayoutManager(this));
        rvGroupPillsTop.setItemAnimator(null);
    }
    private void setupRecyclerView() {

        rvGroupRestaurantAdapter = new RvGroupRestaurantAdapter(this, R.layout.item_group_restaurant, R.layout.item_restaurant_white_bg, 1,this);
        llTakeOutMain.setVisibility(View.VISIBLE);
        rvGroup.setVisibility(View.VISIBLE);
        rvGroup.setHasFixedSize(true);
        rvGroup.setAdapter(rvGroupRestaurantAdapter);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setItemAnimator(null);
    }
    private void setupRecyclerViewDelivery() {

        // Reuses the rvGroupRestaurantAdapter field, so after this call the field refers to the
        // delivery list's adapter, while rvGroup keeps its own.
        rvGroupRestaurantAdapter = new RvGroupRestaurantAdapter(this, R.layout.item_group_restaurant, R.layout.item_restaurant_white_bg, 1,this);
        llDeliveryMain.setVisibility(View.VISIBLE);
        rvGroupDelivery.setVisibility(View.VISIBLE);
        rvGroupDelivery.setHasFixedSize(true);
        rvGroupDelivery.setAdapter(rvGroupRestaurantAdapter);
        rvGroupDelivery.setLayoutManager(new LinearLayoutManager(this));
        rvGroupDelivery.setItemAnimator(null);
    }

    /**
     * Filters empty groups out of the stored togo list. The section is built when the unfiltered
     * list has entries, so a list of only empty groups still shows the section, with no rows.
     * delivery 1 builds the takeout section, 2 the delivery section, and any other value neither.
     */
    private void populateGroupRestaurantAdapter(int delivery) {
        ArrayList<GroupLocal> localGroup = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();
        if (localGroup == null) {
            localGroup = new ArrayList<>();
        }

        ArrayList<GroupLocal> groupLocals = new ArrayList<>();
        for (GroupLocal groupLocal : localGroup) {
            if (groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                groupLocals.add(groupLocal);
            }
        }
        if ( !localGroup.isEmpty() && delivery == 1) {
            setupRecyclerView();
            rvGroupRestaurantAdapter.setGroupRestaurantArrayList(groupLocals, false);
            rvGroupRestaurantAdapter.notifyDataSetChanged();
        }
        if ( !localGroup.isEmpty() && delivery == 2) {
            setupRecyclerViewDelivery();
            rvGroupRestaurantAdapter.setGroupRestaurantArrayList(groupLocals, false);
            rvGroupRestaurantAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same filtering for the stored reservation groups, with the same check made on the unfiltered
     * list.
     */
    private void populateGroupRestaurantAdapterForReservations() {
        ArrayList<GroupLocal> localGroup = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalReservations();
        if (localGroup == null) {
            localGroup = new ArrayList<>();
        }

        ArrayList<GroupLocal> groupLocals = new ArrayList<>();
        for (GroupLocal groupLocal : localGroup) {
            if (groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                groupLocals.add(groupLocal);
            }
        }

        if (!localGroup.isEmpty()) {
            setupRecyclerViewReservations();
            rvGroupRestaurantAdapterForReservations.setGroupRestaurantArrayList(groupLocals, false);
            rvGroupRestaurantAdapterForReservations.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectGroupRestaurants(GroupLocal group, String title) {
        // A title of "1" sends the group to the reservation search screen; any other title sends
        // it to the togo filter screen.
        if(title.compareTo("1") == 0){
            onSelectBusquedaSeeAll(group);
        }else{
            onSelectTakeDeliver(group);
        }
    }

    public void onSelectTakeDeliver(GroupLocal groupLocal) {

        // The group travels through SessionStore rather than the intent; the intent only carries
        // the BUNDLE_IS_GROUP_RESTAURANT flag.
        SessionStore.getInstance(MesaApp.getContext()).setSmallGroupLocal(groupLocal);
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_GROUP_RESTAURANT", true);
        Intent intent = new Intent(this, FiltroToGoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Collects the group's local ids, looks each one up in the local database, skips ids with no
     * stored row, sorts the found locals with LocalComparator and passes them along with the
     * group.
     */
    public void onSelectBusquedaSeeAll(GroupLocal groupLocal) {
        ArrayList<String> localIds = new ArrayList<>();
        for (MSPickupLocal dd : groupLocal.getMsPickupLocalArrayList()) {
            localIds.add(dd.getLocalId());
        }
        CategoriaNetflix categoriaNetflix = new CategoriaNetflix(groupLocal.getGroupName(),localIds);
        ArrayList<Local> locales = new ArrayList<>();

        for (String localId : categoriaNetflix.getIdLocales()){
            MSLocalAllRelation resultQ = MesaApp.getInstance().getAppDatabase().localDao().findLocalReserva(localId);
            if (resultQ!=null){
                locales.add(resultQ.getLocal());
            }
        }




        Collections.sort(locales, new LocalComparator());
        Intent intent = new Intent(this, FiltroActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_FILTRO", locales);
        intent.putExtra("groupLocal", groupLocal);

        startActivity(intent);

    }


    @Override
    public void onSelectRestaurant(MSPickupLocal localTogo) {

        // Locals with tags are fetched through the presenter; others open the profile screen
        // directly with the id parsed as an int.
        if(localTogo.getEtiquetas() != null){
            pickupLocal = localTogo;
            fetchLocal();

        }else{
            Local local = new Local(Integer.parseInt(localTogo.getLocalId()),"");
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            startActivity(intent);
        }



    }

    private void fetchLocal() {
        presenter.fetchLocalFromIdLoading(pickupLocal.getLocalId());
    }


    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail) {
        // Opens the detail screen for the experience answer with request code 200, which
        // onActivityResult passes to the superclass.
        Intent intent = new Intent(this, MSExperienceDetailActivity.class);
        intent.putExtra("detail", experienceDetail);
        startActivityForResult(intent, 200);
    }

    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget localWidget) {

        // Both flags set, or neither, means the order may go either way: the delivery checks run
        // first, the takeout check only when delivery fails, and an error shows only when both
        // fail, with both messages on two lines. For example, an address out of zone with takeout
        // dates present still opens the detail screen.
        if (typePurchase != null) {
            boolean isDelivery = typePurchase.isDelivery();
            boolean isTakeout = typePurchase.isTakeout();
            if ((isDelivery && isTakeout) || (!isDelivery && !isTakeout)) {

                /*
                 *   Si es delivery y takeout a la vez, entonces validar para guardar data.
                 **/

                String errorMessageDelivery = getMessageErrorIsNotDelivery(localWidget);
                if (errorMessageDelivery != null) {
                    String errorMessageTakeout = getMessageErrorIsNotTakeout(localWidget);
                    if (errorMessageTakeout != null) {
                        showMessageError(errorMessageDelivery + "\n" + errorMessageTakeout);
                    } else {
                        onClickPickupSuccess();
                    }

                } else {
                    onClickPickupSuccess();
                }

            } else if (isTakeout) {
                // Takeout only needs schedule dates for this local; null or empty shows the
                // not-takeout message.
                List<MSDayPickup> dates = getDatesTakeout(localWidget, Integer.parseInt(pickupLocal.getLocalId()));
                if (dates == null || dates.isEmpty()) {
                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_takeout));
                } else {
                    onClickPickupSuccess();
                }

            } else { // isDelivery
                // Delivery only: the checks run in order (delivery groups exist, a default address
                // exists, the presenter maps it into a delivery group, dates exist), and the first
                // failure picks the message. A missing or out-of-zone address uses the dialog that
                // can open LocationActivity.
                List<MSDayPickup> dates = getDatesDelivery(localWidget, Integer.parseInt(pickupLocal.getLocalId()));
                if (localWidget.getGroupsDelivery() == null || localWidget.getGroupsDelivery().isEmpty()) {
                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                } else {
                    ArrayList<MSUserAddress> userAddressesSelected = new ArrayList<>();
                    if (localWidget.getUserAdresses() != null) {
                        // Only the first address marked default "1" is used.
                        for (MSUserAddress userAddress : localWidget.getUserAdresses()) {
                            if (userAddress.getMDefault().equals("1")) {
                                userAddressesSelected.add(userAddress);
                                break;
                            }
                        }
                    }
                    if (userAddressesSelected.isEmpty()) {
                        showMessageErrorMultiple2(MesaApp.getContext().getString(R.string.location_not_have_address_added));
                    } else {
                        if (presenter.userAddressToDeliveryData(localWidget, userAddressesSelected.get(0)).getGroupDelivery() == null) {
                            showMessageErrorMultiple(MesaApp.getContext().getString(R.string.empty_zone_out));
                        } else if (dates == null || dates.isEmpty()) {
                            showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                        } else {
                            onClickPickupSuccess();
                        }
                    }
                }
            }
        } else {
            // Without a typePurchase the problem-occurred message is shown.
            showMessageError(MesaApp.getContext().getString(R.string.txt_problem_occurred));
        }

    }


    @Override
    public void getLocalWidgetsError(String errorMessage) {
        MessageDialog.showMessageDialog(this, errorMessage);
    }

    /**
     * Returns the message that blocks delivery, or null when delivery is possible, using the same
     * order of checks as the delivery-only branch of getLocalWidgetsSuccess.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget localWidget) {
        String result = null;
        List<MSDayPickup> dates = getDatesDelivery(localWidget, Integer.parseInt(pickupLocal.getLocalId()));

        if (localWidget.getGroupsDelivery() == null || localWidget.getGroupsDelivery().isEmpty()) {
            result = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
        } else {
            ArrayList<MSUserAddress> userAddressesSelected = new ArrayList<>();
            if (localWidget.getUserAdresses() != null) {
                for (MSUserAddress userAddress : localWidget.getUserAdresses()) {
                    if (userAddress.getMDefault().equals("1")) {
                        userAddressesSelected.add(userAddress);
                        break;
                    }
                }
            }
            if (userAddressesSelected.isEmpty()) {
                result = MesaApp.getContext().getString(R.string.location_not_have_address_added);
            } else {
                if (presenter.userAddressToDeliveryData(localWidget, userAddressesSelected.get(0)).getGroupDelivery() == null) {
                    result = MesaApp.getContext().getString(R.string.empty_zone_out);
                } else if (dates == null || dates.isEmpty()) {
                    result = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                }
            }
        }
        return result;
    }

    /**
     * Returns the not-takeout message when this local has no takeout dates, else null.
     */
    public String getMessageErrorIsNotTakeout(MSLocalWidget localWidget) {
        String result = null;
        List<MSDayPickup> dates = getDatesTakeout(localWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (dates == null || dates.isEmpty()) {
            result = MesaApp.getContext().getString(R.string.restaurant_not_takeout);
        }
        return result;
    }

    private void showMessageError(String message) {
        MessageDialog.showMessageDialog2(this, getString(R.string.title_error), message);
    }

    private void showMessageErrorMultiple(String message) {
        // The loading indicator is stopped first so it does not stay over the dialog. The positive
        // button opens LocationActivity to pick another address; the negative one only closes the
        // dialog. The change-address hint is appended here, not in showMessageErrorMultiple2.
        stopLoading();
        MessageDialog.showMessageDialogNegative(this, getString(R.string.title_error), message + "\n" + getString(R.string.location_change_address), (dialog, which) -> {
            goToLocationActivity();
        }, (dialog, which) -> {
            // Cerrar alerta
        });
    }

    private void showMessageErrorMultiple2(String message) {
        stopLoading();
        MessageDialog.showMessageDialogNegative(this, getString(R.string.title_error), message, (dialog, which) -> {
            goToLocationActivity();
        }, (dialog, which) -> {
            // Cerrar alerta
        });
    }

    public void goToLocationActivity() {
        // Request code 502 has no case in onActivityResult, unlike 501 from showListAddress, so
        // this screen is not restarted on return.
        startActivityForResult(new Intent(this, LocationActivity.class), 502);
    }

    @Override
    public void getTypePurchase(TypePurchase typePurchase) {
        this.typePurchase = typePurchase;
    }

    private void onClickPickupSuccessReserva() {
    }

    private void onClickPickupSuccess() {

        Bundle bundle = new Bundle();
        // The chosen local is saved in SessionStore before the detail screen starts, and the
        // purchase type travels serialized in the bundle.
        bundle.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);
        Intent intent = new Intent(this, MSPickUpDetailTempActivity.class);
        intent.putExtras(bundle);
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
        startActivityForResult(intent, ACTIVITY_PICKUP_GROUP);
    }


    /**
     * Returns the delivery schedule of the first group schedule whose local id equals idMain, or
     * null when none matches; callers treat null like an empty list.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget localWidget, int idMain) {
        for (MSLocalGroupShedule localGroupShedule : localWidget.getGroupShedule()) {
            if (localGroupShedule.getLocalId() == idMain) {
                return localGroupShedule.getSheduleDelivery();
            }
        }
        return null;
    }

    /**
     * Same lookup for takeout schedules.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget localWidget, int idMain) {
        for (MSLocalGroupShedule localGroupShedule : localWidget.getGroupShedule()) {
            if (localGroupShedule.getLocalId() == idMain) {
                return localGroupShedule.getSheduleTakeout();
            }
        }
        return null;
    }

    @Override
    public void getVersionAppSuccess(VersionApp mVersionAppList) {

        // The minimum version comes from the answer and the installed value is the literal below;
        // both go through the same weighting.
        String minVar = mVersionAppList.getData().getVersionSistemaOperativo();

        String installed = "2.30.0";
        String[] valuesIns = installed.split("\\.");
        String[] valuesReq = minVar.split("\\.");

        double tempMinVar = 0;
        double tempInsVar = 0;

        // Each version part is weighted by a power of 1000 (major, minor, patch)
        for (int x = 0; x < valuesIns.length; x++) {
            // For example "1.5.2" gives 1×1,000,000 + 5×1,000 + 2 = 1,005,002, and "2.1" counts
            // the missing patch as 0. A part of 1000 or more spills into the next position, so
            // "1.1000.0" equals "2.0.0", and a non-numeric part throws NumberFormatException.
            tempInsVar = tempInsVar + ((Integer.parseInt(valuesIns[x])) * (Math.pow(1000, (2 - x))));
        }

        for (int x = 0; x < valuesReq.length; x++) {
            tempMinVar = tempMinVar + ((Integer.parseInt(valuesReq[x])) * (Math.pow(1000, (2 - x))));
        }

        // Only an installed value strictly lower than the minimum shows the dialog; its button
        // opens the store app for this package, falls back to the store's web page when no app
        // handles the market link, and closes this screen.
        if (tempInsVar < tempMinVar) {
            MessageDialog.showMessageDialog(this, getString(R.string.attention), mVersionAppList.getData().getMensaje(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    finish();
                }
            });
        }

    }

    @Override
    public void getVersionAppError(String errorMessage) {
    }

    @Override
    public void initListenType() {

    }

    @Override
    public void onSuccessFilterData(ArrayList<Food> foods, ArrayList<District> districts) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_menu_buscar:
                // Opens search with an empty list under the "netflix" key.
                Intent intent = new Intent(this, MSKatSearchActivity.class);
                intent.putParcelableArrayListExtra("netflix", new ArrayList<>());
                startActivity(intent);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning here reopens the address guard, so showListAddress works again.
        isOpened = false;

        // isCallAgain is false on the first resume, so loadServiceInicio runs only on later
        // resumes, such as after returning from another screen.
        if(isCallAgain){
            loadServiceInicio();
        }
        isCallAgain = true;

        String badgeNot = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();

        // An empty or "0" count hides the badge.
        if (badgeNot.length() == 0 || badgeNot.compareTo("0") == 0) {
            setBadge("");

        } else
            setBadge(badgeNot);

        // Stores MS_MAIN as the last option while this screen is in front; setupView reads the
        // last option to decide which screen to reopen.
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_MAIN.getStringType());

        // Redraws the drawer rows each time the screen comes back.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds the main data request. A fresh location replaces MesaApp's positionUser; when none is
     * available the earlier value is kept and used. With a stored country the request carries
     * codigoPais, token, version, language, coordinates when known and codigoCiudad when a
     * department is stored; without one, only token, version, language and any coordinates.
     */
    private void loadMainDataBD() {
        HashMap<String, String> request = new HashMap<>();
        SessionStore session = SessionStore.getInstance(MesaApp.getContext());
        LatLng positionUser = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if (positionUser != null){
            MesaApp.getInstance().positionUser=positionUser;
        }
        boolean validationCountry = false;
        MSCountry selectedCountry = SessionStore.getInstance(MesaApp.getContext()).getCountry();

        if (selectedCountry != null) {
            validationCountry = true;
        }


        if (validationCountry) {
            request.put("codigoPais", selectedCountry.getAbreviacion());
            request.put("token", session.getToken());
            request.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            request.put("idioma", Utils.getIdioma());

            if (MesaApp.getInstance().positionUser != null) {
                request.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                request.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            if (SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
                request.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
            }
            loadBDProcess(request);

        } else {

            if(MesaApp.getInstance().positionUser==null){
                Log.i("log","positionUser = null");
                request.put("token", session.getToken());
                request.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
                request.put("idioma", Utils.getIdioma());
                loadBDProcess(request);
            }else {
                request.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                request.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
                request.put("token", session.getToken());
                request.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
                request.put("idioma", Utils.getIdioma());
                loadBDProcess(request);
            }
        }


    }
    /**
     * For "PE" all five service buttons show; elsewhere only reservations. The row is then made
     * visible either way.
     */
    public void loadMainbyCountry(MSCountry mPACountry){

        if(mPACountry.getAbreviacion().compareTo("PE") == 0) {
            llReservation.setVisibility(View.VISIBLE);
            llExperience.setVisibility(View.VISIBLE);
            llDiscount.setVisibility(View.VISIBLE);
            llTakeOut.setVisibility(View.VISIBLE);
            llDelivery.setVisibility(View.VISIBLE);
        }else{
            llReservation.setVisibility(View.VISIBLE);
            llExperience.setVisibility(View.GONE);
            llDiscount.setVisibility(View.GONE);
            llTakeOut.setVisibility(View.GONE);
            llDelivery.setVisibility(View.GONE);
        }
        llFirst.setVisibility(View.VISIBLE);
    }

    public void loadBDProcess(HashMap<String, String> request) {
        loaderPresenter.getMainInitInBDProcess(request);
    }


    @Override
    public void onStart() {
        // Registers for the "notification_update_locals" event, handled in onPostNotification, and
        // restarts the carousel after removing any pending copy of update.
        super.onStart();
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
        handler.removeCallbacks(update);
        handler.postDelayed(update, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This stops the carousel loop while the activity is not visible. onStart posts it again.
        handler.removeCallbacks(update);
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera path is saved so that ImageTask can still find the photo if the activity is
        // recreated while the camera is open.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A path already set is kept; only a null one is taken from the saved state.
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    @Override
    public void onPostNotification(Object data) {

        // Refreshes the app-wide pending reservation with the first entry, but unlike setupView
        // does not open the check-in screen.
        ArrayList<MSReservaPendiente> listReservaPendiente = MSDataBaseInteractor.getAllReservationPending();
        if (listReservaPendiente != null && listReservaPendiente.size() > 0) {
            MSReservaPendiente reservaPendiente = listReservaPendiente.get(0);
            MesaApp.mReservaPendiente = new ClsReservaPendiente(reservaPendiente);
        }
    }


    /**
     * Storage permission comes first; without it this only requests it with REQUEST_STORAGE. With
     * it, a bottom sheet offers camera or gallery.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        } else {
            MiBottomSheetDialogFragment.newInstance(new MiBottomSheetDialogFragment.MiBottomDelegate() {
                @Override
                public void onCamera() {
                    takeCamera();
                }

                @Override
                public void onGallery() {
                    takeGallery();
                }
            }).show(getSupportFragmentManager(), "BSDialog");
        }

    }

    /**
     * Take camera photo
     */
    private void takeCamera() {
        MesaApp.firebaseTracking("Local", "foto", "camara");
        // Old temp files are deleted before a new capture, and camera permission is checked next
        // with request code 802.
        DiskUtil.deleteTemp();
        String message = getResources().getString(R.string.select_camera);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 802);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File f = null;
            try {
                // The file is created and its path stored before launch, because the camera writes
                // into the FileProvider URI given as EXTRA_OUTPUT and ImageTask later reads
                // mCurrentPhotoPath. If the file cannot be created the path is cleared and nothing
                // is launched.
                f = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");
                mCurrentPhotoPath = f.getAbsolutePath();
                Log.i("main", "onRestoreView onCamera = " + mCurrentPhotoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "pe.selriza.provider",
                        f));
                Intent chooseFile = Intent.createChooser(takePictureIntent, message);
                chooseFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(chooseFile, TAKE_AVATAR_CAMERA_REQUEST);
            } catch (IOException e) {
                e.printStackTrace();
                f = null;
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());
            }

        }
    }

    private void takeGallery() {
        MesaApp.firebaseTracking("Local", "foto", "galeria");
        DiskUtil.deleteTemp();
        // Permitir ver la galeria de fotos

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        } else {
            String message = getResources().getString(R.string.select_gallery);
            /** Create an intent to pick from the gallery */
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            /** Display the image picker */
            startActivityForResult(Intent.createChooser(intent, message), TAKE_AVATAR_GALLERY_REQUEST);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        switch (requestCode) {
            // 501 comes from showListAddress: a successful result with data restarts this screen
            // with its original intent, so the home reloads for the new address.
            case 501:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    MAddress tmpAddress = (MAddress) bundle
                            .get("BUNDLE_LOCATION_OBJ_ADDRESS");
                    finish();
                    startActivity(getIntent());
                }
                break;
            // The gallery result's URI goes to GalleryTask; the camera result needs no data,
            // because the photo is already in the file at mCurrentPhotoPath.
            case TAKE_AVATAR_GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {

                    Uri selectedImageUri = data.getData();
                    new GalleryTask(selectedImageUri).execute();
                }
                break;
            case TAKE_AVATAR_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    new ImageTask().execute();
                }
                break;
            // Every other code, including 100, 200, 502 and ACTIVITY_PICKUP_GROUP, goes to the
            // superclass.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Turns the captured file into a MediaVO in the background behind the loader. A failed decode
     * leaves a new empty MediaVO, and onPostExecute opens the review form only when the stored
     * path is non-empty.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... strings) {
            MediaVO mediaVO = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath, MSMainHomeAlfaActivity.this, null);
            if (mediaVO != null) {
                MSMainHomeAlfaActivity.this.mediaVO = mediaVO;
            } else {
                Log.i("onActivityResult", "error photo");
                MSMainHomeAlfaActivity.this.mediaVO = new MediaVO();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String error) {
            stopLoading();
            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }
        }
    }

    /**
     * Same flow for a gallery URI. Below API 19 the URI is processed directly; from 19 on it is
     * first resolved to a file path and then decoded like a camera photo.
     */
    class GalleryTask extends AsyncTask<Bundle, Void, String> {

        Uri selectedImageUri;

        GalleryTask(Uri selectedImageUri) {
            this.selectedImageUri = selectedImageUri;
        }

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... strings) {

            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");
                MediaVO mediaVO = ImageUtil.photoProcessing(MSMainHomeAlfaActivity.this, selectedImageUri);
                if (mediaVO != null) {
                    MSMainHomeAlfaActivity.this.mediaVO = mediaVO;
                } else {
                    Log.i("onActivityResult", "error photo");
                    MSMainHomeAlfaActivity.this.mediaVO = new MediaVO();
                }
            } else {
                String selectedImagePath = GetFilePathFromDevice.getPath(MSMainHomeAlfaActivity.this, selectedImageUri);
                MSMainHomeAlfaActivity.this.mediaVO = ImageUtil.handleBigCameraPhoto(selectedImagePath, MSMainHomeAlfaActivity.this, null);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String error) {
            stopLoading();

            if (mediaVO != null && mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                openRegisterReview();
            }
        }
    }

    public void openRegisterReview() {

        // The review form needs the restaurants from the local database; with none stored yet, a
        // toast asks the user to try again.
        ArrayList<MSLocalAllRelation> list = MSDataBaseInteractor.getAllLocalAllRelation();
        ArrayList<Local> locales = new ArrayList<>(list.size());
        for (MSLocalAllRelation relation : list) {
            locales.add(relation.getLocal());
        }

        if (locales != null && locales.size() > 0) {
            Intent intent = new Intent(this, MSRegisterReviewActivity.class);
            intent.putExtra(IMAGE_CONTEXT, mediaVO);
            intent.putParcelableArrayListExtra(LOCALS_CONTEXT, locales);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Todavia no se termina de cargar los locales, vuelva a intentarlo de nuevo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the birthdate screen at most twice, counted in SessionStore, and only while the user
     * has no birthdate. A stored count of "0" becomes "1" and the screen opens, "1" becomes "2"
     * and it opens again, and "2" stops it. Returns true when the screen was opened, which makes
     * setupView skip reopening the last option.
     */
    private boolean loadPopup() {

        Usuario usuario = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
        boolean popOpen = false;

            if (usuario.getFechaNacimiento() == null || usuario.getFechaNacimiento().length() == 0) {
                int popCount = Integer.parseInt(SessionStore.getInstance(MesaApp.getInstance()).getBirthDateCount());
                if(popCount < 2){
                    SessionStore.getInstance(MesaApp.getInstance()).setBirthDateCount(String.valueOf(popCount+1));
                    startActivity(new Intent(this, MSUpdateBirthdateActivity.class));
                    popOpen = true;
                }
            }

        return popOpen;
    }

    /**
     * isOpened blocks a second launch from quick repeated taps until onResume clears it.
     */
    public void showListAddress() {
        if(!isOpened) {
            isOpened = true;
            startActivityForResult(new Intent(this, LocationActivity.class), 501);
        }
    }
    private boolean isOpened = false;
    private boolean isCallAgain = false;

    /**
     * Same request as loadMainDataBD but without refreshing positionUser, and sent through
     * getMainInit instead of getMainInitInBDProcess.
     */
    private void loadServiceInicio() {
        HashMap<String, String> request = new HashMap<>();

        if (MesaApp.getInstance().positionUser != null) {
            request.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            request.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
        }
        request.put("token", SessionStore.getInstance(this).getToken());
        request.put("versionApp", Utils.getVersionName(this));
        request.put("idioma", Utils.getIdioma());
        if (SessionStore.getInstance(MesaApp.getContext()).getCountry() != null) {
            request.put("codigoPais", SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion());
        }
        if (SessionStore.getInstance(MesaApp.getContext()).getDept() != null) {
            request.put("codigoCiudad", SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
        }
        loaderPresenter.getMainInit(request);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The notice dialog is dismissed whenever the screen leaves the foreground.
        closeNoticeDialog();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases addressPresenter's disposables when the activity is destroyed.
        addressPresenter.removeComposeDisposable();
        closeNoticeDialog();
    }

    private void closeNoticeDialog() {
        if(noticeDialogFragment != null)
            noticeDialogFragment.dismiss();
    }

    /**
     * NoticeDialogListener callback that acts on the persisted banner much like
     * clickActionBannerCustom, reading getCollectionId instead of getCollectionID. Main-menu code
     * 7 is not handled here, and type 7 asks localExperiencePresenter for the experience detail,
     * which onSuccessExperienceDetail then opens. Without a persisted banner it returns at once.
     */
    @Override
    public void executeAction() {

        MSBanner persistBanner = SessionStore.getInstance(MesaApp.getContext()).getKeyMSBanner();
        if (persistBanner == null)
            return;
        if (persistBanner.getType().compareTo("1") == 0) {
            if (persistBanner.getMainMenu().compareTo("1") == 0) {
                onReservation();

            } else if (persistBanner.getMainMenu().compareTo("2") == 0) {
                onLlTakeout();

            } else if (persistBanner.getMainMenu().compareTo("3") == 0) {
                onReviews();

            } else if (persistBanner.getMainMenu().compareTo("4") == 0) {
                onNews();

            } else if (persistBanner.getMainMenu().compareTo("5") == 0) {
                onExperience();

            } else if (persistBanner.getMainMenu().compareTo("6") == 0) {
                onLlDelivery();

            }

        } else if (persistBanner.getType().compareTo("2") == 0) {
            Coleccion coleccion = new Coleccion(Integer.parseInt(persistBanner.getCollectionId()), "");
            Intent intent = new Intent(this, LocalesColeccionActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
            MesaApp.firebaseTracking("Inicio", coleccion.getNombre(), "Colecciones-banner");
            startActivity(intent);


        } else if (persistBanner.getType().compareTo("3") == 0) {
            Local local = new Local(Integer.parseInt(persistBanner.getCollectionId()), "");
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            MesaApp.firebaseTracking("Inicio", local.getNombre(), "Ver Perfil-banner");
            startActivity(intent);

        } else if (persistBanner.getType().compareTo("4") == 0) {
            if (persistBanner.getMainMenu().compareTo("1") == 0) {
                MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                openMenuMyAccount();
            } else if (persistBanner.getMainMenu().compareTo("2") == 0) {
                MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                openMenuMyReservations();
            } else if (persistBanner.getMainMenu().compareTo("3") == 0) {
                MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                openMenuMyPoints();
            } else if (persistBanner.getMainMenu().compareTo("4") == 0) {
                MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
            } else if (persistBanner.getMainMenu().compareTo("5") == 0) {
                MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                openMenuNotification();
            } else if (persistBanner.getMainMenu().compareTo("6") == 0) {
                MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                openMenuFriend();
            }

        } else if (persistBanner.getType().compareTo("5") == 0) {
            onECommerceWithLocal(persistBanner.getCollectionId());
        } else if (persistBanner.getType().compareTo("6") == 0) {
            if (persistBanner.getValue() != null && persistBanner.getValue().length() > 0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(persistBanner.getValue()));
                startActivity(browserIntent);
            }
        } else if (persistBanner.getType().compareTo("7") == 0) {

            MSExperience experience = new MSExperience(persistBanner.getCollectionId());
            localExperiencePresenter.experienceDetailAuth(experience);


        } else if (persistBanner.getType().compareTo("8") == 0) {
            onExperience(persistBanner.getCollectionId());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_home_alfa_sliders;
    }

    /**
     * Runs a task at most once per local calendar day, keeping the last run time in its own
     * preferences file. The stored time is compared with today's midnight: a run at 08:00 is
     * stored, so a call at 20:00 the same day skips, and the first call after midnight runs. With
     * nothing stored the default 0 lets it run. The time is saved only after the task returns, so
     * a task that throws runs again on the next call.
     */
    public static class RunOncePerDay {


        public static void runOncePerDay(Context context, Runnable function) {
            SharedPreferences prefs = context.getSharedPreferences("RunOncePrefs", Context.MODE_PRIVATE);
            long lastRunTime = prefs.getLong("lastRunDate", 0);
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);

            if (lastRunTime < todayStart.getTimeInMillis()) {


                function.run();


                prefs.edit().putLong("lastRunDate", System.currentTimeMillis()).apply();
            }
        }
    }

}

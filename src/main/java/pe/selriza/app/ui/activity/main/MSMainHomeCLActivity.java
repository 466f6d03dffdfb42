/*
 * Home screen that greets the signed-in user, rotates a pager of banner fragments on a timer,
 * hosts a navigation drawer menu and opens the app's main sections. On setup it may first redirect
 * the user: to the birthdate screen, or to the section saved as the last option. Either way it
 * then asks the loader presenter to load main data with a parameter map built from the saved
 * country and the current location. A photo flow runs openCamera, then takeCamera or takeGallery,
 * then onActivityResult, then ImageTask or GalleryTask, which fill the shared mediaVO before
 * openRegisterReview hands it on. The banner timer (handler plus update) is created in
 * initBannerAnimation, rescheduled in onStart and removed in onStop.
 */
package pe.selriza.app.ui.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.LoaderBDPresenter;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.ui.activity.MSRegisterReviewActivity;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.MSUpdateBirthdateActivity;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.fragment.MiBottomSheetDialogFragment;
import pe.selriza.app.ui.fragment.main.MSBannerFragment;
import pe.selriza.app.ui.view.BadgeDrawerArrowDrawable;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.app.util.photo.AlbumStorageDirFactory;
import pe.selriza.app.util.photo.DiskUtil;
import pe.selriza.app.util.photo.FroyoAlbumDirFactory;
import pe.selriza.app.util.photo.ImageUtil;
import pe.selriza.app.util.photo.MediaVO;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.GetFilePathFromDevice;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.DataPais;

/**
 * Acts as the drawer menu's click listener, the banner and loader views for its presenters, and a
 * receiver of app-wide notifications registered in onStart.
 */
public class MSMainHomeCLActivity extends MSBaseActivity implements MSMenuAdapter.OnItemMenuClickListener, IBannerView, ILoaderBDView, BaseNoticationCenter {

    /**
     * Request code passed with the write-storage permission request in both openCamera and
     * takeGallery.
     */
    private final int REQUEST_STORAGE = 801;
    /**
     * Extra keys that openRegisterReview uses to pass the chosen media and the list of locals to
     * the review screen.
     */
    public static final String IMAGE_CONTEXT = "IMAGE_CONTEXT";
    public static final String LOCALS_CONTEXT = "LOCALS";

    /**
     * Returns the app-wide location presenter, the same instance that setupView starts and that
     * loadMainDataBD reads the current location from.
     */
    @Override
    protected LocationPresenter getPresenter() {
        return MesaApp.getInstance().getLocationInAppPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_home_cl;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {

    }

    /**
     * Shows one MSBannerFragment per banner; the update runnable and the arrow buttons change its
     * page.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Re-attached to the pager each time setupViewPager builds a new adapter.
     */
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.txtMessageUser)
    TextView txtMessageUser;

    /**
     * The four option captions are filled from strings held in the session store, not from
     * resources.
     */
    @BindView(R.id.txtMessageOption1)
    TextView txtMessageOption1;

    @BindView(R.id.txtMessageOption2)
    TextView txtMessageOption2;

    @BindView(R.id.txtMessageOption3)
    TextView txtMessageOption3;

    @BindView(R.id.txtMessageOption4)
    TextView txtMessageOption4;

    /**
     * Looped without end in setupView; tapping it scrolls the scroll view to the bottom.
     */
    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    /**
     * Stretched to the scroll view's measured height by the layout listener in setupView, so the
     * first block fills the screen.
     */
    @BindView(R.id.llPrimaryView)
    LinearLayout llPrimaryView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Self-rescheduling banner step; it keeps posting itself through handler until removeCallbacks
     * is called in onStart or onStop.
     */
    Runnable update;
    Handler handler;

    private ActionBarDrawerToggle mDrawerToggle;
    private MSMenuAdapter menuAdapter;
    /**
     * Country list fetched by PaisTask on a background thread; null means it has not been fetched
     * yet, so onChangeCountry starts the task instead of opening the dialog.
     */
    private ArrayList<MSCountry> mPaises;
    private Dialog dialogPais;
    private MSCountry mPais;
    private MSViewPagerAdapter bannerAdapter;
    /**
     * Starts as the banners passed in the launching intent and is replaced or extended in
     * onSuccesBanners.
     */
    private ArrayList<MSBanner> banners;
    /**
     * Index advanced by the update runnable; it is kept apart from the pager's own current item.
     */
    int currentPage;

    LoaderBDPresenter loaderPresenter;
    private BannerPresenter bannerPresenter;
    private BadgeDrawerArrowDrawable badgeDrawable;

    /**
     * Created on first use and reused, so every loadBDProcess call goes through one presenter
     * instance.
     */
    public LoaderBDPresenter getLoaderPresenter() {
        if(loaderPresenter == null)
            loaderPresenter = new LoaderBDPresenter(this, new LocalIteractor());
        return loaderPresenter;
    }

    private BannerPresenter getBannerPresenter() {
        if(bannerPresenter == null)
            bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        return bannerPresenter;
    }

    /**
     * Reads the country from the session store on the first call and returns that cached value
     * afterwards.
     */
    private MSCountry getPais() {
        if(mPais == null){
            mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        }
        return mPais;
    }

    /**
     * Order matters: the action bar is set before initNavegationMenu hands the toolbar to the
     * drawer toggle, and the banner list is read from the intent before setupViewPager and
     * initBannerAnimation index it.
     */
    @Override
    protected void setupView() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // Marks the app-wide loader as complete once the home screen is being built.
        MesaApp.getInstance().setLoaderComplete(true);

        txtMessageOption1.setText(SessionStore.getInstance(MesaApp.getContext()).getKeyMSGLocales());
        txtMessageOption2.setText(SessionStore.getInstance(MesaApp.getContext()).getKeyMSGExperience());
        txtMessageOption3.setText(SessionStore.getInstance(MesaApp.getContext()).getKeyMSGTogo());
        txtMessageOption4.setText(SessionStore.getInstance(MesaApp.getContext()).getKeyMSGReviews());

        // Factory that takeCamera passes to ImageUtil to decide where the temporary photo file is
        // created.
        mAlbumStorageDirFactory = new FroyoAlbumDirFactory();

        banners = new ArrayList<>();
        // The list passed in the intent replaces the empty list created on the line above.
        banners = getIntent().getParcelableArrayListExtra("banners");

        setupViewPager();
        initBannerAnimation();
        initIntercom();
        initNavegationMenu();
        initMenu();
        // The user's name is formatted into the welcome string resource.
        Usuario usuario = SessionStore.getInstance(this).getUsuario();
        txtMessageUser.setText(getString(R.string.home_message_welcome, usuario.getNombre()));

        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        // The global layout listener runs on every layout pass; setting new layout params requests
        // another pass, so the height check stops it from repeating once both heights match, and a
        // zero height is skipped before the scroll view is measured.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once the scroll view is measured, stretch the primary view to its height
                if(scrollView.getHeight() != 0 && scrollView.getHeight() != llPrimaryView.getHeight()) {
                    ViewGroup.LayoutParams params = llPrimaryView.getLayoutParams();
                    params.height = scrollView.getHeight();
                    llPrimaryView.setLayoutParams(params);
                }
            }
        });

        // Only when validationVersion returns true does the screen start location updates, choose
        // a startup redirect and load main data.
        if(validationVersion()) {
            MesaApp.getInstance().getLocationInAppPresenter().onStart();
            // When a pending reservation is stored locally, the first one is published on MesaApp
            // and no section is opened automatically.
            ArrayList<MSReservaPendiente> pendientes = MSDataBaseInteractor.getAllReservationPending();
            if(pendientes != null && pendientes.size() > 0){
                MSReservaPendiente pendiente = pendientes.get(0);
                MesaApp.mReservaPendiente = new ClsReservaPendiente(pendiente);
            }else if(!loadPopup()){
                // With the reservation-complete flag set, the section saved as the last option is
                // reopened; compareTo returning 0 means the strings are equal. For example, a
                // saved MS_TOGO string leads to onDelivery. An empty or unmatched value, including
                // the MS_MAIN value that onResume writes, falls through to ratingReservation.
                if (MesaApp.getInstance().isReservationComplete()) {
                    String last = SessionStore.getInstance(MesaApp.getContext()).getLastOption();
                    if (last.length() > 0) {
                        if (SessionStore.MSLatOption.MS_RESERVATION.getStringType().compareTo(last) == 0) {
                            onReservation();
                        } else if (SessionStore.MSLatOption.MS_TOGO.getStringType().compareTo(last) == 0) {
                            onDelivery();
                        }
                        else if (SessionStore.MSLatOption.MS_REVIEWS.getStringType().compareTo(last) == 0) {
                            onReviews();
                        }else if (SessionStore.MSLatOption.MS_NEWS.getStringType().compareTo(last) == 0) {
                            onNews();
                        } else {
                            MesaApp.getInstance().ratingReservation();
                        }

                    } else {
                        MesaApp.getInstance().ratingReservation();
                    }
                } else {
                    MesaApp.getInstance().ratingReservation();
                }
            }else {
                MesaApp.getInstance().ratingReservation();
            }
            // Runs after whichever redirect branch was taken, as long as validationVersion passed.
            loadMainDataBD();
        }
    }

    @OnClick(R.id.animationView)
    public void onAnimationView()
    {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void initIntercom() {
        SessionStore.getInstance(MesaApp.getContext()).getTokenPush(Utils.getAppVersion(MesaApp.context)).isEmpty();
    }

    /**
     * Appends one banner that shows a bundled drawable and has an empty photo address, so the
     * pager has something to display when the server returns no banners.
     */
    private void loadBannerDefault() {
        MSBanner banner = new MSBanner();
        banner.setBannerId("1");
        banner.setType("1");
        banner.setMainMenu("1");
        banner.setCollectionId("");
        banner.setPhoto("");
        banner.setPhotoRes(R.drawable.banner_p);

        banners.add(banner);

    }

    /**
     * Every 5000 ms the runnable moves to the next page and wraps around; with 3 banners,
     * currentPage goes 0, 1, 2, then 3 is reset to 0. The runnable posts itself again after each
     * step, which makes the rotation continuous.
     */
    public void initBannerAnimation() {
        Log.i("loglog", "initBannerAnimation");

        currentPage = 0;

        final long PERIOD_MS = 5000;

        // Created with no arguments on the thread running setupView, so update is posted to that
        // thread's looper and may touch the views.
        handler = new Handler();
        update = new Runnable() {
            public void run() {
                currentPage++;
                if (currentPage >= banners.size()) {
                    currentPage = 0;
                } // Show the next image


                viewPager.setCurrentItem(currentPage, true);
                handler.postDelayed(update, PERIOD_MS);
            }
        };

        handler.postDelayed(update, PERIOD_MS);
    }

    /**
     * Connects the toolbar's drawer icon to the drawer layout; syncState makes the icon match the
     * drawer's current open or closed state.
     */
    public void initNavegationMenu() {

        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * A non-empty text installs a new badge drawable showing it, and an empty or null text
     * restores the plain drawer arrow. It depends on mDrawerToggle, which initNavegationMenu
     * creates.
     */
    public void setBadge(String text) {

        if (text != null && text.length() != 0) {

            badgeDrawable = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(badgeDrawable);
            badgeDrawable.setText(text);

        } else {

            DrawerArrowDrawable drawable = new DrawerArrowDrawable(getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(drawable);
        }
    }


    /**
     * The third value of each item is the number switched on in onItemClickPosition, not its place
     * in the list: notifications is second here but maps to 7. Cases 3, 6 and 13 there have no
     * item in this list.
     */
    public void initMenu() {
        ArrayList<MSMenuItem> menu = new ArrayList<>();
        menu.add(new MSMenuItem(getString(R.string.action_menu_cuenta), R.drawable.ic_menu_account, 1));
        menu.add(new MSMenuItem(getString(R.string.action_menu_notificaciones), R.drawable.ic_menu_notifications, 7));
        menu.add(new MSMenuItem(getString(R.string.action_menu_reservas), R.drawable.ic_menu_reservation, 2));
        menu.add(new MSMenuItem(getString(R.string.action_menu_experience), R.drawable.ic_experience_bottom, 12));
        menu.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis), R.drawable.ic_menu_free_points, 5));
        menu.add(new MSMenuItem(getString(R.string.action_menu_puntos), R.drawable.ic_menu_owner_points, 4));
        menu.add(new MSMenuItem(getString(R.string.action_menu_compartir), R.drawable.ic_menu_new_share, 8));
        menu.add(new MSMenuItem(getString(R.string.action_menu_chat), R.drawable.ic_menu_help, 11));
        menu.add(new MSMenuItem(getString(R.string.logout), R.drawable.ic_power_settings_new_black_24dp, 9));

        Usuario usuario = SessionStore.getInstance(this).getUsuario();
        // The adapter also receives the session user and the cached country from getPais.
        menuAdapter = new MSMenuAdapter(this, menu, usuario, getPais());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A restored activity rebuilds its whole screen through the same setupView path as a new one.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    /**
     * Each case records a tracking event with a section and an action, then opens the matching
     * screen or runs the action.
     */
    @Override
    public void onItemClickPosition(int pos) {

        switch (pos) {

            case 1:
                MesaApp.firebaseTracking("Menu", "Mi cuenta", "Ver");
                openMenuMyAccount();
                break;

            case 2:
                MesaApp.firebaseTracking("Menu", "Mis reservas", "Ver");
                openMenuMyReservations();
                break;

            // Without camera permission this only requests it with code 802; the QR scanner opens
            // only when the permission is already granted.
            case 3:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            802);

                } else {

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

            // Builds a plain-text share intent and lets the user pick the receiving app through a
            // chooser.
            case 8:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Dine App");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/apps.php");
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(shareIntent, "Dine App"));
                break;

            // Logout asks for confirmation in a dialog that cannot be cancelled, so the user must
            // press one of the two buttons.
            case 9:

                MesaApp.firebaseTracking("Menu", "Cerrar sesion", "Click");

                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Confirming clears the image loader's disk and memory caches and the
                            // session, then finishes and starts MainActivity in a fresh cleared
                            // task, so Back cannot return to the signed-in screens.
                            case AlertDialog.BUTTON_POSITIVE:
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();

                                SessionStore.getInstance(MesaApp.getContext()).setPickup("");
                                SessionStore.getInstance(MesaApp.getContext()).clear();

                                finish();
                                Intent intent = new Intent(MesaApp.getContext(),
                                        MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                            case AlertDialog.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout)).setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, listener)
                        .setNegativeButton(R.string.dialog_negative, listener).show();
                break;


            case 11:
                SessionStore.getInstance(this).getUsuario();
                MesaApp.firebaseTracking("Menu", "Chat", "Ver");

                break;

            case 12:
                MesaApp.firebaseTracking("Menu", "Experiencia", "Ver");
                openMenuExperience();
                break;

            case 13:
                MesaApp.firebaseTracking("Menu", "Togo", "Ver");
                openMenuTogo();
                break;
        }
    }

    public void openMenuMyAccount() {
        Intent intent = new Intent(this, MSAccountMenuActivity.class);
        startActivity(intent);
    }

    public void openMenuMyReservations() {
        Intent intent = new Intent(this, MisReservasActivity.class);
        startActivity(intent);
    }

    public void openMenuMyPoints() {
        Intent intent = new Intent(this, MisPuntosActivity.class);
        startActivity(intent);
    }

    public void openMenuEarnFree() {
        Intent intent = new Intent(this, MisPuntosGratisActivity.class);
        startActivity(intent);
    }

    public void openMenuFriend() {
        Intent intent = new Intent(this, MSSocialActivity.class);
        startActivity(intent);
    }

    public void openMenuNotification() {
        Intent intent = new Intent(this, MSNotificationActivity.class);
        startActivity(intent);
    }

    public void openMenuExperience()
    {
        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        startActivity(intent);
    }

    public void openMenuTogo()
    {
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        startActivity(intent);
    }

    /**
     * With the country list already loaded the picker opens at once; otherwise PaisTask fetches
     * the list and opens the picker when the fetch succeeds.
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
     * Picking a country saves it, resets the saved restaurant search filter, restarts MainActivity
     * with CLEAR_TOP and finishes this screen, so the home screen is built again for the new
     * country.
     */
    public void openDialog() {
        dialogPais = Utils.dialogoPais(this, new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {

                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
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
     * Builds a new adapter on each call, with one fragment per banner titled Item0, Item1 and so
     * on, then re-binds the indicator to the pager.
     */
    private void setupViewPager() {
        bannerAdapter = new MSViewPagerAdapter(getSupportFragmentManager());
        MSBanner banner = null;

        for (int i = 0; i < banners.size(); i++) {
            banner = banners.get(i);
            bannerAdapter.addFragment(MSBannerFragment.newInstance(banner), "Item" + i);
        }

        viewPager.setAdapter(bannerAdapter);
        mIndicator.

                setViewPager(viewPager);
    }

    /**
     * Also called from setupView when the last option saved was the reservation section.
     */
    @OnClick(R.id.btnReservation)
    public void onReservation() {

        MesaApp.firebaseTracking("main", "nuevo", "Reservas");

        Intent intent = new Intent(this, MSMainReservationBDActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the pick-up screen with the filter and delivery flags set; onTakeOut sets the take-out
     * flag instead, and onDeliveryWithLocal also passes a local id.
     */
    @OnClick(R.id.btnDelivery)
    public void onDelivery() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_DELIVERY", true);
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onTakeOut(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_TAKE_OUT", true);
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onDeliveryWithLocal(String idLocal) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_DELIVERY", true);
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("idLocal",idLocal);
        startActivity(intent);
    }

    @OnClick(R.id.btnNews)
    public void onNews() {

        MesaApp.firebaseTracking("main", "nuevo", "Noticias");

        Intent intent = new Intent(this, MSNewsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnReviews)
    public void onReviews() {

        MesaApp.firebaseTracking("main", "nuevo", "Reviews");

        Intent intent = new Intent(this, MSReviewsActivity.class);
        startActivity(intent);
    }

    /**
     * The button version passes an empty category id; the overload below passes a given one.
     */
    @OnClick(R.id.btnExperience)
    public void onExperience() {

        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");

        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId","");
        startActivity(intent);
    }

    public void onExperience(String idCategory) {

        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");

        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId",idCategory);
        startActivity(intent);
    }

    /**
     * Starts the photo flow that ends in the review registration screen.
     */
    @OnClick(R.id.btnPhotos)
    public void onPhotos() {

        MesaApp.firebaseTracking("main", "nuevo", "Fotos");
        openCamera();

    }

    /**
     * Ignored while the pager is not bound. A non-empty result replaces the list; an empty one
     * appends the default banner to the current list. In both cases the pager is rebuilt.
     */
    @Override
    public void onSuccesBanners(ArrayList<MSBanner> banners) {
        if (viewPager != null) {

            if( banners.size()> 0 ){
                this.banners = banners;
            }
            else{
                loadBannerDefault();
            }

            setupViewPager();
        }
    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> banners) {

    }

    @Override
    public void onSuccesMainProcess(Boolean process) {

    }

    @Override
    public void onTokenError() {

    }

    /**
     * Pressing the dialog's button closes this activity.
     */
    @Override
    public void showErrorFinishDialog(String message) {
        MessageDialog.showMessageDialog(this, "DINE APP", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MSMainHomeCLActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The search item opens the search screen with an empty list under the "netflix" extra key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_menu_buscar) {
            Intent intent = new Intent(this, MSKatSearchActivity.class);
            intent.putParcelableArrayListExtra("netflix", new ArrayList<>());
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps the pager one page back; ViewPager keeps the index within its range, so pressing this
     * on the first page leaves it there, and onRight behaves the same on the last page.
     */
    @OnClick(R.id.imageLeft)
    public void onLeft() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    @OnClick(R.id.imageRight)
    public void onRight() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void onSuccesUpdate() {

    }

    /**
     * A badge count of "" or "0" counts as no badge and shows the plain drawer icon. The screen
     * records MS_MAIN as the last option and refreshes the menu so it reflects current session
     * data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String badge = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();

        if (badge.length() == 0 || badge.compareTo("0") == 0) {
            badge = "";
        }


        setBadge(badge);


        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_MAIN.getStringType());

        if (menuAdapter != null)
            menuAdapter.notifyDataSetChanged();

    }

    /**
     * The parameters depend on what is known. A country with a position sends codigoPais, token,
     * versionApp, idioma, latitud and longitud. A country alone omits the coordinates. No country
     * and no position sends only token, versionApp and idioma. A position without a country sends
     * the coordinates but no codigoPais.
     */
    private void loadMainDataBD() {
        HashMap<String, String> map = new HashMap<String, String>();
        SessionStore session = SessionStore.getInstance(MesaApp.getContext());

        // The current location is copied into the app-wide positionUser only when it is non-null,
        // so an earlier stored position is kept otherwise.
        LatLng coordinates = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();

        if (coordinates != null) {
            MesaApp.getInstance().positionUser = coordinates;
        }

        MSCountry country = SessionStore.getInstance(MesaApp.getContext()).getCountry();

        if (country != null) {
            map.put("codigoPais", country.getAbreviacion());
        }

        if (country != null && MesaApp.getInstance().positionUser != null) {
            map.put("token", session.getToken());
            map.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            map.put("idioma", Utils.getIdioma());
            if (MesaApp.getInstance().positionUser != null) {
                map.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                map.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            loadBDProcess(map);
        } else if (country != null) {
            map.put("codigoPais", country.getAbreviacion());
            map.put("token", session.getToken());
            map.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            map.put("idioma", Utils.getIdioma());
            loadBDProcess(map);
        } else if (MesaApp.getInstance().positionUser == null) {
            Log.i("log", "positionUser = null");
            map.put("token", session.getToken());
            map.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            map.put("idioma", Utils.getIdioma());
            loadBDProcess(map);
        } else {
            map.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            map.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            map.put("token", session.getToken());
            map.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            map.put("idioma", Utils.getIdioma());
            loadBDProcess(map);
        }
    }

    /**
     * Hands the parameter map to the lazily created loader presenter.
     */
    public void loadBDProcess(HashMap<String, String> params) {
        getLoaderPresenter().getMainInitInBDProcess(params);
    }

    /**
     * Registers for local updates and restarts the banner timer. Removing the callback first keeps
     * a single chain of posts, since two chains would advance the banners twice per period.
     * handler stays null until initBannerAnimation has run.
     */
    @Override
    public void onStart() {
        super.onStart();

        MesaApp.getInstance().registerNotification("notification_update_locals", this);
        if (handler != null) {
            handler.removeCallbacks(update);
            handler.postDelayed(update, 5000);
        }
    }

    /**
     * Mirrors onStart: stops the banner timer and unregisters from local updates while the screen
     * is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(update);
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    /**
     * Keeps the path of the photo file given to the camera app, so ImageTask can still find it if
     * the activity is recreated while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * A path already set is kept; only a null path is taken from the saved state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    /**
     * When locals are updated, the first stored pending reservation is published on MesaApp again.
     */
    @Override
    public void onPostNotification(Object data) {
        ArrayList<MSReservaPendiente> pendientes = MSDataBaseInteractor.getAllReservationPending();
        if(pendientes != null && pendientes.size() > 0){
            MSReservaPendiente pendiente = pendientes.get(0);
            MesaApp.mReservaPendiente = new ClsReservaPendiente(pendiente);
        }
    }

    /**
     * Requires write-storage permission; once it is granted, a bottom sheet lets the user choose
     * the camera or the gallery.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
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
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    private final int TAKE_AVATAR_GALLERY_REQUEST = 700;
    private final int TAKE_AVATAR_CAMERA_REQUEST = 701;
    private String mCurrentPhotoPath;
    /**
     * Shared result of the photo flow; the background tasks write it and onPostExecute and
     * openRegisterReview read it on the UI thread.
     */
    private MediaVO mediaVO = new MediaVO();
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;

    /**
     * Clears old temporary files, then requires camera permission before starting the capture. The
     * photo goes to a new file in the "Temp" album, shared with the camera app through a
     * FileProvider content URI plus a read grant. If the file cannot be created, the path is reset
     * to null and no camera is started.
     */
    private void takeCamera() {
        MesaApp.firebaseTracking("Local", "foto", "camara");

        DiskUtil.deleteTemp();

        String title = getResources().getString(R.string.select_camera);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 802);
        } else {
            Intent irCamara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File photoFile = null;
            try {
                photoFile = ImageUtil.setUpPhotoFile(mAlbumStorageDirFactory, "Temp");

                mCurrentPhotoPath = photoFile.getAbsolutePath();

                Log.i("main", "onRestoreView onCamera = " + mCurrentPhotoPath);


                irCamara.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "pe.selriza.provider", photoFile));

                Intent chooserIntent = Intent.createChooser(irCamara, title);
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(chooserIntent, TAKE_AVATAR_CAMERA_REQUEST);


            } catch (IOException e) {
                e.printStackTrace();
                mCurrentPhotoPath = null;
                Log.i("error", e.getMessage());
            }
        }
    }

    /**
     * Clears old temporary files and, with write-storage permission, opens a chooser for any app
     * that returns an image.
     */
    private void takeGallery() {
        MesaApp.firebaseTracking("Local", "foto", "galeria");

        DiskUtil.deleteTemp();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            String title = getResources().getString(R.string.select_gallery);

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, title), TAKE_AVATAR_GALLERY_REQUEST
            );
        }
    }


    /**
     * Gallery results carry the image URI in the result intent. Camera results carry nothing
     * useful, because the photo was written to the file at mCurrentPhotoPath. Other request codes
     * go to the parent class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        Log.i("onActivityResult", "onActivityResult");
        // COMPROBAMOS SI EL CÓDIGO DE REQUERIMIENTO ES EL NUESTRO
        switch (requestCode) {
            // DEPENDIENDO DEL CÓDIGO DE REQUERIMIENTO LLEVA UNA U OTRA
            // RUTA DE EJECUCIÓN
            case TAKE_AVATAR_GALLERY_REQUEST:

                if (resultCode == RESULT_OK) {

                    Uri uri = resultData.getData();
                    new GalleryTask(uri).execute();
                }
                break;
            // SI EL CÓDIGO DE REQUERIMIENTO ES DE LA CÁMARA,
            // EJECUTAMOS EL MÉTODO DE LA TAREA ASÍNCRONA
            case TAKE_AVATAR_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    new ImageTask().execute();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, resultData);
                break;
        }
    }

    /**
     * Fetches the country list off the UI thread while a progress dialog is shown. doInBackground
     * returns "1" on success and "" when the call fails. onPostExecute then opens the country
     * picker on "1" and otherwise shows a no-results message.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {
        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(MSMainHomeCLActivity.this);
            dialogo.setMessage(MSMainHomeCLActivity.this.getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Bundle... content) {
            String response = "";
            DataPais result;
            try {

                Bundle params = new Bundle();

                // The fetch sends the session token, app version name and language as parameters.
                params.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                params.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                params.putString("idioma", Utils.getIdioma());


                result = MainGateway.getPaises(params);
                mPaises = result.getPaises();
                response = "1";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GatewayException e) {
                //Mensaje cuando los paises no se pudieron cargar.
                e.printStackTrace();
                response = "";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String badge) {
            dialogo.dismiss();
            if (badge.equals("1")) {
                openDialog();
            } else if (badge.equals("0")) {
                String message = MSMainHomeCLActivity.this.getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainHomeCLActivity.this).setMessage(message).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            } else {
                String message = MSMainHomeCLActivity.this.getString(R.string.no_resultados);
                new AlertDialog.Builder(MSMainHomeCLActivity.this).setMessage(message).setCancelable(false).setNeutralButton(R.string.aceptar, null).show();
            }
        }
    }

    /**
     * Processes the photo at mCurrentPhotoPath in the background. A failed processing step leaves
     * an empty MediaVO, and onPostExecute opens the review screen only when the media has a
     * non-empty path.
     */
    class ImageTask extends AsyncTask<Bundle, Void, String> {

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... contents) {
            String response = "";


            MediaVO media = ImageUtil.handleBigCameraPhoto(mCurrentPhotoPath,
                    MSMainHomeCLActivity.this, null);

            if (media != null) {
                mediaVO = media;
            } else {
                Log.i("onActivityResult", "error photo");
                mediaVO = new MediaVO();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String badge) {
            stopLoading();
            if (mediaVO != null) {
                if (mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                    openRegisterReview();
                }
            }
        }
    }

    /**
     * Below API 19 the selected URI is processed directly. From API 19 it is first resolved to a
     * file path and then processed like a camera photo. A null result is caught by the null check
     * in onPostExecute.
     */
    class GalleryTask extends AsyncTask<Bundle, Void, String> {
        Uri selectedImageUri;

        GalleryTask (Uri uri) {
            selectedImageUri = uri;
        }

        @Override
        protected void onPreExecute() {
            startLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... contents) {
            String response = "";

            if (Build.VERSION.SDK_INT < 19) {
                Log.i("llamado", "GALLERY");

                MediaVO media = ImageUtil.photoProcessing(MSMainHomeCLActivity.this
                        , selectedImageUri);


                if (media != null) {
                    mediaVO = media;
                } else {
                    Log.i("onActivityResult", "error photo");
                    mediaVO = new MediaVO();
                }
            } else {

                String path = GetFilePathFromDevice.getPath(MSMainHomeCLActivity.this,
                        selectedImageUri);
                mediaVO = ImageUtil.handleBigCameraPhoto(path, MSMainHomeCLActivity.this, null);
            }


            return response;
        }

        @Override
        protected void onPostExecute(String badge) {
            stopLoading();
            if (mediaVO != null) {
                if (mediaVO.getPath() != null && mediaVO.getPath().length() > 0) {
                    openRegisterReview();
                }
            }
        }
    }

    /**
     * Collects the local object from each stored local relation. With at least one local, it opens
     * the review screen with the current media and that list. With none, it shows a toast asking
     * the user to try again once locals have loaded.
     */
    public void openRegisterReview () {
        ArrayList<MSLocalAllRelation> lc = MSDataBaseInteractor.getAllLocalAllRelation();
        ArrayList lcs = new ArrayList<>(lc.size());

        for( MSLocalAllRelation local : lc ) {
            lcs.add(local.getLocal());
        }

        if(lcs.size() > 0 ) {
            Intent intent = new Intent(this, MSRegisterReviewActivity.class);
            intent.putExtra(IMAGE_CONTEXT, mediaVO);
            intent.putParcelableArrayListExtra(LOCALS_CONTEXT, lcs);
            startActivity(intent);
        }
        else {
            Toast.makeText(this, "Todavia no se termina de cargar los locales, vuelva a intentarlo de nuevo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no birthdate on the user, a counter kept as text in the session store limits the prompt
     * to two showings. A count of 0 becomes 1 and opens the screen, 1 becomes 2 and opens it, and
     * at 2 nothing happens. The method returns true only when the screen was opened.
     */
    private boolean loadPopup(){

        boolean flag = false;

        Usuario usuario = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();

        if(usuario.getFechaNacimiento() == null || usuario.getFechaNacimiento().length() == 0){

            int count = Integer.parseInt(SessionStore.getInstance(MesaApp.getInstance()).getBirthDateCount());

            if(count < 2){
                SessionStore.getInstance(MesaApp.getInstance()).setBirthDateCount(String.valueOf(count + 1));

                Intent intent = new Intent(this, MSUpdateBirthdateActivity.class);
                startActivity(intent);
                flag = true;
            }
        }

        return flag;
    }
}

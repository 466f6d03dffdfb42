/*
 * Runs the signed-in home screen. It sets up the toolbar, a drawer menu with a notification badge,
 * a banner pager that rotates on a timer, and a welcome line. Once validationVersion passes, it
 * starts the shared location presenter, asks for banners for the saved country, and then either
 * restores the first pending reservation or reopens the last section the user was in. In both
 * cases it then asks the loader presenter for main data, using whatever country, city and location
 * are known. Drawer clicks open other screens or log out, and a country change fetches the country
 * list in the background before showing a picker. The banners list and currentPage are shared by
 * the pager builder, the timer and the left and right buttons, and onStart and onStop pause and
 * resume the timer and the update-notification listener.
 */
package pe.selriza.app.ui.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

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
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.LoaderBDPresenter;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.activity.qr.QRCaptureActivity;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.fragment.main.MSBannerFragment;
import pe.selriza.app.ui.view.BadgeDrawerArrowDrawable;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.ILoaderBDView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.menu.MiCuentaActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataPais;

public class MSMainHomeActivity extends MSBaseActivity implements MSMenuAdapter.OnItemMenuClickListener, IBannerView, ILoaderBDView, BaseNoticationCenter {

    /**
     * Created in initNavegationMenu; setBadge replaces its arrow drawable, so it must exist before
     * setBadge runs.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private BadgeDrawerArrowDrawable badgeDrawable;
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private MSMenuAdapter menuAdapter;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    private MSViewPagerAdapter bannerAdapter;
    /**
     * Handler, update and currentPage together form the banner timer; update reposts itself every
     * 5000 ms until onStop removes it.
     */
    private Handler handler;
    private Runnable update;
    private int currentPage;
    /**
     * Read by setupViewPager and by the timer's wrap check. onSuccesBanners replaces or extends it
     * and then rebuilds the pager.
     */
    private ArrayList<MSBanner> banners;
    /**
     * Country list cached by PaisTask. While it is null, onChangeCountry fetches it again instead
     * of opening the picker.
     */
    private ArrayList<MSCountry> mPaises;
    /**
     * Lazily loaded by getPais. Only a non-null value is cached, so a missing country is looked up
     * again on the next call.
     */
    private MSCountry mPais;
    /**
     * Kept in a field so the picker's selection callback can dismiss the dialog that contains it.
     */
    private Dialog dialogPais;
    private Data mData;
    private BannerPresenter bannerPresenter;
    private LoaderBDPresenter loaderPresenter;
    @BindView(R.id.txtMessageUser)
    TextView txtMessageUser;

    @Override
    protected LocationPresenter getPresenter() {
        // The same app-wide presenter that setupView starts and that loadMainDataBD reads the
        // current location from.
        return MesaApp.getInstance().getLocationInAppPresenter();
    }


    private BannerPresenter getBannerPresenter() {
        // Created on first use with a PickupIteractor; results come back through the IBannerView
        // callbacks in this activity.
        if (bannerPresenter == null )bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        return bannerPresenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // loadBDProcess dereferences this presenter, so it has to be created before loadMainDataBD
        // is reached from setupView.
        loaderPresenter = new LoaderBDPresenter(this,new LocalIteractor());
    }


    private MSCountry getPais() {
        if (mPais == null) {
            mPais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        }
        return mPais;
    }

    @Override
    protected void setupView() {
        // setSupportActionBar must come first, or getSupportActionBar on the next line has no bar
        // to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Starts empty, so the first setupViewPager call builds a pager with no pages;
        // onSuccesBanners rebuilds it once banners arrive.
        banners = new ArrayList<>();
        initIntercom();
        initNavegationMenu();
        initMenu();
        setupViewPager();
        initBannerAnimation();
        // Assumes a user is stored in the session; the name fills the welcome string's
        // placeholder.
        Usuario user = SessionStore.getInstance(this).getUsuario();
        txtMessageUser.setText(getString(R.string.home_message_welcome,user.getNombre()));
        // Location, banners, pending-reservation restore and data loading all run only when
        // validationVersion returns true.
        if (validationVersion()) {
            MesaApp.getInstance().getLocationInAppPresenter().onStart();
            if (getPais() != null) {
                // Banners are requested only when a country is saved; the reply arrives in
                // onSuccesBanners.
                getBannerPresenter().getBanners(SessionStore.getInstance(MesaApp.getContext()).getToken(), Utils.getIdioma(), getPais().getAbreviacion());
            }
            ArrayList<MSReservaPendiente> reservaPendientes = MSDataBaseInteractor.getAllReservationPending();
            // A pending reservation takes priority: only the first stored one is kept, and the
            // last-section navigation below is skipped.
            if (reservaPendientes != null && reservaPendientes.size() > 0) {
                MSReservaPendiente pend = reservaPendientes.get(0);
                MesaApp.mReservaPendiente = new ClsReservaPendiente(pend);
            } else {
                // The stored option is compared with each section's string. An empty value, or any
                // value with no branch here, including the MS_MAIN value that onResume writes,
                // leaves the user on this screen.
                String lastOption = SessionStore.getInstance(MesaApp.getContext()).getLastOption();
                if (lastOption.length() > 0) {
                    if (SessionStore.MSLatOption.MS_RESERVATION.getStringType().compareTo(lastOption) == 0) {
                        onReservation();
                    } else if (SessionStore.MSLatOption.MS_TOGO.getStringType().compareTo(lastOption) == 0) {
                        onECommerce();
                    } else if (SessionStore.MSLatOption.MS_REVIEWS.getStringType().compareTo(lastOption) == 0) {
                        onReviews();
                    } else if (SessionStore.MSLatOption.MS_NEWS.getStringType().compareTo(lastOption) == 0) {
                        onNews();
                    }
                }
            }
            // Runs whether or not a pending reservation was found.
            loadMainDataBD();
        }
    }

    private void initIntercom() {
        SessionStore.getInstance(MesaApp.getContext()).getTokenPush(Utils.getAppVersion(MesaApp.context)).isEmpty();
    }

    /**
     * Fallback banner shown from a local drawable, with an empty photo URL. It is appended to the
     * current list rather than replacing it.
     */
    private void loadBannerDefault() {
        MSBanner x = new MSBanner();
        x.setBannerId("1");
        x.setType("1");
        x.setMainMenu("1");
        x.setCollectionId("");
        x.setPhoto("");
        x.setPhotoRes(R.drawable.banner_p);
        banners.add(x);
    }


    /**
     * Each tick resets currentPage to 0 once it reaches banners.size(), shows that page, and then
     * increments it. With 3 banners the ticks show 0, 1, 2, 0 and so on. Because currentPage
     * starts at 0, the first tick after 5 s reselects page 0, so the first visible move comes
     * after 10 s.
     */
    public void initBannerAnimation() {
        currentPage = 0;
        handler = new Handler();
        update = new Runnable() {
            public void run() {
                if (currentPage >= banners.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
                handler.postDelayed(update, 5000);
            }
        };
        handler.postDelayed(update, 5000);
    }

    public void initNavegationMenu() {
        // The overridden drawer callbacks only delegate to super; the toggle wires the toolbar's
        // navigation icon to the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        // syncState matches the icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public void setBadge(String number) {
        // A null or empty value restores a plain arrow drawable. Any other text installs a new
        // badge drawable showing that text, and a new drawable is built on every call.
        if (number == null || number.length() == 0) {
            DrawerArrowDrawable drawerArrow = new DrawerArrowDrawable(getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(drawerArrow);
        } else {
            badgeDrawable = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
            mDrawerToggle.setDrawerArrowDrawable(badgeDrawable);
            badgeDrawable.setText(number);
        }
    }

    public void initMenu() {
        ArrayList<MSMenuItem> menuItems = new ArrayList<>();
        // Items are added in this order. Each integer is one of the values onItemClickPosition
        // switches on, so 5 is added before 4 and 7 before 6.
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_cuenta), R.drawable.app_myaccount_action, 1));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_reservas), R.drawable.app_myreservations_action, 2));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_puntos_gratis), R.drawable.app_earnpoints_action, 5));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_puntos), R.drawable.app_mypoints_action, 4));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_notificaciones), R.drawable.app_notification_action, 7));
        menuItems.add(new MSMenuItem(getString(R.string.amigos), R.drawable.app_friends_action, 6));
        menuItems.add(new MSMenuItem(getString(R.string.action_menu_compartir), R.drawable.app_share_action, 8));
        menuItems.add(new MSMenuItem(getString(R.string.logout), R.drawable.app_signoff_action, 9));
        Usuario user = SessionStore.getInstance(this).getUsuario();
        // The adapter also receives the session user and the cached country alongside the items.
        menuAdapter = new MSMenuAdapter(this, menuItems, user, getPais());
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring state rebuilds the whole screen through setupView, including a new banner
        // timer and a new data load.
        setupView();
    }

    @Override
    public void onItemClickPosition(int position) {
        // Any value without a case does nothing.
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
                // The QR scanner needs the camera permission first
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the camera permission is not yet granted, this only requests it with
                    // request code 802 and breaks, so the scanner opens only on a tap made after
                    // the permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 802);
                    break;
                }
                Intent qrIntent = new Intent(this, QRCaptureActivity.class);
                MesaApp.firebaseTracking("Menu", "QR", "Ver");
                startActivity(qrIntent);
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
            case 8:
                // Plain-text share sent through a system chooser; CLEAR_WHEN_TASK_RESET keeps the
                // target app's screen out of this task after a task reset.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Comensal");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/apps.php");
                MesaApp.firebaseTracking("Menu", "Compartir", "Ver");
                startActivity(Intent.createChooser(shareIntent, "Comensal"));
                break;
            case 9:
                MesaApp.firebaseTracking("Menu", "Cerrar sesion", "Click");
                // Both dialog buttons use this one listener, and the switch tells them apart by
                // the button id.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        switch (id) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // Logout clears both image caches and the stored pickup, wipes the
                                // session, closes this screen, and starts MainActivity in a fresh
                                // task. NEW_TASK together with CLEAR_TASK leaves no older screen
                                // to go back to.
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
                        }
                    }
                };
                // The dialog is not cancelable, so only its two buttons can close it.
                new android.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setMessage(getString(R.string.confirmar_logout)).setCancelable(false)
                        .setPositiveButton(R.string.dialog_positive, listener)
                        .setNegativeButton(R.string.dialog_negative, listener).show();
                break;
            case 11:
                SessionStore.getInstance(this).getUsuario();
                MesaApp.firebaseTracking("Menu", "Chat", "Ver");
                break;
        }
    }


    public void openMenuMyAccount() {
        Intent intentActivity = new Intent(this, MiCuentaActivity.class);
        startActivity(intentActivity);
    }

    public void openMenuMyReservations() {
        Intent intentActivity = new Intent(this, MisReservasActivity.class);
        startActivity(intentActivity);
    }

    public void openMenuMyPoints() {
        Intent intentActivity = new Intent(this, MisPuntosActivity.class);
        startActivity(intentActivity);
    }

    public void openMenuEarnFree() {
        Intent intentActivity = new Intent(this, MisPuntosGratisActivity.class);
        startActivity(intentActivity);
    }

    public void openMenuFriend() {
        Intent intentActivity = new Intent(this, MSSocialActivity.class);
        startActivity(intentActivity);
    }

    public void openMenuNotification() {
        Intent intentActivity = new Intent(this, MSNotificationActivity.class);
        startActivity(intentActivity);
    }


    @Override
    public void onChangeCountry() {
        if (mPaises != null) {
            openDialog();
        } else {
            new PaisTask().execute();
        }
    }

    public void openDialog() {
        // Picking a country saves it, clears the saved restaurant search filter, reopens
        // MainActivity with CLEAR_TOP, dismisses the picker, and finishes this screen.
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

    private void setupViewPager() {
        // A new adapter is built on each call, with one fragment per banner titled "Item" plus its
        // index, and the indicator is rebound to the pager. The page listener has empty bodies.
        bannerAdapter = new MSViewPagerAdapter(getSupportFragmentManager());
        for (int x = 0; x < banners.size(); x++) {
            MSBanner banner = banners.get(x);
            bannerAdapter.addFragment(MSBannerFragment.newInstance(banner), "Item" + x);
        }
        viewPager.setAdapter(bannerAdapter);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
    }

    @OnClick(R.id.action_button_pickup_ecommerce_reservation)
    public void onReservation() {
        MesaApp.firebaseTracking("main", "nuevo", "Reservas");
        Intent intent = new Intent(this, MSMainReservationBDActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.action_button_pickup_ecommerce)
    public void onECommerce() {
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        startActivity(new Intent(this, MSMainPickUpActivity.class));
    }

    @OnClick(R.id.action_button_pickup_ecommerce_news)
    public void onNews() {
        MesaApp.firebaseTracking("main", "nuevo", "Noticias");
        startActivity(new Intent(this, MSNewsActivity.class));
    }

    @OnClick(R.id.action_button_pickup_ecommerce_reviews)
    public void onReviews() {
        startActivity(new Intent(this, MSMainExperienceActivity.class));
    }


    @Override
    public void onSuccesBanners(ArrayList<MSBanner> banners) {
        // Skipped when views are not bound. A non-empty list replaces the banners; an empty one
        // appends the default banner instead. The pager is rebuilt either way.
        if (viewPager != null) {
            if (banners.size() > 0) {
                this.banners = banners;
            } else {
                loadBannerDefault();
            }
            setupViewPager();
        }
    }

    @Override
    public void showErrorFinishDialog(String error) {
        // Any button on the error dialog closes this activity.
        MessageDialog.showMessageDialog(this, "COMENSAL", error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Fetches the country list off the main thread. The result string is "1" on success and ""
     * when the gateway or network throws.
     */
    class PaisTask extends AsyncTask<Bundle, Void, String> {

        ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            // Obtengo el string del recurso
            dialogo = new ProgressDialog(MSMainHomeActivity.this);
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... arg0) {

            try {

                Bundle parameters = new Bundle();
                parameters.putString("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                parameters.putString("versionApp", Utils.getVersionName(MesaApp.getContext()));
                parameters.putString("idioma", Utils.getIdioma());
                DataPais paises = MainGateway.getPaises(parameters);

                // Written on the background thread; onPostExecute, which runs after it, and later
                // onChangeCountry calls read the cached list.
                mPaises = paises.getPaises();

                return "1";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } catch (GatewayException e) {
                e.printStackTrace();
                return "";
            }

        }

        @Override
        protected void onPostExecute(final String success) {
            // The progress dialog is dismissed before any result branch, so it closes on failure
            // too.
            dialogo.dismiss();
            // Only "1" opens the picker; any other result shows a no-results alert with a single
            // accept button.
            if (success.equals("1")) {

                MSMainHomeActivity.this.openDialog();

            } else if (success.equals("0")) {
                String mensaje = getString(R.string.no_resultados);
                new android.app.AlertDialog.Builder(MSMainHomeActivity.this)
                        .setMessage(mensaje).setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            } else {
                String mensaje = getString(R.string.no_resultados);
                new android.app.AlertDialog.Builder(MSMainHomeActivity.this)
                        .setMessage(mensaje).setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> banners) {

    }

    @Override
    public void onSuccesMainProcess(Boolean result) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void onTokenError() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens the search screen with an empty list extra; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_menu_buscar:
                Intent mainIntent = new Intent(this, MSKatSearchActivity.class);
                mainIntent.putParcelableArrayListExtra("netflix", new ArrayList<>());
                startActivity(mainIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @OnClick(R.id.btnLeft)
    public void onLeft() {
        // ViewPager clamps the target index, so Left on page 0 stays on page 0. These buttons do
        // not change currentPage, so the timer continues from its own counter.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    @OnClick(R.id.btnRight)
    public void onRight() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both an empty count and "0" show the plain drawer icon; any other value is shown as the
        // badge text.
        String number = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();
        if (number.length() == 0 || number.compareTo("0") == 0) {
            setBadge("");
        } else {
            setBadge(number);
        }
        // Records the home screen as the last section, and refreshes the drawer list so the
        // adapter redraws its rows.
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_MAIN.getStringType());
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

    }

    private void loadMainDataBD() {
        HashMap<String, String> mapParams = new HashMap<>();
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getContext());
        // The app-wide position is updated only when a new fix is available, so an older fix is
        // kept when this returns null.
        LatLng positionUser = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if(positionUser != null) MesaApp.getInstance().positionUser = positionUser;
        // Reads the country straight from the session rather than through the getPais cache.
        MSCountry pais = SessionStore.getInstance(MesaApp.getContext()).getCountry();
        boolean validPais = (pais != null);
        // With a saved country, the request carries the country code, token, version and language,
        // plus coordinates and city code when those are known. Without a country, the request
        // carries the token, version and language, plus coordinates only if a position is known.
        if (validPais) {
            mapParams.put("codigoPais", pais.getAbreviacion());
            mapParams.put("token", sessionStore.getToken());
            mapParams.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            mapParams.put("idioma", Utils.getIdioma());
            if(MesaApp.getInstance().positionUser != null) {
                mapParams.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
                mapParams.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            }
            if(SessionStore.getInstance(MesaApp.getContext()).getDept()!=null){
                mapParams.put("codigoCiudad",SessionStore.getInstance(MesaApp.getContext()).getDept().getAbbreviation());
            }
            loadBDProcess(mapParams);
        } else if(MesaApp.getInstance().positionUser == null) {
            Log.i("log", "positionUser = null");
            mapParams.put("token", sessionStore.getToken());
            mapParams.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            mapParams.put("idioma", Utils.getIdioma());
            loadBDProcess(mapParams);
        } else {
            mapParams.put("latitud", String.valueOf(MesaApp.getInstance().positionUser.latitude));
            mapParams.put("longitud", String.valueOf(MesaApp.getInstance().positionUser.longitude));
            mapParams.put("token", sessionStore.getToken());
            mapParams.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            mapParams.put("idioma", Utils.getIdioma());
            loadBDProcess(mapParams);
        }
    }

    public void loadBDProcess(HashMap<String, String> params) {
        // Hands the parameters to the loader presenter.
        loaderPresenter.getMainInitInBDProcess(params);
    }

    /**
     * Registered here and removed in onStop, so local-update notifications arrive only while the
     * screen is visible. The banner rotation is also restarted here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The handler is null until initBannerAnimation runs. Removing the pending callback before
        // posting keeps only one timer chain running.
        if (handler != null) {
            handler.removeCallbacks(update);
            handler.postDelayed(update, 5000);
        }
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, pausing the banner timer and dropping the update listener while the
        // screen is hidden.
        handler.removeCallbacks(update);
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object data) {
        // When locals are updated, reloads the first pending reservation. Unlike setupView, it
        // does nothing when there is none.
        ArrayList<MSReservaPendiente> reservaPendientes = MSDataBaseInteractor.getAllReservationPending();
        if (reservaPendientes != null && reservaPendientes.size() > 0) {
            MSReservaPendiente pend = reservaPendientes.get(0);
            MesaApp.mReservaPendiente = new ClsReservaPendiente(pend);
        }
    }

    private void hideKeyboard(){
        // Asks the window to keep the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getLayout() {
        // Layout the base activity inflates for this screen.
        return R.layout.activity_main_home_inline;
    }

}

/*
 * Shows one restaurant's profile: a tab strip over a pager of detail, optional experiences,
 * dishes, about, comments and photo pages, plus a reservation bar with date, time-slot and
 * party-size pickers. cargarDatos fetches the full local through LocalGateway and stores it in
 * mLocal and in the host activity. mostrarComponentes builds the tabs from that local, seeds the
 * chosen slot and date, wires the reservation button and, when the host asks for it, opens a
 * booking screen at once. Picking a date or a slot starts one of two AsyncTasks that ask
 * ReservaGateway for availability and then refill the pickers from the static arrays
 * MesaApp.espacios and MesaApp.maximosShort. The fields mLocal, mEspacioReserva, mCurrentDate and
 * pax are shared by all these paths, so each path overwrites what the others read, while the
 * options menu toggles a favorite through MesaManager and the widget callbacks decide whether to
 * open the pickup screen.
 */
package pe.selriza.app.ui.fragment.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MSRecommend;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.presenter.RecommendationLocalPresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.activity.popup.MSRecommendationLocalsActivity;
import pe.selriza.app.ui.activity.popup.MSRecommendationSheduleActivity;
import pe.selriza.app.ui.activity.popup.MSRecommendationSheduleLocalsActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.adapter.MSRecommendedAdapter;
import pe.selriza.app.ui.fragment.dialog.RecommendedDialogFragment;
import pe.selriza.app.ui.fragment.local.tab.ComentariosListFragment;
import pe.selriza.app.ui.fragment.local.tab.DetalleFragment;
import pe.selriza.app.ui.fragment.local.tab.MSAcercaDeFragment;
import pe.selriza.app.ui.fragment.local.tab.MSExperienceLocalFragment;
import pe.selriza.app.ui.fragment.local.tab.MSPhotoLocalFragment;
import pe.selriza.app.ui.fragment.local.tab.PlatosFragment;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionTypeConsumption;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionZones;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionsReservaPartySize;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IRecommendationLocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.OldDatePickerFragment;
import pe.selriza.client.app.widget.SpinnerView;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.Usuario;

/**
 * Also acts as the date picker's parent through MesaDateAction, as the loading and error view
 * through IBaseView, as the target of recommendation results, and as the receiver of local widget
 * results that can lead to the pickup screen.
 */
public class LocalFragment extends MesaProgressFragment implements MesaDateAction, IRecommendationLocalsView, IBaseView, LocationView.GetMSLocalWidget {

    /**
     * REQUEST_CALL is matched in onRequestPermissionsResult. REQUEST_SHEDULE is the request code
     * for each of the three recommendation screens started here, and all of their results go
     * through the same branch of onActivityResult.
     */
    public static final int REQUEST_CALL = 1201, REQUEST_SHEDULE = 1401;
    static final String TAG = LocalFragment.class.getSimpleName();
    /**
     * Request code for MSReservaActivity. onActivityResult finishes the host activity only when
     * that screen returns RESULT_CANCELED with a non-null result Intent.
     */
    private static final int REQUEST_HACER_RESERVA = 888;
    /**
     * Date and hour of the reservation being shown. setFechaEnWidget renders it and cargarXHora
     * sends its date part. Some paths assign a new Calendar to it and others change it in place,
     * so a reference taken earlier can go stale.
     */
    public Calendar mCurrentDate;
    String strAdult, strChild, strInfant, strPet;
    /**
     * Created lazily by getPresenter; onLlamar is its only user in this class.
     */
    RecommendationLocalPresenter recommendationLocalPresenter;
    /**
     * Slot currently chosen for the reservation. The reserve button reads it at click time, and
     * the availability tasks match the new slot list against it by hour or by id, so it must be
     * set before a task's result is handled.
     */
    private EspacioReserva mEspacioReserva;
    /**
     * Starts as the local passed in the arguments and is replaced by the full record fetched in
     * cargarDatos. Every tab page and all of the reservation logic read it from here.
     */
    private Local mLocal;
    private PagerSlidingTabStrip mTabs;
    private LocalPagerAdapter mAdapter;
    private ViewPager mPager;
    /**
     * Party-size picker whose entries come from MesaApp.maximosShort; the id of its selected item
     * feeds pax.
     */
    private SpinnerView<MaximoPersona> wMaximoPersonas;
    /**
     * Time-slot picker whose entries come from MesaApp.espacios. cargarHorarios replaces its click
     * handler each time the slot list changes.
     */
    private SpinnerView<EspacioReserva> wHorarios;
    private EditText wFecha;
    private Button btnReserva;
    /**
     * Bar holding the reservation widgets; updateUIInvitado and the tab listener toggle its
     * visibility.
     */
    private LinearLayout lnyReserva;
    private Dialog mProgress;
    private LocalActivity localActivity;
    private Button btnRecommended;
    private MSRecommend recommendedFromAdapter;
    private MSRecommendedAdapter recommendedAdapter;
    private Toolbar toolbar;
    /**
     * Options menu kept from onCreateOptionsMenu. favoriteActive and favoriteInactive read its
     * second item, so they need that callback to have run first.
     */
    private Menu menu;
    private MesaManager mesaManager;
    /**
     * Party size for the reservation, 2 by default. obtenerProgXHora turns it into a picker index
     * as pax minus 1.
     */
    private int pax;
    /**
     * Latest date task and latest hour task, kept so onDestroy can cancel them and close their
     * progress dialogs. Each new call replaces the reference, so only the most recent task of each
     * kind gets cancelled.
     */
    private obtenerProgXFecha tareaFecha;
    private obtenerProgXHora tareaHora;

    private MPickupPresenter presenter;

    /**
     * Delivery and takeout flags chosen in getLocalWidgetsSuccess and handed to the pickup screen
     * in onClickPickupSuccess.
     */
    private TypePurchase typePurchase;

    /**
     * Builds a fragment for a local with no search context. mostrarComponentes then finds no
     * dateSeleted argument and keeps the slot it picks itself.
     */
    public static LocalFragment newInstance(Local local) {
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putParcelable("local", local);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the search values. A non-empty dateSeleted makes mostrarComponentes replace the chosen
     * slot with hourSearch on that date, take paxSearch as the party size and check that slot with
     * cargarXHora.
     */
    public static LocalFragment newInstance(Local local,
                                            String dateSeleted,
                                            String hourSearch,
                                            int paxSearch,
                                            String adult,
                                            String child,
                                            String babies
    ) {
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putParcelable("local", local);
        args.putString("dateSeleted", dateSeleted);
        args.putString("hourSearch", hourSearch);
        args.putInt("paxSearch", paxSearch);
        args.putString("contadorAdult", adult);
        args.putString("contadorChild", child);
        args.putString("contadorInfant", babies);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the presenter on first use, with this fragment as its view and a new LocalIteractor,
     * and returns the same instance on every later call.
     */
    protected RecommendationLocalPresenter getPresenter() {
        if (recommendationLocalPresenter == null)
            recommendationLocalPresenter = new RecommendationLocalPresenter(this, new LocalIteractor());
        return recommendationLocalPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_local, container, false);
        // The argument local gives isFavorite and the menu something to read until cargarDatos
        // replaces it.
        mLocal = getArguments().getParcelable("local");
        // mProgress is created here, which is why startLoading and stopLoading check it for null.
        mProgress = new LoaderDialog(getContext());
        wHorarios = mContentView.findViewById(R.id.reserva_horario);
        wMaximoPersonas = mContentView.findViewById(R.id.reserva_personas);
        wFecha = mContentView.findViewById(R.id.reserva_fecha);
        btnReserva = mContentView.findViewById(R.id.haz_tu_reservas);
        toolbar = mContentView.findViewById(R.id.toolbar);
        lnyReserva = mContentView.findViewById(R.id.lnyReserva);
        localActivity = (LocalActivity) getActivity();
        mTabs = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mPager = (ViewPager) mContentView.findViewById(R.id.pager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        // Placeholder adapter over empty lists; reloadData installs the real one once the local is
        // loaded.
        mAdapter = new LocalPagerAdapter(this.getActivity().getSupportFragmentManager(), fragments, titles);
        mPager.setAdapter(mAdapter);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 4 dp to pixels for the gap between pages; at a density of 3.0 this gives 12 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        mPager.setPageMargin(pageMargin);

        mTabs.setViewPager(mPager);

        // Default party size until the picker reports a selection. The delegate then overwrites
        // pax with the id of whichever MaximoPersona becomes selected.
        pax = 2;
        wMaximoPersonas.setDelegate(integer -> pax = wMaximoPersonas.getSelectedItem().getId());

        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter used by the delivery checks and released in onDestroy; it is created once the
        // view exists.
        presenter = new MPickupPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.main_new_local, menu);

        if (isFavorite()) {
            favoriteActive();
        } else {
            favoriteInactive();
        }
    }

    /**
     * Returns true when the local's sentimientos list holds the value 1; for example [3, 1] gives
     * true and [3] gives false. A null list is first replaced by an empty one, so the add and
     * remove callbacks can use the list without their own null checks.
     */
    private boolean isFavorite() {
        if (mLocal.getSentimientos() == null)
            mLocal.setSentimientos(new ArrayList<>());

        for (Integer data : mLocal.getSentimientos()) {

            if (data == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the loader and posts the favorite with accion eliminar and the signed-in user's token.
     * On success it drops the value 1 from sentimientos and switches the icon off. Both callbacks
     * dismiss the loader, and an error leaves the list and icon as they were and shows the API
     * message.
     */
    private void removeFavorite() {
        startLoading();

        Usuario usuario = SessionStore.getInstance(this.getActivity().getApplicationContext()).getUsuario();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "1");
        params.put("accion", "eliminar");


        getMesaManager().postFavorite(
                params,
                new BaseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        // Finds the value to remove: it ends as 1 if the list holds a 1 and stays
                        // 0 otherwise. Because it is an Integer, remove treats it as an object and
                        // deletes the first equal element rather than an index, so [1, 3] becomes
                        // [3].
                        Integer idEliminar = 0;
                        for (Integer data : mLocal.getSentimientos()) {
                            if (data == 1) {
                                idEliminar = data;
                            }
                        }

                        if (idEliminar != null)
                            mLocal.getSentimientos().remove(idEliminar);

                        favoriteInactive();

                        stopLoading();
                    }

                    @Override
                    public void onError(MesaApiError mesaApiError) {
                        stopLoading();
                        showErrorDialog(mesaApiError.getMessage());
                    }
                }
        );
    }

    /**
     * Creates one MesaManager on first use and reuses it for both favorite requests.
     */
    private MesaManager getMesaManager() {
        if (mesaManager == null) {
            mesaManager = new MesaManager();
        }

        return mesaManager;
    }

    /**
     * Works like removeFavorite but with accion agregar. On success the value 1 is appended to
     * sentimientos, so the next tap on the icon sees isFavorite as true and removes the favorite.
     */
    private void addFavorite() {
        startLoading();

        Usuario usuario = SessionStore.getInstance(this.getActivity().getApplicationContext()).getUsuario();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", usuario.getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("localId", String.valueOf(mLocal.getId()));
        params.put("favoritoId", "1");
        params.put("accion", "agregar");


        getMesaManager().postFavorite(
                params,
                new BaseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        mLocal.getSentimientos().add(new Integer(1));
                        favoriteActive();

                        stopLoading();
                    }

                    @Override
                    public void onError(MesaApiError mesaApiError) {
                        stopLoading();
                        showErrorDialog(mesaApiError.getMessage());
                    }
                }
        );

    }

    /**
     * Sets the filled favorite icon on the second item of the inflated menu; menu must already be
     * set.
     */
    private void favoriteActive() {
        MenuItem item = menu.getItem(1);
        item.setIcon(getResources().getDrawable(R.drawable.ico_favorito_on));
    }

    /**
     * Sets the outline icon on the same second menu item.
     */
    private void favoriteInactive() {
        MenuItem item = menu.getItem(1);
        item.setIcon(getResources().getDrawable(R.drawable.ico_favorito_off));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_menu_share_new:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Mesa 24/7");
                intent.putExtra(Intent.EXTRA_TEXT, mLocal.getUrlLocal());

                startActivity(Intent.createChooser(intent, "Mesa 24/7"));
                return true;

            case R.id.action_menu_favorito:
                if (isFavorite()) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        Local localTemp = getActivity().getIntent().getExtras().getParcelable("pe.selriza.extras.EXTRA_LOCAL");
        Bundle parametros = new Bundle();
        if ((localTemp.getId() != 0))
            parametros.putLong("idLocal", localTemp.getId());
        else
            parametros.putString("slugLocal", localTemp.getNombre());

        parametros.putString("token", SessionStore.getInstance(this.getActivity().getApplicationContext()).getToken());
        parametros.putString("versionApp", Utils.getVersionName(getActivity().getBaseContext()));
        parametros.putString("idioma", Utils.getIdioma());
        mLocal = LocalGateway.getLocal(parametros, getActivity());
        // Shares the fetched local with the host activity through its field.
        localActivity.mLocal = mLocal;
        // Only the coordinates are copied back into the intent's local, so later readers of that
        // extra get the position but none of the rest of the fetched record.
        localTemp.setLatitud(mLocal.getLatitud());
        localTemp.setLongitud(mLocal.getLongitud());
        getActivity().getIntent().putExtra("pe.selriza.extras.EXTRA_LOCAL", localTemp);
    }


    /**
     * Sets the reservation bar's visibility in three steps, and each step can override the one
     * before: a non-empty schedule message hides the bar, ecommerce flag 1 shows it again, and a
     * botonReserva, when present, decides both bar and button. For example, a message with flag 0
     * and no botonReserva leaves the bar hidden, while the same message with flag 1 shows it.
     */
    private void updateUIInvitado() {
        if (mLocal.getMensajeHorarios() != null && mLocal.getMensajeHorarios().length() > 0)
            lnyReserva.setVisibility(View.GONE);
        else lnyReserva.setVisibility(View.VISIBLE);

        if (mLocal.getEcommerceFlag() == 1) {
            lnyReserva.setVisibility(View.VISIBLE);
        }

        if (mLocal.getBotonReserva() != null) {
            // The button shows when buttonEnabled is "1" or the external URL is non-empty; in
            // every other case both the bar and the button are hidden.
            if (mLocal.getBotonReserva().getButtonEnabled().compareTo("1") == 0) {
                lnyReserva.setVisibility(View.VISIBLE);
                btnReserva.setVisibility(View.VISIBLE);
            } else if (mLocal.getBotonReserva().getExternalUrl().compareTo("") != 0) {
                lnyReserva.setVisibility(View.VISIBLE);
                btnReserva.setVisibility(View.VISIBLE);
            } else {
                lnyReserva.setVisibility(View.GONE);
                btnReserva.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void mostrarComponentes(Message msg) {
        if (msg.what == 1) {
            setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);
        } else {
            reloadData();
            // Jump to the comments tab when opened from a comment notification
            if (getActivity().getIntent().getExtras().containsKey("pe.selriza.extras.NOTIFICACION_COMENTARIO")) {
                Boolean notificacionComentario = false;
                notificacionComentario = getActivity().getIntent().getExtras().getBoolean("pe.selriza.extras.NOTIFICACION_COMENTARIO");
                if (notificacionComentario) {
                    Log.i(TAG, "Notificacion Comentario Recibida");
                    // onshowCommets picks the comments tab index, allowing for the experiences
                    // tab. reloadData must run before this line so the pager holds the tabs.
                    onshowCommets();
                    lnyReserva.setVisibility(View.GONE);
                }
            }
            // Sets a first visibility for the bar; the branches below can change it again in the
            // botonReserva cases.
            updateUIInvitado();
            // Locals without in-venue attention get no slot pickers: the date is set to now, and a
            // button enabled through an external URL opens that URL.
            if (!mLocal.isAtencionEnLocal()) {
                // Estado inicial
                mCurrentDate = new GregorianCalendar();

                SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion().compareTo("PE");

                if (mLocal.getBotonReserva() != null) {
                    if (mLocal.getBotonReserva().getButtonEnabled().compareTo("1") == 0) {
                        lnyReserva.setVisibility(View.VISIBLE);
                        btnReserva.setVisibility(View.VISIBLE);
                    } else if (mLocal.getBotonReserva().getExternalUrl().compareTo("") != 0) {
                        lnyReserva.setVisibility(View.VISIBLE);
                        btnReserva.setVisibility(View.VISIBLE);
                        btnReserva.setOnClickListener(v -> onBotonReservaUrl());
                    } else {
                        lnyReserva.setVisibility(View.GONE);
                        btnReserva.setVisibility(View.GONE);
                    }
                }

            } else {
                // With a schedule, the first slot seeds mCurrentDate: parseHora supplies the time,
                // and the three values from parseDia replace year, month and day. The month is
                // reduced by 1 because Calendar months start at 0, so a parsed month 3 becomes
                // Calendar.MONTH 2.
                if (mLocal.getProgramacion() != null && mLocal.getProgramacion().length > 0) {

                    mEspacioReserva = mLocal.getEspacioReserva(0);
                    mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                    int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());

                    mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                    mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                    mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);

                    // Copies the slots into an array and parses each hour into a parallel
                    // Calendar, so hourCalander[i] always belongs to array[i].
                    EspacioReserva[] array = new EspacioReserva[mLocal.getProgramacion().length];
                    Calendar[] hourCalander = new Calendar[mLocal.getProgramacion().length];
                    for (int i = 0; i < mLocal.getProgramacion().length; i++) {
                        EspacioReserva espacio = mLocal.getEspacioReserva(i);

                        hourCalander[i] = Utils.parseHora(espacio.getHora());
                        array[i] = espacio;
                    }
                    // Publishes the slots in the static MesaApp.espacios; both availability tasks
                    // later refill the picker from this array.
                    MesaApp.espacios = array;

                    wHorarios.setEnabled(true);
                    wMaximoPersonas.setEnabled(true);

                    wHorarios.setEntries(array);
                    // cargarHorarios installs the click handler for this slot list.
                    wHorarios.setSelection(0);
                    cargarHorarios(array);
                    // Selects index 1 when there are at least two party sizes, and index 0
                    // otherwise.
                    wMaximoPersonas.setEntries(MesaApp.maximosShort);
                    if (MesaApp.maximosShort.length > 1) {
                        wMaximoPersonas.setSelection(1);

                    } else {
                        wMaximoPersonas.setSelection(0);
                    }

                    // With more than two slots, walks from the last slot back to the first. While
                    // slots are later than now, componente tracks the earliest of them. At the
                    // first slot that is not later than now, it takes the next slot, or that slot
                    // itself if it is the last. For example, with 12:00, 13:00 and 14:00 the
                    // choice is 14:00 both at 13:30 and at 15:00.
                    if (mLocal.getProgramacion().length > 2) {
                        // Pick the slot following the last one that is not after the current time
                        boolean isSelected = true;
                        int componente = 0;
                        Calendar current = Calendar.getInstance();
                        int lastIndex = array.length - 1;
                        for (int i = lastIndex; i >= 0; i--) {
                            // Calendar.compareTo returns 1 only when the slot is strictly after
                            // the current instant, so a slot at exactly now counts as past.
                            int result = hourCalander[i].compareTo(current);
                            if (result == 1)
                                componente = i;
                            else {
                                if (i == lastIndex) {
                                    mEspacioReserva = mLocal.getEspacioReserva(i);
                                    isSelected = false;
                                } else {
                                    mEspacioReserva = mLocal.getEspacioReserva(i + 1);
                                    isSelected = false;
                                }

                                // Setting i to -1 ends the loop once a slot has been chosen.
                                i = -1;
                            }
                        }
                        // No slot was at or before now, so componente has reached 0 and the first
                        // slot is used.
                        if (isSelected) {
                            mEspacioReserva = mLocal.getEspacioReserva(componente);
                        }
                    }

                    // Shows the date seeded from the first slot.
                    setFechaEnWidget();
                } else {
                    updateUIInvitado();
                }
                if (mLocal.getBotonReserva() != null) {
                    if (mLocal.getBotonReserva().getButtonEnabled().compareTo("1") == 0) {
                        lnyReserva.setVisibility(View.VISIBLE);
                        btnReserva.setVisibility(View.VISIBLE);
                        // Opens the party-size dialog with the local and with the slot chosen at
                        // the moment of the click, since mEspacioReserva is read inside the
                        // listener.
                        btnReserva.setOnClickListener(v -> {
                            MSOptionsReservaPartySize fragment = new MSOptionsReservaPartySize();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", mLocal);
                            bundle.putParcelable("pe.selriza.extras.EXTRA_HORARIO", mEspacioReserva);
                            fragment.setArguments(bundle);
                            fragment.show(getFragmentManager(), null);
                            MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Busca tu mesa");
                        });
                    } else if (mLocal.getBotonReserva().getExternalUrl().compareTo("") != 0) {
                        lnyReserva.setVisibility(View.VISIBLE);
                        btnReserva.setVisibility(View.VISIBLE);
                        btnReserva.setOnClickListener(v -> onBotonReservaUrl());
                    } else {
                        lnyReserva.setVisibility(View.GONE);
                        btnReserva.setVisibility(View.GONE);
                    }
                }
            }

            // The menu is enabled only here, so onCreateOptionsMenu runs after the local is loaded
            // and the favorite icon matches it.
            setHasOptionsMenu(true);
            setContentShown(true);

            // Search arguments override the slot chosen above. A slot with id "0" is built from
            // hourSearch and dateSeleted, pax comes from paxSearch (2 by default), and cargarXHora
            // checks that hour.
            String dateSeleted = getArguments().getString("dateSeleted", "");
            String hourSearch = getArguments().getString("hourSearch", "");
            if (dateSeleted.length() > 0) {
                mEspacioReserva = new EspacioReserva("0", hourSearch, 0, dateSeleted);
                pax = getArguments().getInt("paxSearch", 2);

                mCurrentDate = new GregorianCalendar();
                mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());

                mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);

                cargarXHora(mEspacioReserva, mCurrentDate);
            }


            // When the host was started with cargaTC 1, the booking step opens at once with pax,
            // mEspacioReserva and the guest counters from the host's intent, so one of the
            // branches above must have set mEspacioReserva. Zone booking with option order "1"
            // opens the consumption-type dialog, zone booking otherwise opens the zone dialog, and
            // without zone booking MSReservaActivity starts for a result.
            int cargaTC = getActivity().getIntent().getExtras().getInt("cargaTC", 0);
            String contadorAdult = getActivity().getIntent().getExtras().getString("contadorAdult", "");
            String contadorChild = getActivity().getIntent().getExtras().getString("contadorChild", "");
            String contadorInfant = getActivity().getIntent().getExtras().getString("contadorInfant", "");
            String contadorPet = getActivity().getIntent().getExtras().getString("contadorPet", "");

            if (cargaTC == 1) {
                if (mLocal.getLibroReservasPorZona().compareTo("1") == 0) {
                    if (mLocal.getLibroOrdenOpciones().compareTo("1") == 0) {
                        FragmentManager fm = getFragmentManager();
                        MSOptionTypeConsumption fr = new MSOptionTypeConsumption();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", mLocal);
                        bundle.putInt("CantidadPartySize", pax);
                        bundle.putString("CalendarSelected", mEspacioReserva.getFecha());
                        bundle.putParcelable("pe.selriza.extras.EXTRA_HORARIO", mEspacioReserva);
                        bundle.putString("HoraSelected", mEspacioReserva.getHora());
                        bundle.putString("contadorAdult", contadorAdult);
                        bundle.putString("contadorChild", contadorChild);
                        bundle.putString("contadorInfant", contadorInfant);
                        bundle.putString("contadorPet", contadorPet);
                        // cerrarActivity carries cargaTC, which is 1 inside this branch.
                        bundle.putInt("cerrarActivity", cargaTC);

                        fr.setArguments(bundle);
                        fr.show(fm, null);

                    } else {
                        FragmentManager fm = getFragmentManager();
                        MSOptionZones fr = new MSOptionZones();

                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("pe.selriza.extras.EXTRA_LOCAL", mLocal);
                        bundle2.putInt("pe.selriza.extras.EXTRA_NUM_PERSONA", pax);
                        bundle2.putInt("CantidadPartySize", pax);
                        bundle2.putString("CalendarSelected", mEspacioReserva.getFecha());
                        bundle2.putParcelable("pe.selriza.extras.EXTRA_HORARIO", mEspacioReserva);
                        bundle2.putString("HoraSelected", mEspacioReserva.getHora());

                        bundle2.putString("contadorAdult", contadorAdult);
                        bundle2.putString("contadorChild", contadorChild);
                        bundle2.putString("contadorInfant", contadorInfant);
                        bundle2.putString("contadorPet", contadorPet);

                        bundle2.putInt("cerrarActivity", cargaTC);
                        fr.setArguments(bundle2);
                        fr.show(fm, null);

                    }
                } else {
                    Intent intent = new Intent(getActivity(), MSReservaActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", mLocal);
                    intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                    intent.putExtra("CantidadPartySize", pax);
                    intent.putExtra("CalendarSelected", mEspacioReserva.getFecha());
                    intent.putExtra("HoraSelected", mEspacioReserva.getHora());
                    intent.putExtra("espacioReservaPago", mEspacioReserva.getSelected());
                    intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", mEspacioReserva);
                    intent.putExtra("contadorAdult", contadorAdult);
                    intent.putExtra("contadorChild", contadorChild);
                    intent.putExtra("contadorInfant", contadorInfant);
                    intent.putExtra("contadorPet", contadorPet);
                    intent.putExtra("cerrarActivity", cargaTC);
                    // A cancel result from this screen is handled under REQUEST_HACER_RESERVA in
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_HACER_RESERVA);
                }
            }
        }


    }

    /**
     * Shows RecommendedDialogFragment for this local in the fragment's own manager.
     */
    public void gotoRecommended() {
        FragmentManager fm = getFragmentManager();
        RecommendedDialogFragment fr = new RecommendedDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", mLocal);

        fr.setArguments(bundle);
        fr.show(fm, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HACER_RESERVA && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_SHEDULE) {
            if (resultCode == Activity.RESULT_OK) {
                MSRecommendation recommendation = data.getParcelableExtra("recommendation");
                if (recommendation != null) {
                    // The new local carries only an id and an empty name, so the next screen's
                    // cargarDatos looks it up by id unless the parsed id is 0. A non-numeric id
                    // throws NumberFormatException.
                    Local local = new Local(Integer.parseInt(recommendation.getLocalId()), "");
                    Intent intent = new Intent(getActivity(), LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    startActivity(intent);
                } else {
                    try {
                        // setTime with a date parsed from yyyy-MM-dd puts mCurrentDate at midnight
                        // of that day. The hour still reaches the server because cargarXHora takes
                        // it from the slot, not from the calendar. A ParseException is thrown
                        // before anything is assigned, so the date and slot stay unchanged.
                        EspacioReserva espacioReserva = data.getParcelableExtra("espacioReserva");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = format.parse(espacioReserva.getFecha());
                        mCurrentDate.setTime(date);
                        setFechaEnWidget();
                        wHorarios.setText(espacioReserva.toString());
                        mEspacioReserva = espacioReserva;
                        // Gray marks a slot the user picked, while the tasks use yellow where they
                        // fell back to a default.
                        wHorarios.setBackgroundResource(R.drawable.background_gray_corner_gray);
                        cargarXHora(espacioReserva, mCurrentDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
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
    public void showErrorDialog(String error) {
        MessageDialog.showErrorMessageDialog(getContext(), error);
    }

    @Override
    public void showErrorLocalReservation(String message) {
        String phones = mLocal.getTelefono().split("/")[0].replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
        MesaApp.firebaseTracking("Detalle", mLocal.getNombre(), "Llamar Restaurante");

        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccesRecomendations(MSRecommendationResponse recommendationResponse) {
        Intent intent = new Intent(localActivity, MSRecommendationLocalsActivity.class);
        intent.putExtra("idLocal", String.valueOf(mLocal.getId()));
        intent.putParcelableArrayListExtra("recommendations", recommendationResponse.getRecommendations());
        intent.putExtra("phone", mLocal.getTelefono());
        intent.putExtra("name", mLocal.getNombre());
        intent.putExtra("message", recommendationResponse.getMessage());
        startActivityForResult(intent, REQUEST_SHEDULE);
    }

    /**
     * Opens the date picker with this fragment as its parent; setCurrentDate is the MesaDateAction
     * method that receives a picked date.
     */
    public void seleccionarFecha(View v) {
        OldDatePickerFragment datePicker = new OldDatePickerFragment();
        datePicker.setParent(this);
        datePicker.show(localActivity.getSupportFragmentManager(), "frag_date_picker");
    }

    @Override
    public Calendar getCurrentDate() {
        return mCurrentDate;
    }

    @Override
    public void setCurrentDate(int year, int month, int dayOfMonth) {
        if (mCurrentDate == null)
            mCurrentDate = new GregorianCalendar();

        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, month);
        mCurrentDate.set(Calendar.DATE, dayOfMonth);
        cargarXFecha(DateFormat.format("yyyy-MM-dd", mCurrentDate).toString());

        setFechaEnWidget();
    }

    private void setFechaEnWidget() {
        // Formats with the locale pattern in date_format_detail and strips every period, so
        // abbreviated day or month names that end in one lose it.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_detail));
        String date = format.format(mCurrentDate.getTime());
        date = date.replace(".", "");
        wFecha.setText(date);
    }

    /**
     * Starts an availability check for a date given as yyyy-MM-dd, with tipo "1" and the signed-in
     * user's token; a signed-in Usuario is required because its token is read directly. datebar is
     * also kept in the task for the recommendation screen.
     */
    public void cargarXFecha(String datebar) {
        Usuario usuario = SessionStore.getInstance(localActivity.getApplicationContext()).getUsuario();

        Bundle bundle = new Bundle();
        bundle.putString("fecha", datebar);
        bundle.putString("token", usuario.getToken());
        bundle.putString("idLocal", "" + mLocal.getId());
        bundle.putString("idioma", Utils.getIdioma());
        bundle.putString("tipo", "1");
        tareaFecha = new obtenerProgXFecha(datebar);
        tareaFecha.execute(bundle);
    }


    /**
     * Replaces the slot picker's click handler for the given slots. With 10 or more slots, a plain
     * list dialog lets the user pick one, which is then selected, marked gray and checked with
     * cargarXHora on the current date. With fewer slots, for example 4,
     * MSRecommendationSheduleActivity opens and its choice returns through onActivityResult.
     */
    public void cargarHorarios(final EspacioReserva[] parametros) {
        wHorarios.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copied into an ArrayList because the parcelable list extra needs one.
                ArrayList<EspacioReserva> espacios = new ArrayList<>(Arrays.asList(parametros));

                if (espacios.size() >= 10) {

                    CharSequence[] horas = new CharSequence[parametros.length];
                    for (int i = 0; i < parametros.length; i++) {
                        horas[i] = parametros[i].toString();
                    }

                    String title = localActivity.getString(R.string.horario);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(localActivity);
                    dialog.setTitle(title);

                    dialog.setItems(horas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            wHorarios.setSelection(i);
                            Log.i("CLICK", "HORA");
                            wHorarios.setBackgroundResource(R.drawable.background_gray_corner_gray);
                            cargarXHora(parametros[i], mCurrentDate);


                        }
                    });

                    dialog.create().show();
                } else {
                    Intent intent = new Intent(localActivity, MSRecommendationSheduleActivity.class);
                    intent.putExtra("idLocal", String.valueOf(mLocal.getId()));
                    intent.putParcelableArrayListExtra("espacioReservas", espacios);
                    startActivityForResult(intent, REQUEST_SHEDULE);
                }

            }
        });
    }

    /**
     * Starts an hour check for one slot. The date comes from ceParam and the hour from the slot,
     * so a calendar set to midnight still checks the right hour. mEspacioReserva is assigned first
     * because the task matches the new slot list against it.
     */
    public void cargarXHora(EspacioReserva espacioParam, Calendar ceParam) {

        Usuario usuario = SessionStore.getInstance(localActivity.getApplicationContext()).getUsuario();
        mEspacioReserva = espacioParam;
        Bundle bundle = new Bundle();
        bundle.putString("fecha", DateFormat.format("yyyy-MM-dd", ceParam).toString());
        bundle.putString("token", usuario.getToken());
        bundle.putString("hora", espacioParam.getHora());

        bundle.putString("idLocal", "" + mLocal.getId());
        bundle.putString("idioma", Utils.getIdioma());

        tareaHora = new obtenerProgXHora();
        tareaHora.execute(bundle);
    }

    /**
     * Shows the message under the error title; the pickup checks use it.
     */
    private void showMessageError(String message) {
        MessageDialog.showMessageDialog2(getActivity(), getString(R.string.title_error), message);
    }

    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget mslocalWidget) {
        stopLoading();

        typePurchase = new TypePurchase(true, true);

        boolean isDelivery = typePurchase.isDelivery();
        boolean isTakeout = typePurchase.isTakeout();

        // && binds tighter than ||, so this holds when both flags are set or when neither is.
        if (isDelivery && isTakeout || !isDelivery && !isTakeout) {

            String mensaje_representante_no_delivery = getMessageErrorIsNotDelivery(mslocalWidget);
            if (mensaje_representante_no_delivery != null) {

                String mensaje_representante_no_takeout = getMessageErrorIsNotTakeout(mslocalWidget);
                if (mensaje_representante_no_takeout != null) {

                    String mensaje = mensaje_representante_no_delivery + "\n" + mensaje_representante_no_takeout;
                    showMessageError(mensaje);
                } else {

                    onClickPickupSuccess();
                }
            } else {

                onClickPickupSuccess();
            }
        } else {

            if (isTakeout) {
                // Takeout only: pickup opens when this local's takeout schedule has days;
                // otherwise the not-takeout message shows.
                List<MSDayPickup> sheduleTakeout = getDatesTakeout(mslocalWidget, mLocal.getId());
                if (sheduleTakeout != null && !sheduleTakeout.isEmpty()) {

                    onClickPickupSuccess();
                } else {

                    String mensajeTakeout = MesaApp.getContext().getString(R.string.restaurant_not_takeout);
                    showMessageError(mensajeTakeout);
                }
            } else {

                // Delivery only: runs the checks in the same order as
                // getMessageErrorIsNotDelivery, but each failing step shows its own message
                // instead of returning it.
                List<MSDayPickup> sheduleDelivery = getDatesDelivery(mslocalWidget, mLocal.getId());
                if (mslocalWidget.getGroupsDelivery() != null && !mslocalWidget.getGroupsDelivery().isEmpty()) {

                    List<MSUserAddress> addresses = new ArrayList<>();
                    // Only the first address whose default flag is "1" is kept; a list without one
                    // ends in the no-address message.
                    if (mslocalWidget.getUserAdresses() != null)
                        for (MSUserAddress address : mslocalWidget.getUserAdresses())
                            if (address.getMDefault().equals("1")) {
                                addresses.add(address);
                                break;
                            }


                    if (!addresses.isEmpty()) {

                        // The presenter maps the default address to delivery data, and a null
                        // group leads to the empty_zone_out message.
                        if (presenter.userAddressToDeliveryData(mslocalWidget, addresses.get(0)).getGroupDelivery() != null) {

                            if (sheduleDelivery != null && !sheduleDelivery.isEmpty()) {

                                onClickPickupSuccess();
                            } else {

                                String mensajeDelivery = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                                showMessageError(mensajeDelivery);
                            }
                        } else {

                            String mensaje_zona_servicio_delivery = MesaApp.getContext().getString(R.string.empty_zone_out);
                            showMessageError(mensaje_zona_servicio_delivery);
                        }
                    } else {

                        String mensaje_no_exist_address_for_delivery = MesaApp.getContext().getString(R.string.location_not_have_address_added);
                        showMessageError(mensaje_no_exist_address_for_delivery);
                    }

                } else {

                    String mensajeDelivery = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                    showMessageError(mensajeDelivery);
                }
            }
        }
    }

    @Override
    public void getLocalWidgetsError(String mensaje_error) {
        MessageDialog.showMessageDialog(getActivity(), mensaje_error);
    }

    /**
     * Returns the delivery schedule of the first group whose localId equals idLocal, or null when
     * no group matches; callers treat null like an empty schedule.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget msLocalWidget, int idLocal) {
        for (MSLocalGroupShedule group : msLocalWidget.getGroupShedule()) {
            if (group.getLocalId() == idLocal) {
                return group.getSheduleDelivery();
            }
        }
        return null;
    }

    /**
     * Same lookup as getDatesDelivery, but for the takeout schedule.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget msLocalWidget, int idLocal) {
        for (MSLocalGroupShedule group : msLocalWidget.getGroupShedule()) {
            if (group.getLocalId() == idLocal) {
                return group.getSheduleTakeout();
            }
        }
        return null;
    }

    /**
     * Returns null when delivery is possible; otherwise it returns the message of the first check
     * that fails. The checks run in this order: the widget has delivery groups, the user has a
     * default address, that address maps to a delivery group, and this local has a non-empty
     * delivery schedule. The schedule is looked up first but read only in the last check.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget msLocalWidget) {
        List<MSDayPickup> sheduleDelivery = getDatesDelivery(msLocalWidget, mLocal.getId());

        String mensaje_error_delivery = null;

        if (msLocalWidget.getGroupsDelivery() != null && !msLocalWidget.getGroupsDelivery().isEmpty()) {

            List<MSUserAddress> addresses = new ArrayList<>();
            if (msLocalWidget.getUserAdresses() != null)
                for (MSUserAddress address : msLocalWidget.getUserAdresses())
                    if (address.getMDefault().equals("1")) {
                        addresses.add(address);
                        break;
                    }

            if (!addresses.isEmpty()) {

                if (presenter.userAddressToDeliveryData(msLocalWidget, addresses.get(0)).getGroupDelivery() != null) {

                    if (sheduleDelivery != null && !sheduleDelivery.isEmpty())
                        mensaje_error_delivery = null;
                    else
                        mensaje_error_delivery = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                } else
                    mensaje_error_delivery = MesaApp.getContext().getString(R.string.empty_zone_out);
            } else
                mensaje_error_delivery = MesaApp.getContext().getString(R.string.location_not_have_address_added);
        } else
            mensaje_error_delivery = MesaApp.getContext().getString(R.string.restaurant_not_delivery);

        return mensaje_error_delivery;
    }

    /**
     * Returns the not-takeout message when this local has no takeout schedule or an empty one, and
     * null otherwise.
     */
    public String getMessageErrorIsNotTakeout(MSLocalWidget msLocalWidget) {
        List<MSDayPickup> sheduleTakeout = getDatesTakeout(msLocalWidget, mLocal.getId());
        String mensaje_error_takeout = null;
        if (sheduleTakeout == null || sheduleTakeout.isEmpty())
            mensaje_error_takeout = MesaApp.getContext().getString(R.string.restaurant_not_takeout);
        return mensaje_error_takeout;
    }


    /**
     * Rebuilds every tab for the current mLocal in a fixed order: detail, experiences (only when
     * that list is non-empty), dishes, about, comments and photos. That gives 5 or 6 tabs.
     * onshowCommets, onshowPhotos and onShowExperience hard-code these positions, so any change in
     * order must be mirrored there.
     */
    public void reloadData() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        DetalleFragment detalleFragment = DetalleFragment.newInstance();
        detalleFragment.setLocal(mLocal);

        fragments.add(detalleFragment);
        titles.add(getResources().getString(R.string.tab_main_menu_detalle));

        if (mLocal.getExperiences() != null) {
            if (mLocal.getExperiences().size() > 0) {
                fragments.add(MSExperienceLocalFragment.newInstance(mLocal));
                titles.add(getResources().getString(R.string.action_menu_experience));
            }
        }

        PlatosFragment platosFragment = PlatosFragment.newInstance();
        platosFragment.setLocal(mLocal);
        fragments.add(platosFragment);
        titles.add(getResources().getString(R.string.tab_main_menu_platos));

        MSAcercaDeFragment acercaDeFragment = MSAcercaDeFragment.newInstance();
        acercaDeFragment.setLocal(mLocal);
        fragments.add(acercaDeFragment);
        titles.add(getResources().getString(R.string.tab_main_menu_acerca_de));

        ComentariosListFragment comentariosFragment = ComentariosListFragment.newInstance(mLocal);
        comentariosFragment.setLocal(mLocal);
        fragments.add(comentariosFragment);
        titles.add(getResources().getString(R.string.tab_main_menu_comentarios));

        MSPhotoLocalFragment photoFragment = MSPhotoLocalFragment.newInstance();
        photoFragment.setLocal(mLocal);
        fragments.add(photoFragment);
        titles.add(getResources().getString(R.string.tab_main_menu_fotos));


        // Installs a new adapter on the activity's fragment manager. FragmentPagerAdapter reuses a
        // fragment already added at the same position instead of calling getItem, which is why
        // instantiateItem pushes mLocal into reused detail and experience pages.
        mAdapter = new LocalPagerAdapter(this.getActivity().getSupportFragmentManager(), fragments, titles);

        mPager.setAdapter(mAdapter);

        mTabs.setViewPager(mPager);

        // Each tab change sets the reservation bar and logs a tracking event. Detail, dishes and
        // about re-run updateUIInvitado, while experiences, comments and photos hide the bar.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the page in the adapter's list. Only its type is tested, so a reused
                // instance at that position gives the same result.
                Fragment fragment = mAdapter.getFragments().get(position);
                if (fragment instanceof DetalleFragment) {
                    updateUIInvitado();
                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Detalle");
                }
                if (fragment instanceof MSExperienceLocalFragment) {
                    lnyReserva.setVisibility(View.GONE);
                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Experiencias");
                } else if (fragment instanceof PlatosFragment) {
                    updateUIInvitado();
                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Platos");
                } else if (fragment instanceof MSAcercaDeFragment) {
                    updateUIInvitado();
                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Acerca de");
                } else if (fragment instanceof ComentariosListFragment) {
                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Comentarios");
                    lnyReserva.setVisibility(View.GONE);
                } else if (fragment instanceof MSPhotoLocalFragment) {

                    MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Galeria");
                    lnyReserva.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Asks the presenter for local recommendations for today's date as yyyy-MM-dd, with type "1".
     * It runs when the call permission is granted.
     */
    public void onLlamar() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        getPresenter().getLocalRecommendation(SessionStore.getInstance(MesaApp.getInstance()).getToken(),
                currentDate,
                String.valueOf(mLocal.getId()),
                "1",
                Utils.getIdioma());
    }

    /**
     * Opens MSWebActivity on the reservation button's external URL, flagged as coming from a local
     * and carrying its name. Request code 100 matches no branch of onActivityResult, so its result
     * is not acted on here.
     */
    public void onBotonReservaUrl() {

        Intent i = new Intent(MesaApp.context, MSWebActivity.class);

        i.putExtra("url", mLocal.getBotonReserva().getExternalUrl());
        i.putExtra("izipay", false);
        i.putExtra("onceaday", false);
        i.putExtra("mLocal", true);
        i.putExtra("mLocalName", mLocal.getNombre());
        startActivityForResult(i, 100);

    }

    /**
     * For the widget value CHAT only a tracking event is logged. Any other non-null value is
     * opened as a URI with ACTION_VIEW, and startActivity throws if no app can handle it.
     */
    public void onOther() {
        if (mLocal.getExternalWidget() != null) {
            if (mLocal.getExternalWidget().compareTo("CHAT") == 0) {

                SessionStore.getInstance(getContext()).getUsuario();

                MesaApp.firebaseTracking("Detalle", mLocal.getNombre(), "Chat");

            } else {
                MesaApp.firebaseTracking("Detalle", mLocal.getNombre(), "ExternalWidget");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLocal.getExternalWidget())));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLlamar();
                } else
                    Log.d("TAG", "Call Permission Not Granted");
                break;

            default:
                break;
        }
    }


    /**
     * Back from any other tab first returns to the detail tab at index 0; back from the detail tab
     * finishes the host activity.
     */
    public void onBackPressed() {
        if (mPager.getCurrentItem() != 0)
            mPager.setCurrentItem(0);
        else getActivity().finish();
    }

    /**
     * Comments sit at index 3, or at 4 when the experiences tab is present, matching the order
     * built in reloadData.
     */
    public void onshowCommets() {

        int commets = 3;
        if (mLocal != null)
            if (mLocal.getExperiences() != null) {
                if (mLocal.getExperiences().size() > 0) {
                    commets = 4;
                }
            }

        if (mPager.getCurrentItem() != commets)
            mPager.setCurrentItem(commets);
    }

    /**
     * Photos sit at index 4, or at 5 when the experiences tab is present.
     */
    public void onshowPhotos() {
        int fotos = 4;
        if (mLocal != null)
            if (mLocal.getExperiences() != null) {
                if (mLocal.getExperiences().size() > 0) {
                    fotos = 5;
                }
            }

        if (mPager.getCurrentItem() != fotos)
            mPager.setCurrentItem(fotos);
    }


    /**
     * Index 1 is the experiences tab only when reloadData added it; otherwise it is the dishes
     * tab.
     */
    public void onShowExperience() {
        if (mPager.getCurrentItem() != 1)
            mPager.setCurrentItem(1);
    }

    /**
     * Copies the local's display data into an MSPickupLocal, with several fields left as empty
     * strings, and stores it in SessionStore. It then opens MSPickUpDetailTempActivity with
     * typePurchase serialized in the extras.
     */
    private void onClickPickupSuccess() {
        MSPickupLocal localTogo = new MSPickupLocal(
                String.valueOf(mLocal.getId()),
                mLocal.getNombre(),
                mLocal.getTipoComida(),
                mLocal.getPrecioPromedio(),
                mLocal.getHorarioAtencion(),
                mLocal.getDireccion(),
                "",
                mLocal.getImagenPrincipal(),
                "",
                mLocal.getLatitud(),
                mLocal.getLongitud(),
                mLocal.getExternalWidget(),
                "",
                "");

        localTogo.setLocalAttention(mLocal.getEcommerceAtencion());

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);

        Intent intent = new Intent(getContext(), MSPickUpDetailTempActivity.class);
        intent.putExtras(bundle);

        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(localTogo);

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tareaFecha != null) {
            tareaFecha.cancel(true);
            tareaFecha.dialogo.dismiss();
        }
        if (tareaHora != null) {
            tareaHora.cancel(true);
            tareaHora.dialogo.dismiss();
        }
        presenter.removeComposeDisposable();
    }

    /**
     * Pager adapter over two parallel lists: position i shows fragments[i] under titles[i]. The
     * count comes from titles, so both lists must have the same length.
     */
    public class LocalPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;
        ArrayList<String> titles;

        public LocalPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * Exposes the list so the page listener can tell which kind of page was selected.
         */
        public ArrayList<Fragment> getFragments() {
            return this.fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof DetalleFragment) {
                DetalleFragment f = (DetalleFragment) fragment;
                f.setLocal(LocalFragment.this.mLocal);
                return f;
            } else if (fragment instanceof MSExperienceLocalFragment) {
                MSExperienceLocalFragment f = (MSExperienceLocalFragment) fragment;
                f.setLocal(LocalFragment.this.mLocal);
                return f;
            }

            return fragment;
        }
    }

    /**
     * Checks availability for a newly picked date. The gateway's 0, 1 and 2 become "0", "1" and
     * "2"; any other code becomes "", which has its own branch. A caught exception also returns
     * "", but its error is shown and the form is left as it was. The slot list is read from
     * MesaApp.espacios, not from the task's result.
     */
    class obtenerProgXFecha extends AsyncTask<Bundle, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute or, for a cancelled task, in
         * onDestroy.
         */
        private ProgressDialog dialogo;
        /**
         * Set on the background thread only when the gateway call throws; onPostExecute then shows
         * it and skips the result handling.
         */
        private String error;
        /**
         * Requested date as yyyy-MM-dd, passed on as dateRecommend in the code 2 case.
         */
        String datebar;

        public obtenerProgXFecha(String db) {
            datebar = db;
        }

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(localActivity);
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... p1) {
            try {
                int retorno = ReservaGateway.verificarReservaXFecha(p1[0], localActivity);
                if (retorno == 0)
                    return "0";
                else if (retorno == 1)
                    return "1";
                else if (retorno == 2)
                    return "2";
            } catch (IOException e) {
                e.printStackTrace();
                error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
            } catch (GatewayException e) {
                e.printStackTrace();
                error = e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("log", "obtenerProgXFecha");
            dialogo.dismiss();
            if (error != null) {
                new AlertDialog.Builder(localActivity).setMessage(error).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
                return;
            }
            // Date available: refills the slot picker from MesaApp.espacios and reselects the slot
            // whose hour equals the current one, so 20:00 found at index 3 selects index 3. With
            // no match, index 0 is selected and the picker turns yellow. The party sizes reset to
            // index 1, or to 0 with a single entry, and an empty list blanks and disables the
            // picker.
            if (result.equals("1")) {
                wHorarios.setEnabled(true);
                wMaximoPersonas.setEnabled(true);

                EspacioReserva[] array = MesaApp.espacios;
                wHorarios.setEntries(array);
                boolean hubo = false;
                for (int i = 0; i < array.length; i++) {
                    EspacioReserva item = array[i];
                    if (item.getHora().compareTo(mEspacioReserva.getHora()) == 0) {
                        wHorarios.setSelection(i);
                        hubo = true;
                        break;
                    }
                }
                if (hubo == false) {
                    wHorarios.setSelection(0);
                    wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                }

                wMaximoPersonas.setEntries(MesaApp.maximosShort);
                if (MesaApp.maximosShort.length > 1) {
                    wMaximoPersonas.setSelection(1);
                } else if (MesaApp.maximosShort.length > 0) {
                    wMaximoPersonas.setSelection(0);
                } else {
                    wMaximoPersonas.setText("");
                    wMaximoPersonas.setEnabled(false);
                }


                // The party-size picker is marked yellow in every outcome of this case.
                wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                cargarHorarios(array);

            } else if (result.equals("0")) {
                EspacioReserva[] espacios = new EspacioReserva[0];
                wHorarios.setEntries(espacios);

                String s = getString(R.string.reserva_verificacion_caso0);
                new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
            } else if (result.equals("2")) {
                wHorarios.setEnabled(true);
                wMaximoPersonas.setEnabled(true);
                EspacioReserva[] array = MesaApp.espacios;
                wHorarios.setEntries(array);
                wHorarios.setSelection(0);
                wMaximoPersonas.setEntries(MesaApp.maximosShort);
                Log.i("log", "horarios2 = " + array.length);
                if (MesaApp.maximosShort.length > 1) {
                    wMaximoPersonas.setSelection(1);
                } else if (MesaApp.maximosShort.length > 0) {
                    wMaximoPersonas.setSelection(0);
                } else {
                    wMaximoPersonas.setText("");
                    wMaximoPersonas.setEnabled(false);
                }
                Log.i("log", "horarios2b = " + wHorarios.getmEntries().length);
                wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                cargarHorarios(array);
                // Reads the selection back so that mCurrentDate and the label follow the first
                // slot's own fecha and hora.
                mEspacioReserva = (EspacioReserva) wHorarios.getSelectedItem();
                mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());
                mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);
                setFechaEnWidget();

                String s = MesaApp.mensajeCambioFecha != null && MesaApp.mensajeCambioFecha.length() > 0 ? MesaApp.mensajeCambioFecha : getString(R.string.reserva_verificacion_caso2);

                Intent intent = new Intent(localActivity, MSRecommendationSheduleLocalsActivity.class);
                intent.putExtra("idLocal", String.valueOf(mLocal.getId()));
                intent.putParcelableArrayListExtra("espacioReservas", new ArrayList<>(Arrays.asList(array)));
                intent.putExtra("dateRecommend", datebar);
                intent.putExtra("message", s);
                startActivityForResult(intent, REQUEST_SHEDULE);
            } else {
                if (MesaApp.espacios != null) {
                    wHorarios.setEnabled(true);
                    wMaximoPersonas.setEnabled(true);
                    EspacioReserva[] array = MesaApp.espacios;
                    wHorarios.setEntries(array);
                    wHorarios.setSelection(0);
                    wMaximoPersonas.setEntries(MesaApp.maximosShort);
                    Log.i("log", "horarios2 = " + array.length);
                    if (MesaApp.maximosShort.length > 1) {
                        wMaximoPersonas.setSelection(1);
                    } else if (MesaApp.maximosShort.length > 0) {
                        wMaximoPersonas.setSelection(0);
                    } else {
                        wMaximoPersonas.setText("");
                        wMaximoPersonas.setEnabled(false);
                    }
                    Log.i("log", "horarios2b = " + wHorarios.getmEntries().length);
                    wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    cargarHorarios(array);
                    mEspacioReserva = (EspacioReserva) wHorarios.getSelectedItem();
                    mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                    int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());
                    mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                    mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                    mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);
                    setFechaEnWidget();
                }
                String s = getString(R.string.reserva_verificacion_caso0);
                new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }
    }

    /**
     * Checks availability for one slot on one date. The gateway's 0, 1 and 2 become strings, and
     * any other code, or a caught exception, becomes an empty string; after an exception the error
     * text is shown instead of handling a result. Like the date task, it refills the pickers from
     * MesaApp.espacios.
     */
    class obtenerProgXHora extends AsyncTask<Bundle, Void, String> {

        /**
         * Dismissed in onPostExecute, or in onDestroy when the task is cancelled.
         */
        private ProgressDialog dialogo;
        private String error;

        @Override
        protected void onPreExecute() {
            dialogo = new ProgressDialog(localActivity);
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... p1) {
            try {
                int retorno = ReservaGateway.verificarReservaXHora(p1[0], localActivity);
                if (retorno == 0)
                    return "0";
                else if (retorno == 1)
                    return "1";
                else if (retorno == 2)
                    return "2";
            } catch (IOException e) {
                e.printStackTrace();
                error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
            } catch (GatewayException e) {
                e.printStackTrace();
                error = e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("loglog", "obtenerProgXHora");
            dialogo.dismiss();
            if (error != null) {
                new AlertDialog.Builder(localActivity).setMessage(error).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
                return;
            }
            // Slot available: finds the slot with the same hour as the requested one, and since
            // the loop has no break, the last match wins.
            if (result.equals("1")) {
                wHorarios.setEnabled(true);
                wMaximoPersonas.setEnabled(true);
                EspacioReserva[] array = MesaApp.espacios;
                wHorarios.setEntries(array);
                int index = -1;
                for (int i = 0; i < array.length; i++) {
                    EspacioReserva item = array[i];
                    if (item.getHora().compareTo(mEspacioReserva.getHora()) == 0) {
                        index = i;
                    }
                }
                if (array.length > 0) {
                    if (index >= 0) {
                        wHorarios.setSelection(index);
                    } else {
                        wHorarios.setSelection(0);
                        wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    }

                    // pax becomes a picker index as pax minus 1, so pax 2 selects index 1. When
                    // pax exceeds the number of entries, the picker falls back to index 1 or 0 and
                    // turns yellow, and an empty list is blanked and disabled.
                    int v = pax;
                    wMaximoPersonas.setEntries(MesaApp.maximosShort);
                    if (v <= MesaApp.maximosShort.length) {
                        wMaximoPersonas.setSelection(v - 1);
                    } else {
                        if (MesaApp.maximosShort.length > 1) {
                            wMaximoPersonas.setSelection(1);
                        } else if (MesaApp.maximosShort.length > 0) {
                            wMaximoPersonas.setSelection(0);
                        } else {
                            wMaximoPersonas.setText("");
                            wMaximoPersonas.setEnabled(false);
                        }
                        wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    }

                    cargarHorarios(array);
                    // The date and hour are then re-derived from the slot actually selected, which
                    // is either the requested one or the first.
                    mEspacioReserva = (EspacioReserva) wHorarios.getSelectedItem();
                    mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                    int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());
                    mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                    mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                    mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);
                    setFechaEnWidget();
                } else {
                    // An empty slot list shows the case-0 message.
                    wHorarios.setEntries(array);
                    String s = getString(R.string.reserva_verificacion_caso0);
                    new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                            .show();
                }

            } else if (result.equals("2")) {
                wHorarios.setEnabled(true);
                wMaximoPersonas.setEnabled(true);
                EspacioReserva[] array = MesaApp.espacios;
                wHorarios.setEntries(array);
                int index = -1;
                for (int i = 0; i < array.length; i++) {
                    EspacioReserva item = array[i];
                    if (item.getId().compareTo(mEspacioReserva.getId()) == 0) {
                        index = i;
                    }
                }

                if (array.length > 0) {

                    if (index >= 0) {
                        wHorarios.setSelection(index);
                    } else {
                        wHorarios.setSelection(0);
                        wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    }
                    // The current selection's id is reused as a size, so an id of 4 selects index
                    // 3 in the refreshed list.
                    int v = ((MaximoPersona) wMaximoPersonas.getSelectedItem()).getId();
                    wMaximoPersonas.setEntries(MesaApp.maximosShort);
                    if (v <= MesaApp.maximosShort.length) {
                        wMaximoPersonas.setSelection(v - 1);
                    } else {
                        if (MesaApp.maximosShort.length > 1) {
                            wMaximoPersonas.setSelection(1);
                        } else if (MesaApp.maximosShort.length > 0) {
                            wMaximoPersonas.setSelection(0);
                        } else {
                            wMaximoPersonas.setText("");
                            wMaximoPersonas.setEnabled(false);
                        }
                        wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
                    }
                    mEspacioReserva = (EspacioReserva) wHorarios.getSelectedItem();
                    mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
                    int[] dateCurrent = Utils.parseDia(mEspacioReserva.getFecha());
                    mCurrentDate.set(Calendar.YEAR, dateCurrent[0]);
                    mCurrentDate.set(Calendar.MONTH, dateCurrent[1] - 1);
                    mCurrentDate.set(Calendar.DAY_OF_MONTH, dateCurrent[2]);
                    setFechaEnWidget();

                    String s = getString(R.string.reserva_verificacion_caso2);
                    new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                            .show();
                    cargarHorarios(array);
                } else {
                    wHorarios.setEntries(array);
                    String s = getString(R.string.reserva_verificacion_caso0);
                    new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                            .show();
                }
            } else {
                EspacioReserva[] espacios = new EspacioReserva[0];
                wHorarios.setEntries(espacios);
                String s = getString(R.string.reserva_verificacion_caso0);
                new AlertDialog.Builder(localActivity).setMessage(s).setCancelable(false).setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }


    }

}

/*
 * Runs a restaurant table search in which the user picks a date, a half-hour slot, a party size
 * and optional cuisine and nearness filters, then shows the matching locals. The selected date and
 * filters live as extras on the activity's own launching Intent, while the slot, party counts and
 * request mode live in fields. setupView builds the default slots, picks the next one from now and
 * sends the first search through SearchPresenter. The presenter answers through onSuccesFilter,
 * which opens a picker, and onSuccesLocals, which fills the list. Picker results come back in
 * onActivityResult, keyed by the request codes.
 */
package pe.selriza.app.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.domain.ClsOption;
import pe.selriza.app.domain.ClsTurno;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.SearchPresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.app.ui.adapter.MSNetflixAdapter;
import pe.selriza.app.ui.adapter.MSResultAdapter;
import pe.selriza.app.ui.viewmodel.ISearchView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

public class MSNewSearchActivity extends BaseActivity implements ISearchView {


    /**
     * Created on first use by getPresenter, so use getPresenter() rather than this field directly.
     */
    SearchPresenter searchPresenter;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;

    /**
     * Party-size cap passed to the diner picker as "total". It is reset to 20 when no cuisine
     * option is chosen, and it is replaced by the server's cantidadPersonas whenever that value is
     * positive.
     */
    private int personasMax = 20;

    /**
     * Last cantidadPersonas from a search response, or 0 after an empty result. It is passed to
     * the diner picker as "totalMessage".
     */
    private int personasMaxMessage = 0;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.imgArrow)
    ImageView imgArrow;

    @BindView(R.id.txtHour)
    TextView txtHour;

    @BindView(R.id.txtDiner)
    TextView txtDiner;

    @BindView(R.id.txtRestaurante)
    TextView txtRestaurante;

    @BindView(R.id.txtCercania)
    TextView txtCercania;

    @BindView(R.id.llCalendar)
    View llCalendar;

    @BindView(R.id.llHours)
    View llHours;


    @BindView(R.id.llDiner)
    View llDiner;

    @BindView(R.id.llNear)
    View llNear;

    /**
     * Party counts, starting at two adults. Their sum is shown in txtDiner, sent with each hour
     * search and passed on to the reservation screen.
     */
    private int personasAdultoSeleted = 2;

    private int personasNinosSeleted = 0;

    private int personasBebesSeleted = 0;

    MSNetflixAdapter netflixAdapter;

    /**
     * Working date. It is mirrored as a "dd/MM/yyyy" string in the intent extra "fecha", and
     * getDateSeleted re-reads it from there before each search.
     */
    Date dateSeleted;

    /**
     * Currently selected slot. Its toString() is shown in txtHour and sent as "hora", and turnos
     * holds the slot groups it was picked from.
     */
    EspacioReserva espacioReserva;
    ArrayList<ClsTurno> turnos;

    /**
     * 1 means the cuisine picker and 2 the nearness picker. onSuccesFilter reads it to decide
     * which activity receives the fetched filter list.
     */
    int typeFilter = 0;

    /**
     * Search mode read by onSuccesLocals: 1 is a search at the selected hour, 2 is the all-day
     * retry after an empty answer, and 3 opens the hour picker with the returned slots.
     */
    int typeRequest = 0;

    /**
     * simpleDate is used for the intent extra and the calendar picker, and simpleDateServer is
     * used for request parameters and slot dates returned by the server.
     */
    SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat simpleDateServer = new SimpleDateFormat("yyyy-MM-dd");

    /// Pickers
    public final static int CALENDAR_INTENT = 180;
    /**
     * Request codes, together with CALENDAR_INTENT, that onActivityResult matches to decide which
     * picker has returned.
     */
    public final static int RESTAURANT_INTENT = 181;
    public final static int NEAR_INTENT = 182;

    public final static int DINER_INTENT = 183;

    public final static int HOUR_INTENT = 184;

    @Override
    protected SearchPresenter getPresenter() {
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(this, new LocalIteractor());
        }
        return this.searchPresenter;
    }

    @OnClick(R.id.llDiner)
    public void onDiner() {
        // Without a cuisine option the cap falls back to 20 with no message; otherwise the values
        // from the last search response are passed. The current counts are sent so the picker
        // opens with them.
        Intent intent = new Intent(this, MSNewSearchDinerActivity.class);
        if (getOptionRestaurant() != null) {
            intent.putExtra("total", personasMax);
            intent.putExtra("totalMessage", personasMaxMessage);
        }else{
            personasMax = 20;
            intent.putExtra("total", 20);
            intent.putExtra("totalMessage", 0);
        }
        intent.putExtra("adultos", personasAdultoSeleted);
        intent.putExtra("ninos",  personasNinosSeleted);
        intent.putExtra("bebes", personasBebesSeleted );
        startActivityForResult(intent, DINER_INTENT);
    }

    @OnClick(R.id.llCalendar)
    public void onCalendar() {
        Intent intent = new Intent(this, MSNewSearchCalendarActivity.class);
        // The date goes out in the same "dd/MM/yyyy" form that the result's "fecha" is expected
        // in, because setDateSeleted stores it and getDateSeleted parses it with simpleDate.
        intent.putExtra("fecha", simpleDate.format(dateSeleted));
        startActivityForResult(intent, CALENDAR_INTENT);
    }

    @OnClick(R.id.llHours)
    public void onHours() {
        // Mode 3 makes onSuccesLocals open the hour picker with the returned slots instead of
        // rebuilding the result list.
        typeRequest = 3;
        loadLocalAllDaySearch();
    }

    @OnClick(R.id.imgArrow)
    public void onArrow() {
        // The tag is "0" while the bar is expanded and "1" while it is collapsed. setupView sets
        // it to "0"; a null tag would make this cast fail.
        if (((String) imgArrow.getTag()).compareTo("0") == 0) {
            appBarLayout.setExpanded(false, true);
            imgArrow.setTag("1");
            imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        } else {
            appBarLayout.setExpanded(true, true);
            imgArrow.setTag("0");
            imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        }
    }


    @OnClick(R.id.llNear)
    public void onNear(){
        // The filter list is fetched first, and the picker itself is opened in onSuccesFilter
        // according to typeFilter.
        typeFilter = 2;
        getPresenter().getFilterSearch(SessionStore.getInstance(getApplicationContext()).getToken());
    }

    @OnClick(R.id.llRestaurant)
    public void onRestaurant(){
        typeFilter = 1;
        getPresenter().getFilterSearch(SessionStore.getInstance(getApplicationContext()).getToken());

    }

    @OnClick(R.id.imgClose)
    public void onClose(){
        finish();
    }

    @OnClick(2131362010)
    public void onClear() {
        // Clears both filters from the intent extras, resets their labels and immediately runs a
        // fresh search at the selected hour.
        MesaApp.firebaseTracking("Buscador", "nuevo", "limpiar");
        setOptionRestaurant(null);
        txtRestaurante.setText(getString(R.string.search_all));
        setOptionNear(null);
        txtCercania.setText(getString(R.string.search_near_placeholder));
        loadLocalSearch();
    }

    @OnClick(2131362052)
    public void onSearch() {
        loadLocalSearch();
    }

    private void loadDateText() {
        // The display pattern comes from a string resource, so the label format can differ from
        // the "dd/MM/yyyy" form kept in the extra.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.format_search));
        String fecha = simpleDateFormat.format(dateSeleted);
        txtDate.setText(fecha);
    }

    @Override
    protected void setupView() {
        // initDateAndHour must run before the next lines, since they format dateSeleted and call
        // espacioReserva.toString(). Both fields are null until it runs.
        setupLoader();
        initDateAndHour();
        getPresenter().getFilterSearchTemp(SessionStore.getInstance(getApplicationContext()).getToken());
            // Writes the default date, which may already be tomorrow, into the intent so that
            // getDateSeleted in loadLocalSearch parses back the same day.
            setDateSeleted(simpleDate.format(dateSeleted));
            txtHour.setText(espacioReserva.toString());
            updatePerson();
            loadDateText();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        imgArrow.setTag("0");

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shows the down arrow only when the bar is fully collapsed, meaning the absolute
                // offset equals the total scroll range, and the up arrow at any other offset.
                if ((Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()) == 0) {
                    imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else {
                    imgArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                }
            }
        });

        // First search, run in mode 1 with the default date, slot and party of two adults.
        loadLocalSearch();
    }

    private void initDateAndHour() {

        dateSeleted = new Date();

        initHour();
    }

    // Builds the default half-hour slots (breakfast, lunch, dinner) and picks the next one from now
    private void initHour() {
        // One calendar is reused for every slot, and only its hour and minute change; at the end
        // it still holds today's date at 23:30.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        ArrayList<ClsTurno> turnosTemp = new ArrayList<>();
        ClsTurno clsTurno = new ClsTurno();
        EspacioReserva[] espacioReservas = new EspacioReserva[10];
        clsTurno.setNombre("Desayuno");

        for (int i = 7; i < 12; i++) {
            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 0);
            String hora = DateFormat.format("HH:mm:ss", c).toString();
            // Each hour fills two cells, (i - 7) * 2 for :00 and the next one for :30. For
            // example, i = 9 fills index 4 with 09:00:00 and index 5 with 09:30:00, so ten cells
            // cover 07:00 to 11:30.
            espacioReservas[(i - 7) * 2] = new EspacioReserva(hora);

            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 30);
            hora = DateFormat.format("HH:mm:ss", c).toString();
            espacioReservas[((i - 7) * 2) + 1] = new EspacioReserva(hora);
        }

        clsTurno.setEspacioReservas(espacioReservas);
        turnosTemp.add(clsTurno);

        ClsTurno clsTurno2 = new ClsTurno();
        EspacioReserva[] espacioReservas2 = new EspacioReserva[10];
        clsTurno2.setNombre("Almuerzo");

        // Lunch covers 12:00 to 16:30 in ten slots, laid out in the same two-per-hour pattern as
        // breakfast.
        for (int i = 12; i < 17; i++) {
            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 0 );
            String hora = DateFormat.format("HH:mm:ss", c).toString();
            espacioReservas2[(i - 12) * 2] = new EspacioReserva(hora);

            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 30);
            hora = DateFormat.format("HH:mm:ss", c).toString();
            espacioReservas2[((i - 12) * 2) + 1] = new EspacioReserva(hora);
        }

        clsTurno2.setEspacioReservas(espacioReservas2);
        turnosTemp.add(clsTurno2);

        ClsTurno clsTurno3 = new ClsTurno();
        EspacioReserva[] espacioReservas3 = new EspacioReserva[14];
        clsTurno3.setNombre("Cena");

        // Dinner covers 17:00 to 23:30 in fourteen slots, laid out in the same pattern.
        for (int i = 17; i < 24; i++) {
            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 0);
            String hora = DateFormat.format("HH:mm:ss", c).toString();
            espacioReservas3[(i - 17) * 2] = new EspacioReserva(hora);

            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE, 30);
            hora = DateFormat.format("HH:mm:ss", c).toString();
            espacioReservas3[((i - 17) * 2) + 1] = new EspacioReserva(hora);
        }



        clsTurno3.setEspacioReservas(espacioReservas3);
        turnosTemp.add(clsTurno3);

            // total is 34 (10 + 10 + 14), the number of slots in the three groups, and it is the
            // flat index range used by getEspacioReservaForIndex.
            int total = 0;
            for (ClsTurno clsTurno1 : turnosTemp) {
                total +=  clsTurno1.getEspacioReservas().length;
            }
            int index = getIndexDateNow();
            Log.i("index", "index =" + index);
            // No slot left today: move to the first slot of tomorrow
            if (index >= total) {
                index = 0;
                c.add(Calendar.DATE, 1);
                dateSeleted = c.getTime();
            }
            turnos = turnosTemp;
            espacioReserva = getEspacioReservaForIndex(index);
    }


    private void updatePerson() {

        int cantidadTotal = personasAdultoSeleted + personasNinosSeleted + personasBebesSeleted;
        // A party of two or more uses the plural string with the count, while 0 or 1 uses the
        // fixed singular string.
        if (cantidadTotal > 1) {
            txtDiner.setText(getString(R.string.search_max_personas, String.valueOf(cantidadTotal)));
        } else {
            txtDiner.setText(getString(R.string.search_max_persona));
        }
    }


    /**
     * Treats the groups as one flat list by subtracting each group's length until the index fits.
     * For example, index 12 skips breakfast's 10 slots and returns lunch slot 2, which is 13:00;
     * any index past all groups gives null.
     */
    public EspacioReserva getEspacioReservaForIndex(int index) {
        for (int i = 0; i < turnos.size(); i++) {
            ClsTurno clsTurno2 = turnos.get(i);
            Log.i("turnos", "turnos.size(" + i + ") = " + clsTurno2.getEspacioReservas().length);
            if (index < clsTurno2.getEspacioReservas().length) {
                return clsTurno2.getEspacioReservas()[index];
            }
            index -= clsTurno2.getEspacioReservas().length;
        }
        return null;
    }


    // Index of the next half-hour slot counted from 07:00
    public int getIndexDateNow() {
        // Reads the current time and counts half-hour slots from 07:00. Before 07:00 the result is
        // 0.
        Calendar c = new GregorianCalendar();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        if (hour < 7) {
            return 0;
        } else {
            // Points at the next :30 slot of the current hour. For example, 09:10 gives 5 (09:30)
            // and 09:45 gives 6 (10:00), while at exactly 09:30 the minute is not over 30, so 5 is
            // kept.
            int i = ((hour - 7) * 2) + 1;
            if (minute > 30) {
                return i + 1;
            }
            return i;
        }
    }



    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring rebuilds everything through setupView, which resets the slot, runs a new
        // search and re-reads the date from the intent.
        setupView();
    }

    /**
     * Returns the "netflix" list from the launch extras, or a new empty list, so the result is
     * never null.
     */
    ArrayList<CategoriaNetflix> getNetflix() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<CategoriaNetflix> netflixes = extras.getParcelableArrayList("netflix");
            if (netflixes != null) {
                return netflixes;
            }
        }

        return new ArrayList<>();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_new_search;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK with non-null extras and logs a tracking event. None
        // of them re-runs the search, so the new values take effect on the next loadLocalSearch.
        if (requestCode == CALENDAR_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "nuevo", "cambio fecha");
                    setDateSeleted(extras.getString("fecha"));
                    // Stores the returned string first and then parses it back into dateSeleted,
                    // so the label shows what the extra now holds.
                    getDateSeleted();
                    loadDateText();

                }
            }
        }else if (requestCode == RESTAURANT_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "nuevo", "cambio antojo");
                    // A null option means no cuisine filter, shown with the "all" label.
                    ClsOption optionMenu = extras.getParcelable("option_antojo");
                    setOptionRestaurant(optionMenu);
                    if (optionMenu != null) {
                        txtRestaurante.setText(optionMenu.getValue());
                    }else{
                        txtRestaurante.setText(getString(R.string.search_all));
                    }
                }
            }
        }else if (requestCode == NEAR_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "nuevo", "cambio cercania");
                    // The picker returns its choice under "option_cercania", and it is stored
                    // under this activity's own "option_near" key, which getOptionNear reads.
                    ClsOption optionMenu = extras.getParcelable("option_cercania");
                    setOptionNear(optionMenu);
                    if (optionMenu != null) {
                        txtCercania.setText(optionMenu.getValue());
                    }else{
                        txtCercania.setText(getString(R.string.search_near));
                    }
                }
            }
        }else if (requestCode == DINER_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "nuevo", "cambio cantidad");

                    // Bundle.getInt yields 0 for any count missing from the result.
                    personasAdultoSeleted = extras.getInt("adultos");
                    personasNinosSeleted = extras.getInt("ninos");
                    personasBebesSeleted = extras.getInt("bebes");

                   updatePerson();

                }
            }
        }else if (requestCode == HOUR_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "nuevo", "cambio hora");
                    // The picked slot replaces the current one. Its date is not applied to
                    // dateSeleted here.
                    EspacioReserva espacioReservaTemp = extras.getParcelable("hora");
                    espacioReserva = espacioReservaTemp;
                    txtHour.setText(espacioReservaTemp.toString());
                }
            }
        }
    }


    private void loadLocalSearch() {
        // Sets mode 1 so that an empty answer triggers the all-day retry in onSuccesLocals.
        typeRequest = 1;
        getDateSeleted();
        ClsOption optionMenu = getOptionRestaurant();
        ClsOption optionCercania = getOptionNear();
        String fecha = simpleDateServer.format(dateSeleted);
        String hora = espacioReserva.toString();
        String token = SessionStore.getInstance(getApplicationContext()).getToken();

        HashMap<String, String> options = new HashMap<>();
        options.put("token", token);

        if (optionMenu != null) {
            // The parameter name comes from the option itself through getType(), so a cuisine or
            // nearness choice adds whatever key the server's filter list defined.
            options.put(optionMenu.getType(), optionMenu.getOptionId());
        }
        if ((optionCercania != null)) {
            options.put(optionCercania.getType(), optionCercania.getOptionId());
        }

        // The date goes out as "yyyy-MM-dd" and the hour as the slot's toString(), alongside the
        // three party counts and a fixed "guests" of "1".
        options.put("fecha", fecha);
        options.put("hora", hora);
        options.put("cantidad_adultos", String.valueOf(personasAdultoSeleted));
        options.put("cantidad_ninios", String.valueOf(personasNinosSeleted));
        options.put("cantidad_bebes", String.valueOf(personasBebesSeleted));
        options.put("guests", "1");

        getPresenter().getOptionSearch(options);
    }

    /**
     * Same request as loadLocalSearch but without hour, party counts or "guests". It leaves
     * typeRequest alone, so the caller's mode (2 or 3) decides how the answer is handled.
     */
    private void loadLocalAllDaySearch() {
        getDateSeleted();
        ClsOption optionMenu = getOptionRestaurant();
        ClsOption optionCercania = getOptionNear();

        String fecha = simpleDateServer.format(dateSeleted);
        String token = SessionStore.getInstance(getApplicationContext()).getToken();

        HashMap<String, String> options = new HashMap<>();
        options.put("token", token);

        if (optionMenu != null) {
            options.put(optionMenu.getType(), optionMenu.getOptionId());
        }
        if ((optionCercania != null)) {
            options.put(optionCercania.getType(), optionCercania.getOptionId());
        }

        options.put("fecha", fecha);


        getPresenter().getOptionSearch(options);
    }


    /**
     * The date is kept on the activity's intent rather than in a field, and getDateSeleted reads
     * it back.
     */
    public void setDateSeleted(String dateSeleted) {
        getIntent().putExtra("fecha", dateSeleted);
    }

    public void setOptionRestaurant(ClsOption optionMenu) {
        getIntent().putExtra("option_antojo", optionMenu);
    }

    public void setOptionNear(ClsOption optionMenu) {
        getIntent().putExtra("option_near",  optionMenu);
    }


    /**
     * Refreshes dateSeleted from the "fecha" extra and returns nothing. With no extras it becomes
     * now. A parse failure keeps the previous value, and a missing "fecha" sets today, writes it
     * back and updates the label.
     */
    public void getDateSeleted() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            dateSeleted = new Date();
        } else {
            String fecha = extras.getString("fecha");
            if (fecha != null) {
                try {
                    dateSeleted = simpleDate.parse(fecha);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                dateSeleted = new Date();
                setDateSeleted(simpleDate.format(dateSeleted));
                loadDateText();
            }
        }
    }

    /**
     * Returns null when the intent has no extras or no cuisine option stored.
     */
    public ClsOption getOptionRestaurant() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return (ClsOption) extras.getParcelable("option_antojo");
    }

    public ClsOption getOptionNear() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return (ClsOption) extras.getParcelable("option_near");
    }

    @Override
    public void onSuccesFilter(ArrayList<ClsFilterOption> filters) {

        // Both pickers receive the same filter list under "filtros". With typeFilter still 0,
        // nothing is opened.
        if (typeFilter == 1) {
            Intent cuisineActivity = new Intent(this, MSNewSearchRestaurantActivity.class);
            cuisineActivity.putParcelableArrayListExtra("filtros", filters );
            startActivityForResult(cuisineActivity, RESTAURANT_INTENT);
        }else if (typeFilter == 2) {
            Intent districtActivity = new Intent(this, MSNewSearchNearActivity.class);
            districtActivity.putParcelableArrayListExtra("filtros", filters );
            startActivityForResult(districtActivity, NEAR_INTENT);
        }

    }

    @Override
    public void onSuccesLocals(ArrayList<Local> locals, ArrayList<ClsTurno> turnos, int cantidadPersonas, String message, int typeMessage) {

        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_ff));


        // An empty search at the selected hour switches to the retry state and sends an all-day
        // search. With typeRequest 2, the next non-empty answer selects its first returned slot.
        if ((locals.size() == 0) && (typeRequest == 1)) {
            typeRequest = 2;
            loadLocalAllDaySearch();
        } else if ((locals.size() > 0) && (typeRequest == 2)) {
            // Adopts the server's slot groups and selects the first returned slot after an all-day
            // retry that found locals.
            this.turnos = turnos;
            espacioReserva = turnos.get(0).getEspacioReservas()[0];
            txtHour.setText(espacioReserva.toString());
        }

        // In hour-picker mode the answer only opens the picker with the returned slots and the
        // current one, and the list and party are left untouched.
        if (typeRequest == 3) {
            if (turnos.size() > 0) {
                Intent hourActivity = new Intent (this, MSNewSearchHourActivity.class);
                hourActivity.putParcelableArrayListExtra("turnos", turnos);
                hourActivity.putExtra("hora", espacioReserva);
                startActivityForResult(hourActivity, HOUR_INTENT);

            }else{
                showErrorDialog(getString(R.string.no_resultados));
            }
        }else {

            // The message value is recorded on every list response, but the cap only changes when
            // it is positive, so 0 keeps the previous cap.
            personasMaxMessage = cantidadPersonas;
            if (cantidadPersonas > 0) {
                personasMax = cantidadPersonas;
            }

            int cantidadTotal = personasAdultoSeleted + personasNinosSeleted + personasBebesSeleted;

            // Trim the party to the maximum allowed: babies first, then children, then adults
            if ((cantidadTotal > personasMax) && (cantidadPersonas > 0)) {
                // Worked example with a cap of 4 and a party of 3 adults, 2 children and 1 baby:
                // the overflow is 2. The baby goes (overflow 1), then one child goes (overflow 0),
                // which leaves 3 + 1 + 0 = 4.
                int cantidadSobra = cantidadTotal - personasMax;
                if (personasBebesSeleted > 0) {
                    if ((personasBebesSeleted - cantidadSobra) >= 0) {
                        personasBebesSeleted = personasBebesSeleted - cantidadSobra;
                        cantidadSobra = 0;
                    } else {
                        cantidadSobra = cantidadSobra - personasBebesSeleted;
                        personasBebesSeleted = 0;
                    }
                }
                if ((personasNinosSeleted > 0) && (cantidadSobra > 0)) {
                    if ((personasNinosSeleted - cantidadSobra) >= 0) {
                        personasNinosSeleted = personasNinosSeleted - cantidadSobra;
                        cantidadSobra = 0;

                    } else {
                        cantidadSobra = cantidadSobra - personasNinosSeleted;
                        personasNinosSeleted = 0;
                    }
                }

                if ((personasAdultoSeleted > 0) && (cantidadSobra > 0)) {
                    if ((personasAdultoSeleted - cantidadSobra) >= 0) {
                        personasAdultoSeleted = personasAdultoSeleted - cantidadSobra;
                    } else {
                        // If the overflow still exceeds the adults, they drop to 0 rather than
                        // going negative.
                        personasAdultoSeleted = 0;
                    }
                }

                updatePerson();
            }
            if (locals.size() > 0) {


                // The first returned slot becomes the selected slot, and its server date becomes
                // the selected date, mirrored into the intent and the label. A search can
                // therefore move both date and hour to what the server offers.
                if ((turnos.size() > 0) && (turnos.get(0).getEspacioReservas().length > 0)) {
                    espacioReserva = turnos.get(0).getEspacioReservas()[0];
                    try {
                        dateSeleted = simpleDateServer.parse(espacioReserva.getFecha());
                        setDateSeleted(simpleDate.format(dateSeleted));
                        loadDateText();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    txtHour.setText(espacioReserva.toString());
                }


                // The list adapter receives the locals with the server message, and the listener
                // routes item taps to reservation, dialing or the local's detail screen.
                MSResultAdapter resultAdapter = new MSResultAdapter(this, locals, message, typeMessage, new MSResultAdapter.ResultListener() {
                    @Override
                    public void onItemLocal(Local local) {

                        // A local whose schedule message equals "REDMESAINVITADO" is dialed
                        // instead of opening the reservation screen.
                        if ((local.getMensajeHorarios() != null) && (local.getMensajeHorarios().compareTo("REDMESAINVITADO") == 0)) {
                            onLlamar(local);
                        } else {

                        MesaApp.firebaseTracking("Buscador", "nuevo", "Busca tu mesa");
                        Intent starter = new Intent(MSNewSearchActivity.this, MSReservaActivity.class);
                        starter.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                        starter.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                        starter.putExtra("pe.selriza.extras.EXTRA_NUM_PERSONA", personasAdultoSeleted + personasNinosSeleted + personasBebesSeleted);
                        // The shared slot object gets the tapped local's reservation id before
                        // being passed, so each tap overwrites the id set by the previous one.
                        espacioReserva.setId(local.getEspacioReservaId());
                        starter.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReserva);
                        startActivity(starter);
                            }

                    }

                    @Override
                    public void onReservaLocal(Local local) {
                        MesaApp.firebaseTracking("Buscador", "ir reserva", local.getNombre());
                        Intent starter = new Intent(MSNewSearchActivity.this, MSReservaActivity.class);
                        starter.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
                        starter.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                        starter.putExtra("pe.selriza.extras.EXTRA_NUM_PERSONA", personasAdultoSeleted + personasNinosSeleted + personasBebesSeleted);
                        espacioReserva.setId(local.getEspacioReservaId());
                        starter.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReserva);
                        startActivity(starter);


                    }

                    @Override
                    public void onLlamarLocal(Local local) {
                        onLlamar(local);
                    }

                    @Override
                    public void onVerLocal(Local local) {
                        MesaApp.firebaseTracking("Buscador", "ver local", local.getNombre());
                        Intent starter = new Intent(MSNewSearchActivity.this, LocalActivity.class);
                        starter.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                        startActivity(starter);
                    }
                });
                recyclerView.setAdapter(resultAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));


            } else {
                // With no locals, the adapter shows only the message and gets no listener. The
                // message cap resets to 0, so the diner picker receives 0 next time.
                MSResultAdapter resultAdapter = new MSResultAdapter(this, new ArrayList<>(), message, typeMessage, null);
                recyclerView.setAdapter(resultAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                personasMaxMessage = 0;
            }
        }
    }

    /**
     * Local most recently dialed, kept so the permission callback can repeat the dial.
     */
    private Local mLocal;

    public void onLlamar(Local local) {
        mLocal = local;
        // Only the first number of a "/"-separated list is used. Spaces, parentheses and hyphens
        // are stripped, so "(1) 23-45" becomes "12345".
        String[] telefonos = local.getTelefono().split("/");
        String numero = telefonos[0].replace(" ", "");
        numero = numero.replace("(", "");
        numero = numero.replace(")", "");
        numero = numero.replace("-", "");
        MesaApp.firebaseTracking("Buscador", mLocal.getNombre(), "Llamar Restaurante");
        try {
            // The dial action opens the dialer with the number filled in without placing the call.
            // Any failure to start it is swallowed by the catch below.
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + numero)));
        } catch (Exception e) {
            // No app available to handle the dial intent
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only request code 1201 is handled. When the first result is granted, the dial for mLocal
        // is repeated, and a denial is only logged.
        if (requestCode == 1201) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                {
                    if (mLocal != null) {

                        onLlamar(mLocal);
                    }
                }
            } else {
                Log.d("TAG", "Call Permission Not Granted");
            }
        }
    }

}

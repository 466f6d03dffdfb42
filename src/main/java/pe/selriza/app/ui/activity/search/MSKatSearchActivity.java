/*
 * Runs a search screen for locals. Typing in an autocomplete box fetches suggestions, and child
 * pickers set the date, hour, diner counts and filters. loadService sends the typed text to the
 * presenter's loadSearchTem and gets suggestions back in onSuccessAutoComplete. onSearch sends the
 * full query through loadSearchButton, and the results arrive in onSuccessAutoLocals, which fills
 * a RecyclerView with sticky headers. Picker results return through onActivityResult and update
 * the shared fields that onSearch reads later. The chosen date is stored in the activity's own
 * intent extra "fecha" by setDateSeleted and read back into dateSeleted by getDateSeleted, so
 * those two calls must run in that order.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.domain.MSAutoLocal;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.KatSearchPresenter;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.popup.MSRecommendationSheduleLocalsActivity;
import pe.selriza.app.ui.adapter.main.MSKatAutoCompleteAdapter;
import pe.selriza.app.ui.adapter.main.MSKatLocalAdapter;
import pe.selriza.app.ui.adapter.main.MSStickHeaderItemDecoration;
import pe.selriza.app.ui.viewmodel.IKatSearchView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;

/**
 * The presenter calls back into this activity through IKatSearchView, and every piece of search
 * state lives in the fields below.
 */
public class MSKatSearchActivity extends BaseActivity implements IKatSearchView {


    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.autoComplete)    MultiAutoCompleteTextView autoComplete;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.txtDate)      TextView txtDate;
    @BindView(R.id.txtHour)      TextView txtHour;
    @BindView(R.id.txtDiner)     TextView txtDiner;
    @BindView(R.id.txtFilter)    TextView txtFilter;

    /**
     * These request codes tell the picker results apart in onActivityResult. The codes 1401 and
     * 200 are used as plain literals further down, so these four must not take those values.
     */
    public   static final int CALENDAR_INTENT = 180;
    public   static final int HOUR_INTENT     = 181;
    public   static final int DINER_INTENT    = 182;
    public   static final int FILTER_INTENT   = 183;
    /**
     * Starts as one of the "HH:mm" strings in hours and is later replaced by whatever string the
     * hour picker returns.
     */
    String hourSeleleted;
    ArrayList<String> hours;
    Date dateSeleted;
    /**
     * onDiner resets this to 20 before sending it as "total", so changing it here has no lasting
     * effect.
     */
    private int personasMax = 20;
    /**
     * With 2 adults and no children or babies by default, the diner label starts at 2 and a first
     * search sends 2 persons.
     */
    private int personasAdultoSeleted = 2;
    private int personasNinosSeleted = 0;
    private int personasBebesSeleted = 0;
    /**
     * First hour of the slot list. With 4 the list runs from 04:00 to 23:45 in 15-minute steps,
     * which is 80 entries.
     */
    private int hourInit = 4;// 4 horas
    /**
     * The four filter flags are sent to the filter picker and read back from it. loadService,
     * onSearch and updateFilter each turn them into request types or label text.
     */
    private boolean flag100Puntos;
    private boolean flag500Puntos;
    private boolean flag1000Puntos;
    private boolean flagInvitado;

    /**
     * Server date format, with a four-digit year, month and day joined by dashes. It formats and
     * parses the "fecha" extras and the dates sent to the presenter.
     */
    SimpleDateFormat simpleDateServer = new SimpleDateFormat("yyyy-MM-dd");

    KatSearchPresenter searchPresenter;
    MSKatAutoCompleteAdapter autoCompleteAdapter;
    MSAutoCompleteV3 autoCompleteV3Seleted;


    public EspacioReserva espacioReserva;
    /**
     * Passed unchanged as "cargaTC" to LocalActivity.
     */
    int cargatc = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_v3_search;
    }

    @Override
    protected KatSearchPresenter getPresenter() {
        // Created lazily, so every call shares one presenter, and that presenter holds this
        // activity as its view.
        if(searchPresenter == null){
            searchPresenter = new KatSearchPresenter(this,new PickupIteractor(),new LocalIteractor());
        }
        return searchPresenter;
    }

    @Override
    protected void setupView() {
        // Order matters here: initDateAndHour has to set dateSeleted and hourSeleleted before they
        // are formatted into the intent and the hour label.
        setupLoader();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        initDateAndHour();
        setDateSeleted(simpleDateServer.format(dateSeleted));
        txtHour.setText(hourSeleleted);
        // All filters start enabled. updateFilter is not called here, so txtFilter keeps its
        // layout text until the filter picker returns.
        flag1000Puntos = true;
        flag500Puntos = true;
        flag100Puntos = true;
        flagInvitado = true;
        updatePerson();
        loadDateText();

        initAutoComplete();
    }

    private void initAutoComplete(){
        // The adapter starts empty and is filled only by onSuccessAutoComplete.
        autoCompleteAdapter = new MSKatAutoCompleteAdapter(this,android.R.layout.simple_dropdown_item_1line,new ArrayList<MSAutoCompleteV3>());
        autoComplete.setAdapter(autoCompleteAdapter);
        autoComplete.requestFocus();
        // The comma tokenizer lets the box hold several comma-separated terms, although choosing a
        // suggestion below replaces the whole text.
        autoComplete.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // There are three outcomes. "experience" clears the box and asks for details,
                // which come back in onSuccessExperienceDetail. "togo" clears the box and opens
                // the pickup screen. Any other type puts the item's value in the box and remembers
                // the item so that onSearch can use its type and id.
                MSAutoCompleteV3 autoCompleteV3 = autoCompleteAdapter.getItem(i);
                if(autoCompleteV3.getType().compareTo("experience") == 0 ){
                    autoComplete.setText("");
                    MSExperience experience = new MSExperience(autoCompleteV3.getTypeId());
                    getPresenter().experienceDetailAuth(experience);
                }else if(autoCompleteV3.getType().compareTo("togo")  == 0){
                    autoComplete.setText("");
                    openTogoLocal(autoCompleteV3);
                }else {
                    autoComplete.setText(autoCompleteV3.getValue());
                    // The item is stored after setText, because setText fires the text watcher,
                    // which would otherwise compare against the new item.
                    autoCompleteV3Seleted = autoCompleteV3;
                }

                // A search runs after every pick, including the experience and togo cases.
                onSearch();
            }
        });
        autoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The app bar is expanded on every edit so the search controls stay visible.
                appBarLayout.setExpanded(true, true);
                // Once the text no longer equals the chosen item's value, the item is dropped.
                // onSearch then falls back to a plain text search with type "0" and an empty
                // idLocal.
                if(autoCompleteV3Seleted != null && autoCompleteV3Seleted.getValue().compareTo(autoComplete.getText().toString()) != 0)
                    autoCompleteV3Seleted = null;
                // Only queries longer than two characters reach the presenter. For example, "ab"
                // clears the suggestions and "abc" requests new ones.
                if(autoComplete.getText().toString().length() > 2){

                    loadService(autoComplete.getText().toString());
                }else{
                    autoCompleteAdapter.setData(new ArrayList<MSAutoCompleteV3>());
                    autoCompleteAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void openTogoLocal(MSAutoCompleteV3 autoCompleteV3){
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        // The pickup screen receives only the item's typeId, under "idLocal".
        intent.putExtra("idLocal", autoCompleteV3.getTypeId());
        startActivity(intent);
    }
    private void loadService(String texto){
        // Builds the comma-joined type list for suggestions: six fixed categories come first, then
        // the points and guest filters.
        ArrayList<String> list = new ArrayList<String>();
        list.add("local");
        list.add("ubication");
        list.add("collection");
        list.add("type_of_food");
        list.add("togo");
        list.add("experience");
        // When flag100Puntos is on, all three points values are added whatever the other two flags
        // say. With 100 off, 1000 on, 500 off and guests on, the list is
        // "local,ubication,collection,type_of_food,togo,experience,1000,guests".
        if(flag100Puntos){
            list.add("100");
            list.add("500");
            list.add("1000");
        }else{
            if(flag1000Puntos)
                list.add("1000");
            if(flag500Puntos)
                list.add("500");
        }

        if(flagInvitado)
            list.add("guests");

        // The country abbreviation comes from the session store, so a country must already be set
        // there.
        getPresenter().loadSearchTem(texto,SessionStore.getInstance(this).getCountry().getAbreviacion(), TextUtils.join(",", list));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The keyboard is hidden using the current focus before the screen closes.
                hideKeyBoard(getCurrentFocus(),this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard(getCurrentFocus(),this);
        finish();
    }

    private void loadDateText(){
        // The display pattern comes from a string resource, so it can differ per locale. Call this
        // after every change to dateSeleted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.format_search));
        String fechaShow = simpleDateFormat.format(dateSeleted);
        txtDate.setText(fechaShow);
    }

    private void initDateAndHour(){
        // The date starts as the current moment.
        dateSeleted = new Date();
        initHour();
    }

    private void initHour(){
        /*hour*/
        int i = 0;
        // The calendar is set to today at hourInit:00:00 and then advanced 15 minutes per slot.
        // With hourInit 4 that gives (24-4)*4 = 80 slots, from 04:00 to 23:45.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourInit);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final String format = "HH:mm";
        hours = new ArrayList<String>();
        int dateMax = ((24-hourInit) * 4);
        while (i < dateMax) {
            String time = DateFormat.format(format, calendar).toString();
            calendar.add(Calendar.MINUTE, 15);
            hours.add(time);
            i++;
        }
        // The default hour is the slot chosen by getIndexDateNow.
        hourSeleleted =  hours.get(getIndexDateNow());
    }
    /**
     * Maps the current time to an index in hours, clamping times before 13:00 to 12:59 and times
     * before 17:00 to 16:59. At 10:20 that gives j = (12-4)*4+1 = 33, plus 3 quarters, so 36,
     * which is 13:00. At 18:20 that gives 57+1 = 58, which is 18:30, the next slot after now.
     */
    public int getIndexDateNow() {
        Calendar cal = new GregorianCalendar();
        int hour24hrs = cal.get(Calendar.HOUR_OF_DAY);// 0-23
        int hour24min = cal.get(Calendar.MINUTE);
        if (hour24hrs<13) {
            hour24hrs = 12;
            hour24min = 59;
        }else if(hour24hrs < 17){
            hour24hrs = 16;
            hour24min = 59;
        }
        int dateMax = ((24-hourInit) * 4);
        if(hour24hrs<hourInit){
            return 0;
        }
        // four 15-minute slots per hour, counted from hourInit
        int j = (hour24hrs - hourInit) * 4 + 1;
        // Each quarter hour already started moves the index one slot further.
        if (hour24min > 15)
            j++;
        if (hour24min > 30)
            j++;
        if (hour24min > 45)
            j++;
        // An index past the end falls back to 0, which is 04:00. For example, at 23:50 j reaches
        // 80, which equals dateMax.
        if(j<dateMax){
            return j;
        }
        else{
            return 0;
        }

    }

    private void updatePerson(){
        // The total counts adults, children and babies together. The same sum is sent by onSearch
        // and by the screens opened below.
        int total = personasAdultoSeleted+personasNinosSeleted+personasBebesSeleted;
        txtDiner.setText(String.valueOf(total));
    }
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring just reruns setupView and never reads the saved bundle, so the date, hour,
        // diners and filters go back to their defaults.
        setupView();
    }

    @OnClick(R.id.txtDate)
    public void onDate(){
        appBarLayout.setExpanded(true, true);
        Intent intent = new Intent(this, MSKatSearchCalendarActivity.class);
        // The calendar picker gets the date in server format and must return "fecha" in the same
        // format, because getDateSeleted parses it with simpleDateServer.
        intent.putExtra("fecha",simpleDateServer.format(dateSeleted));
        startActivityForResult(intent, CALENDAR_INTENT);
    }

    @OnClick(R.id.txtDiner)
    public void onDiner(){
        appBarLayout.setExpanded(true, true);
        Intent intent = new Intent(this, MSKatSearchPersonActivity.class);
        personasMax = 20;
        intent.putExtra("total",personasMax);
        // The diner picker gets a maximum of 20, a totalMessage of 0 and the current counts for
        // each group.
        intent.putExtra("totalMessage",0);
        intent.putExtra("adultos",personasAdultoSeleted);
        intent.putExtra("ninos",personasNinosSeleted);
        intent.putExtra("bebes",personasBebesSeleted);
        startActivityForResult(intent, DINER_INTENT);
    }

    @OnClick(R.id.txtHour)
    public void onHours(){
        appBarLayout.setExpanded(true, true);
        Intent intent = new Intent(this, MSKatSearchHourActivity.class);
        // The hour picker gets the full slot list and the current choice.
        intent.putStringArrayListExtra("hours",hours);
        intent.putExtra("hora",hourSeleleted);
        startActivityForResult(intent, HOUR_INTENT);
    }

    @OnClick(R.id.txtFilter)
    public void onFilter(){
        appBarLayout.setExpanded(true, true);
        Intent intent = new Intent(this, MSKatSearchFilterActivity.class);
        intent.putExtra("flag1000Puntos",flag1000Puntos);
        intent.putExtra("flag500Puntos",flag500Puntos);
        intent.putExtra("flag100Puntos",flag100Puntos);
        intent.putExtra("flagInvitado",flagInvitado);
        startActivityForResult(intent, FILTER_INTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on result code -1, Android's RESULT_OK, and only when extras
        // exist.
        if (requestCode == CALENDAR_INTENT) {
            if (resultCode == -1) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "v3", "cambio fecha");
                    // The returned date is written into the intent first, then parsed into
                    // dateSeleted, then shown. A date change does not start a new search.
                    setDateSeleted(extras.getString("fecha"));
                	getDateSeleted();
                	loadDateText();
                }
            }
        } else if (requestCode == DINER_INTENT) {
            if (resultCode == -1) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "v3", "cambio cantidad");
                    // getInt returns 0 for a missing key, so a missing group counts as zero
                    // diners.
                    personasAdultoSeleted = extras.getInt("adultos");
                    personasNinosSeleted = extras.getInt("ninos");
                    personasBebesSeleted = extras.getInt("bebes");
                    updatePerson();
                }
            }
        } else if (requestCode == HOUR_INTENT) {
            if (resultCode == -1) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "v3", "cambio hora");
                    String hourAux = extras.getString("hora");
                    Log.i("loglog","hourAux = "+hourAux);
                    // The returned hour string is stored as given and is not checked against
                    // hours.
                    hourSeleleted = hourAux;
                    txtHour.setText(hourAux);
                }
            }
        }else if (requestCode == FILTER_INTENT) {
            if (resultCode == -1) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    MesaApp.firebaseTracking("Buscador", "v3", "cambio filtro");
                    flag1000Puntos = extras.getBoolean("flag1000Puntos");
                    flag500Puntos = extras.getBoolean("flag500Puntos");
                    flag100Puntos = extras.getBoolean("flag100Puntos");
                    flagInvitado = extras.getBoolean("flagInvitado");
                    // A filter change refreshes the label and searches again at once, unlike date,
                    // hour and diner changes.
                    updateFilter();
                    onSearch();
                }
            }
        }else{
            switch (requestCode) {
                // Result of the recommendation popup opened in onSuccesLocalReservation.
                case 1401:
                    if(resultCode == -1) {
                        MSRecommendation recommendation = data.getParcelableExtra("recommendation");
                        if(recommendation != null){
                            // The recommendation's local id must be numeric text, or
                            // Integer.parseInt throws NumberFormatException.
                            Local local = new Local(Integer.parseInt(recommendation.getLocalId()), "");
                            Intent intent = new Intent(this, LocalActivity.class);
                            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                            startActivity(intent);
                        }else{
                            // Without a recommendation, the returned espacioReserva supplies the
                            // date and hour, and the local id is taken from the chosen item only
                            // when it is a local, otherwise it stays empty.
                            String localId = "";
                            if(autoCompleteV3Seleted != null && autoCompleteV3Seleted.getType().compareTo("local") == 0)
                                localId = autoCompleteV3Seleted.getTypeId();

                            espacioReserva = data.getParcelableExtra("espacioReserva");
                            MSAutoLocal autoLocal = new MSAutoLocal();
                            autoLocal.setDate(espacioReserva.getFecha());
                            autoLocal.setLocalId(localId);
                            autoLocal.setHour(espacioReserva.getHora());
                            autoLocal.setName(autoComplete.getText().toString());
                            // isV3 is true, so the popup's hour is passed without an added ":00".
                            openLocalDetail(autoLocal,true);
                        }

                    }
            }
        }
    }

    /**
     * When all four flags are on, the label reads search_all. Otherwise the enabled filters are
     * joined with ", " in the order 1000, 500, 100, phone-only. For example, 1000 and guests give
     * "1000 puntos, Reservas solo telefónicas", and no flags give an empty label.
     */
    private void updateFilter(){
        if(flag1000Puntos && flag500Puntos && flag100Puntos && flagInvitado) {
            txtFilter.setText(getString(R.string.search_all));
        }else{
            String filtros = "";
            if(flag1000Puntos)
                filtros += "1000 puntos";
            if(flag500Puntos){
                if(filtros.length() == 0){
                    filtros += "500 puntos";
                }else{
                    filtros += ", 500 puntos";
                }
            }
            if(flag100Puntos){
                if(filtros.length() == 0){
                    filtros += "100 puntos";
                }else{
                    filtros += ", 100 puntos";
                }
            }
            if(flagInvitado){
                if(filtros.length() == 0){
                    filtros += "Reservas solo telefónicas";
                }else{
                    filtros += ", Reservas solo telefónicas";
                }
            }
            txtFilter.setText(filtros);
        }
    }
	/**
	 * Reloads dateSeleted from the intent extra before searching, so the search uses the stored
	 * date.
	 */
	private void loadLocalSearch() {
        getDateSeleted();
        onSearch();
    }
    public void setDateSeleted( String nueva ) {
        // The activity's own intent serves as the holder for the date string that getDateSeleted
        // reads back.
        getIntent().putExtra("fecha", nueva);
    }
    /**
     * With no extras the date becomes now. A present "fecha" is parsed, and a failed parse leaves
     * dateSeleted unchanged. A missing "fecha" becomes now, is written back and is shown.
     */
    public void getDateSeleted() {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            dateSeleted = new Date();
        } else {
            final String user = extras.getString("fecha");
            if (user != null) {
                try {
                    dateSeleted = simpleDateServer.parse(user);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dateSeleted = new Date();
                setDateSeleted(simpleDateServer.format(dateSeleted));
                loadDateText();
            }
        }
    }

    @OnClick(R.id.btnSearch)
    public void onSearch(){
        // Type "0" searches by local and "1" by category. idLocal is filled only for a chosen
        // local, while other types such as collection keep "0" with an empty id.
        String idLocal =  "";
        String type = "0";//buscar por local
        if(autoCompleteV3Seleted != null) {
            if (autoCompleteV3Seleted.getType().compareTo("local") == 0) {
                idLocal = autoCompleteV3Seleted.getTypeId();
            }else if(autoCompleteV3Seleted.getType().compareTo("type_of_food") == 0 || autoCompleteV3Seleted.getType().compareTo("ubication") == 0){
                type = "1";//buscar por categoria
            }
        }

        String pais = SessionStore.getInstance(this).getCountry().getAbreviacion();
        String date =  simpleDateServer.format(dateSeleted);
        int numPersonas = personasAdultoSeleted+personasNinosSeleted+personasBebesSeleted;
        ArrayList<String> list = new ArrayList<String>();
        // Unlike loadService, the four category types are added only when some points flag is on,
        // and togo and experience are never added. With every points flag off and guests on, the
        // list is just "guests".
        if(flag100Puntos || flag500Puntos || flag1000Puntos){
            list.add("local");
            list.add("ubication");
            list.add("collection");
            list.add("type_of_food");
        }

        if(flag100Puntos){
            list.add("100");
            list.add("500");
            list.add("1000");
        }else{
            if(flag1000Puntos)
                list.add("1000");
            if(flag500Puntos)
                list.add("500");
        }

        if(flagInvitado)
            list.add("guests");

        // The typed text is always sent, together with the server-format date, the hour string and
        // the diner total as text.
        getPresenter().loadSearchButton(type,autoComplete.getText().toString(),idLocal,pais,date,hourSeleleted,String.valueOf(numPersonas),TextUtils.join(",", list));
    }

    @Override
    public void onSuccessAutoComplete(ArrayList<MSAutoCompleteV3> locales) {
        // The suggestions are replaced wholesale with the presenter's list.
        autoCompleteAdapter.setData(locales);
        autoCompleteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessAutoLocals(MSSearchV3Response wrapper) {

        // The selected date is formatted, then parsed back to build the summary text in the
        // search_resume pattern.
        int total = personasAdultoSeleted+personasNinosSeleted+personasBebesSeleted;
        String fecha = "";
        String fechaResumen = simpleDateServer.format(dateSeleted);
        try {
            Date fechaDate = simpleDateServer.parse(fechaResumen);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.format_search_resume));
            fecha = simpleDateFormat.format(fechaDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String numPerson = "";
        if(total > 1){
            // A total above 1 uses the plural resource with the count, and any other total uses
            // the singular one.
            numPerson = getString(R.string.search_max_personas_v3,String.valueOf(total));
        }else{
            numPerson = getString(R.string.search_max_persona_v3);
        }
        // A new adapter is built for each result, replacing the previous list.
        MSKatLocalAdapter adapter = new MSKatLocalAdapter(wrapper);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A normal tap opens the local with date, hour plus ":00" and diner counts, while the
        // guest tap opens it with only the local.
        adapter.setOnItemLocal(new MSKatLocalAdapter.OnItemLocal() {
            @Override
            public void onLocalItem(MSAutoLocal local) {
                openLocalDetail(local,false);
            }

            @Override
            public void onLocalItemInvitado(MSAutoLocal local) {
                openLocalDetailInvitado(local);
            }
        });
        // Old decorations are cleared before adding the sticky header, so repeated searches do not
        // stack headers.
        clearItemDecoration(recyclerView);

        recyclerView.addItemDecoration(new MSStickHeaderItemDecoration(adapter));
        //cuando solo tiene un resultado
        if(wrapper.getMessageType() == 3 && wrapper.getLocals().size() == 1) {
            // When the response has message type 3 and exactly one local, and the chosen item is a
            // local with a non-empty id, the presenter is asked for that local's schedule on the
            // selected date. The answer comes back in onSuccesLocalReservation.
            String localId = "";
            if (autoCompleteV3Seleted != null && autoCompleteV3Seleted.getType().compareTo("local") == 0)
                localId = autoCompleteV3Seleted.getTypeId();

            if(localId != null && localId.length() > 0) {
                // The schedule request uses the session user's token, so a logged-in user is
                // expected here.
                final Usuario userSesion = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
                getPresenter().getReservationSheduleDate(userSesion.getToken(), fechaResumen, localId, "1", Utils.getIdioma());
            }
        }

    }

    private void clearItemDecoration(RecyclerView recyclerView){
        // Walks indexes from 0 up to the decoration count read before the loop starts.
        int i = 0;
        int count = recyclerView.getItemDecorationCount();
        while (i < count){
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
            i++;
        }
    }
    @OnClick(R.id.btnClear)
    public void onClearText(){
        // Clearing the text fires the watcher, which drops the chosen item and empties the
        // suggestions.
        autoComplete.setText("");
    }

    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail) {
        Intent intent = new Intent(this,MSExperienceDetailActivity.class);
        intent.putExtra("detail",experienceDetail);
        // onActivityResult has no branch for request code 200, so any result from the experience
        // screen is ignored.
        startActivityForResult(intent,200);
    }

    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse wrapper,String localId) {
        String messageHeader = "";
        // The server's message is used when it is non-empty, and otherwise a fallback string
        // resource.
        if(wrapper.getMessage() != null && wrapper.getMessage().length() > 0 ){
            messageHeader = wrapper.getMessage();
        }else{
            messageHeader = getString(R.string.reserva_verificacion_caso2);
        }
        Intent intent = new Intent(this, MSRecommendationSheduleLocalsActivity.class);
        intent.putExtra("idLocal",localId);
        ArrayList<EspacioReserva> locals = wrapper.getEspacioReservas();
        // The popup receives the local id, the offered spaces, the date in server format and the
        // header message, and its result comes back under 1401.
        String fechaResumen = simpleDateServer.format(dateSeleted);
        intent.putParcelableArrayListExtra("espacioReservas", locals);
        intent.putExtra("dateRecommend",fechaResumen);
        intent.putExtra("message", messageHeader);
        startActivityForResult(intent, 1401);
    }

    private void openLocalReservation(MSAutoLocal local){
        // Opens the reservation screen with action 1, the local, the diner total, the date, search
        // flag 1 and a schedule built from the hour. For example, "20:30" becomes "20:30:00".
        int total = personasAdultoSeleted+personasNinosSeleted+personasBebesSeleted;
        MesaApp.firebaseTracking("Buscador", "nuevo", "Busca tu mesa");
        Local obj = new Local(Integer.parseInt(local.getLocalId()), local.getName());
        Intent intent = new Intent(this, MSReservaActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", obj);
        intent.putExtra("pe.selriza.extras.EXTRA_NUM_PERSONA", total);
        intent.putExtra("pe.selriza.extras.EXTRA_HORA",local.getHour());
        intent.putExtra("pe.selriza.extras.EXTRA_FECHA", local.getDate());
        intent.putExtra("pe.selriza.extras.EXTRA_SEARCH_LOCAL", 1);
        intent.putExtra("pe.selriza.extras.EXTRA_HORARIO", new EspacioReserva(local.getHour() + ":00"));
        startActivity(intent);
    }
    private void openLocalDetail(MSAutoLocal local, Boolean isV3){
        int total = personasAdultoSeleted+personasNinosSeleted+personasBebesSeleted;

        // The adult text is the same in both branches. The child and baby texts default to a
        // single space and become ", Niños: n" or ", Bebes: n" when nonzero, so 2 adults, 1 child
        // and 0 babies give "Adultos: 2", ", Niños: 1" and " ".
        String contadorAdult = "";
        if (personasAdultoSeleted != 0) {
            contadorAdult = "Adultos: "+personasAdultoSeleted;
        } else {
            contadorAdult =   "Adultos: "+personasAdultoSeleted;
        }

        String contadorChild = " ";
        if (personasNinosSeleted != 0)
            contadorChild = ", Niños: "+personasNinosSeleted;

        String contadorInfant = " ";
        if (personasBebesSeleted != 0)
            contadorInfant = ", Bebes: " + personasBebesSeleted;

        Local obj = new Local(Integer.parseInt(local.getLocalId()), local.getName());
        Intent intent = new Intent(this, LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", obj);
        intent.putExtra("dateSeleted", local.getDate());
        String hourLocal = "";
        // Hours from the popup (isV3) are passed as they are, while list hours get ":00" appended,
        // so "19:15" becomes "19:15:00".
        if(isV3)
            hourLocal =  local.getHour();
        else
            hourLocal =   local.getHour()+":00";

        intent.putExtra("hourSeleted", hourLocal);
        intent.putExtra("paxSeleted", total);
        intent.putExtra("cargaTC", cargatc);
        intent.putExtra("contadorAdult", contadorAdult);
        intent.putExtra("contadorChild", contadorChild);
        intent.putExtra("contadorInfant", contadorInfant);
        intent.putExtra("contadorPet",    "");
        startActivity(intent);
    }

    private void openLocalDetailInvitado(MSAutoLocal local){
        // The guest path sends only the local, with no date, hour or diner counts.
        Local obj = new Local(Integer.parseInt(local.getLocalId()), local.getName());
        Intent intent = new Intent(this, LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", obj);
        startActivity(intent);
    }

}

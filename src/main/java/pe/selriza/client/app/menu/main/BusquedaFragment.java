/*
 * Lets the user search for venues by text, pick a date, a half-hour time slot and a party size,
 * and open the reservation screen for a venue from the results. The host activity, cast to
 * BusquedaActivity, drives the search: this fragment asks it for a refresh through getListProgram
 * and receives results through setLocales and updateCombos. The activity reads the current
 * criteria back through getCurrentItem, getPalabra, getHora, getMaximo and getCurrentDate. The
 * spinners, the held Calendar and the chosen suggestion are shared state. They are valid only
 * after onCreateView and onActivityCreated have run, in that order.
 */
package pe.selriza.client.app.menu.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.reservation.local.MSReservaActivity;
import pe.selriza.client.app.menu.BusquedaActivity;
import pe.selriza.client.app.widget.SpinnerView;
import pe.selriza.client.app.widget.adapter.LocalBusquedaAdapter;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.ItemBusqueda;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.group.DataHorario;

public class BusquedaFragment extends Fragment implements MesaDateAction, AdapterView.OnItemClickListener {

    /**
     * Size of the default party-size list: entries for 1 to 20 people, with each entry's id equal
     * to its head count.
     */
    private static final int MAX_PERSONAS = 20;
    /**
     * Number of default half-hour slots from 07:00: 34 slots cover 07:00 to 23:30.
     * getIndexDateNow's roll-over check uses the literal 34 to match this.
     */
    private static final int MAX_ESPACIOS_RESERVAS = 34;
    private TextView wFecha;
    private SpinnerView<EspacioReserva> wHorarios;
    private SpinnerView<MaximoPersona> wMaximoPersonas;

    private ListView lv;
    private boolean initialStep;
    private View contentView;

    private LocalBusquedaAdapter mAdapter;
    /**
     * Suggestion picked from the autocomplete box; an empty ItemBusqueda stands for no choice, so
     * callers of getCurrentItem never get null from the paths here.
     */
    private ItemBusqueda mCurrentItem;
    /**
     * Date of the search; only the year, month and day fields are changed here, and the time
     * fields keep whatever they held when created.
     */
    private Calendar mCurrentDate;
    private String palabra = "";
    private AutoCompleteTextView wTextoBusqueda;

    /**
     * Creates the fragment with no arguments; all setup happens in the lifecycle callbacks.
     */
    public static BusquedaFragment newInstance() {
        BusquedaFragment fragment = new BusquedaFragment();
        return fragment;
    }

    public BusquedaFragment() {
        // Required empty public constructor
    }

    public void setInitialStep(boolean initialStep) {
        this.initialStep = initialStep;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu_busqueda, container, false);
        contentView = rootView;

        // Installs the layout's toolbar as the activity's action bar with an up arrow, so the host
        // must be an AppCompatActivity or the cast fails.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).setTitle("");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        wFecha = (TextView) rootView.findViewById(R.id.busqueda_fecha);
        wHorarios = (SpinnerView<EspacioReserva>) rootView.findViewById(R.id.busqueda_horario);
        wMaximoPersonas = (SpinnerView<MaximoPersona>) rootView.findViewById(R.id.busqueda_personas);


        // Results list; taps on it and on autocomplete suggestions both go to onItemClick, which
        // tells them apart by the view id.
        mAdapter = new LocalBusquedaAdapter(getActivity());
        lv = (ListView) rootView.findViewById(android.R.id.list);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);

        wTextoBusqueda = (AutoCompleteTextView) rootView.findViewById(R.id.busqueda_texto);
        wTextoBusqueda.setAdapter(new MesaAutoCompleteAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line));
        wTextoBusqueda.setOnItemClickListener(this);
        // Focuses the text box and asks for the soft keyboard so the user can type at once.
        wTextoBusqueda.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(wTextoBusqueda, InputMethodManager.SHOW_IMPLICIT);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Dates and default lists are built here rather than in onCreateView, so they exist before
        // any callback that reads mCurrentDate.
        mCurrentDate = Calendar.getInstance();
        mCurrentItem = new ItemBusqueda();

        // Builds labels starting at 07:00:00 and advancing 30 minutes per slot; the label is taken
        // before the add, so slot 0 is 07:00:00 and slot 33 is 23:30:00.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        EspacioReserva[] rs = new EspacioReserva[MAX_ESPACIOS_RESERVAS];
        for (int i = 0; i < rs.length; i++) {
            CharSequence s = android.text.format.DateFormat.format("HH:mm:ss", c);
            c.add(Calendar.MINUTE, 30);
            rs[i] = new EspacioReserva(s.toString());
        }

        MaximoPersona[] mp = new MaximoPersona[MAX_PERSONAS];

        for (int i = 0; i < mp.length; i++) {
            // The first entry uses the singular label; later ones use the plural label with the
            // count, e.g. index 3 holds id 4.
            if (i == 0){
                mp[i] = new MaximoPersona(1, getString(R.string.reserva_max_persona));
            }
            else{
                mp[i] = new MaximoPersona(i + 1, getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
            }
        }

        wHorarios.setEntries(rs);
        wMaximoPersonas.setEntries(mp);

        // Preselects the next slot after now, e.g. at 12:45 the index is 12 (13:00). From 23:31 on
        // the index is 34, past the last slot, so the date moves to tomorrow and the first slot is
        // chosen.
        int index = getIndexDateNow();
        Log.i("index", "index =" + index);
        if(index >= 34){
            mCurrentDate.add(Calendar.DATE, 1);
            setFechaEnWidget();
            wHorarios.setSelection(0);
        }else{
            wHorarios.setSelection(index);
        }
        // Defaults the party size to the second entry, two people.
        wMaximoPersonas.setSelection(1);
        setFechaEnWidget();
    }

    /**
     * Maps the current time to a slot index: before 07:00 it returns 0. Otherwise it computes
     * (hour - 7) * 2 + 1, plus 1 when minutes exceed 30. At 12:15 this gives 11 (12:30), at 12:30
     * also 11, and at 23:10 it gives 33 (23:30).
     */
    public int getIndexDateNow(){
        Calendar calendar = new GregorianCalendar();
        int hora =calendar.get(Calendar.HOUR_OF_DAY);
        int minute =calendar.get(Calendar.MINUTE);
        int index = 0, mot =0;
        if(hora<7)
        {
            return index;
        }
        else{
            mot = hora -7;
            index = (mot*2) + 1;
            if(minute >30){
                index = index + 1;
            }
            return index;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap on a venue in the results list opens its reservation. Any other source is the
        // autocomplete dropdown.
        if (adapterView.getId() == android.R.id.list) {
            Local local = (Local) adapterView.getAdapter().getItem(position);

            Calendar horaSeleccionada = null;
            EspacioReserva espacioReserva = null;

            // Chooses the venue slot for the selected time. It takes the last slot not later than
            // the selected time, or the venue's first slot if all are later. For example, slots
            // 12:00, 13:00 and 14:00 with 13:30 selected give 13:00; with 11:00 selected they give
            // 12:00.
            if(local.getProgramacion() != null && local.getProgramacion().length > 0){
                int cantidadEspacios = local.getProgramacion().length;
                Calendar[] horasLocal = new Calendar[cantidadEspacios];
                boolean isMayorHora = false;

                for(int x=0; x<local.getProgramacion().length; x++){
                    horasLocal[x] = Utils.parseHora(local.getEspacioReserva(x).getHora());
                }

                if(local.getProgramacion().length > 0){
                    horaSeleccionada =  Utils.parseHora(wHorarios.getSelectedItem().getHora());

                    // ultimo espacio del local que no pasa de la hora seleccionada
                    int x;
                    for(x = cantidadEspacios-1; x>=0; x--){
                        // Calendar.compareTo returns a positive value when the venue slot is after
                        // the selected time, so only those slots are skipped.
                        int ct = horasLocal[x].compareTo(horaSeleccionada);
                        if(ct >= 1){
                            continue;
                        }else{
                            espacioReserva = local.getEspacioReserva(x);
                            break;
                        }
                    }

                    // todos los espacios son posteriores: se toma el primero
                    if(x < 0)
                        isMayorHora = true;

                    // After a full scan x is -1, so x + 1 picks the local's first slot. With no
                    // slots, espacioReserva stays null and null is sent as the schedule extra.
                    if(isMayorHora)
                        espacioReserva = local.getEspacioReserva(x + 1);
                }
            }

            Intent i = new Intent(getActivity(), MSReservaActivity.class);
            // Starts MSReservaActivity with the venue, the chosen slot and the party size. The
            // party size sent is the zero-based spinner position; for the default list, position p
            // holds p + 1 people.
            i.putExtra("pe.selriza.extras.EXTRA_RESERVA_ACCION", 1);
            i.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            i.putExtra("pe.selriza.extras.EXTRA_NUM_PERSONA", wMaximoPersonas.getSelectedItemPosition());
            i.putExtra("pe.selriza.extras.EXTRA_HORARIO", espacioReserva);
            startActivity(i);

        } else {

            // sugerencia elegida en el texto de búsqueda
            mCurrentItem = (ItemBusqueda)adapterView.getItemAtPosition(position);
            // getItemAtPosition may yield null, and an empty item is kept instead so
            // getCurrentItem stays non-null.
            if(mCurrentItem == null)
                mCurrentItem = new ItemBusqueda();
            // Hides the keyboard using the focused view's window, then asks the host activity to
            // rerun the search with the new suggestion.
            InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ((BusquedaActivity)getActivity()).getListProgram();
        }

    }

    /**
     * Replaces all shown venues with the new list. The empty view is attached only here, so the
     * empty placeholder cannot appear before the first results arrive.
     */
    public void setLocales(ArrayList<Local> locales) {
        mAdapter.clear();
        mAdapter.addAll(locales);
        mAdapter.notifyDataSetChanged();
        lv.setEmptyView(contentView.findViewById(android.R.id.empty));
    }

    /**
     * Applies server-provided criteria: the date string must be yyyy-MM-dd. If it doesn't parse,
     * the error is printed and the previous date stays, while the slot and party lists are still
     * replaced.
     */
    public void updateCombos(DataHorario dataHorario) {
        String dateStr = dataHorario.getFecha();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd" );
        try {
            Date date = df.parse(dateStr);
            mCurrentDate.setTime(date);
            setFechaEnWidget();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Builds exactly getMaxPersona party-size entries, so a value of 0 leaves the spinner
        // empty.
        int persona = dataHorario.getMaxPersona();
        MaximoPersona[] mp = new MaximoPersona[persona];
        for (int i = 0; i < mp.length; i++) {
            if (i == 0){
                mp[i] = new MaximoPersona(1, getString(R.string.reserva_max_persona));
            }
            else{
                mp[i] = new MaximoPersona(i + 1, getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
            }
        }

        wHorarios.setEntries(dataHorario.getEspaciosReserva());
        wMaximoPersonas.setEntries(mp);
        // The first server slot is selected. Two people are preselected only when at least two
        // entries exist, since index 1 would not exist in a one-entry list.
        wHorarios.setSelection(0);
        if (persona < 2){
            wMaximoPersonas.setSelection(0);
        }
        else {
            wMaximoPersonas.setSelection(1);
        }

    }

    /**
     * Restores the default slot and party-size lists and reselects the next slot after now. Past
     * 23:30 it moves the held date one day forward from its current value, not from today.
     */
    public void resetCombos() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        EspacioReserva[] rs = new EspacioReserva[MAX_ESPACIOS_RESERVAS];
        for (int i = 0; i < rs.length; i++) {
            CharSequence s = android.text.format.DateFormat.format("k:mm:ss", c);
            c.add(Calendar.MINUTE, 30);
            rs[i] = new EspacioReserva(s.toString());
        }

        MaximoPersona[] mp = new MaximoPersona[MAX_PERSONAS];

        for (int i = 0; i < mp.length; i++) {
            if (i == 0){
                mp[i] = new MaximoPersona(1, getString(R.string.reserva_max_persona));
            }
            else{
                mp[i] = new MaximoPersona(i + 1, getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
            }
        }

        wHorarios.setEntries(rs);
        wMaximoPersonas.setEntries(mp);

        int index = getIndexDateNow();
        Log.i("index", "index =" + index);
        if(index >= 34){
            mCurrentDate.add(Calendar.DATE, 1);
            setFechaEnWidget();
            wHorarios.setSelection(0);
        }else{
            wHorarios.setSelection(index);
        }

        wMaximoPersonas.setSelection(1);
    }

    private void setFechaEnWidget(){
        // Shows the held date as weekday, day and month name, e.g. "Monday, 05 March", using the
        // device locale.
        wFecha.setText(android.text.format.DateFormat.format("EEEE, dd MMMM", mCurrentDate));
    }

    public ItemBusqueda getCurrentItem(){ return mCurrentItem; }

    public String getPalabra() {
        // Reads the box's current text on every call and stores it in palabra, so the text is
        // never stale.
        palabra = wTextoBusqueda.getText().toString();
        return palabra;
    }

    public void setmCurrentItem(ItemBusqueda mCurrentItem) {
        this.mCurrentItem = mCurrentItem;
    }

    /**
     * Returns the selected slot's time label; requires the slot spinner to have a selection.
     */
    public String getHora(){ return wHorarios.getSelectedItem().getHora(); }

    /**
     * Returns the selected entry's id, which is its head count (1 to 20 for the default list).
     */
    public int getMaximo(){ return wMaximoPersonas.getSelectedItem().getId(); }

    @Override
    public Calendar getCurrentDate() {
        return mCurrentDate;
    }

    @Override
    public void setCurrentDate(int year, int monthOfYear, int dayOfMonth) {
        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, monthOfYear);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        setFechaEnWidget();
        ((BusquedaActivity)getActivity()).getListProgram();
    }

    /**
     * Autocomplete source that fetches suggestions from LocalGateway for the typed text. Results
     * live in resultList, which getCount and getItem read instead of ArrayAdapter's own storage.
     */
    private class MesaAutoCompleteAdapter extends ArrayAdapter<ItemBusqueda> implements Filterable {
        private ArrayList<ItemBusqueda> resultList = new ArrayList<ItemBusqueda>();
        private Bundle params = new Bundle();
        public MesaAutoCompleteAdapter(Context context, int textViewResourceId){
            super(context, textViewResourceId);
            // Session token and language are captured once at construction; only the term changes
            // between queries.
            params.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
            params.putString("idioma", Utils.getIdioma());
        }

        @Override
        public int getCount(){ return resultList.size(); }

        @Override
        public ItemBusqueda getItem(int position){ return resultList.get(position); }

        @Override
        public Filter getFilter(){
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint){
                    FilterResults filterResults = new FilterResults();
                    if(constraint != null){
                        // The shared params bundle is overwritten with the latest term before each
                        // request.
                        params.putString("term", constraint.toString());
                        ArrayList<ItemBusqueda> lista = null;

                        try{
                            lista = LocalGateway.getListado(params);
                        }catch (IOException e) {
                            Log.w(getClass().getSimpleName(), e);
                        }catch (GatewayException e){
                            Log.w(getClass().getSimpleName(), e);
                        }
                        // An IOException, a GatewayException or a null reply becomes an empty
                        // list, so a failed lookup shows no suggestions rather than failing.
                        if(lista == null)
                            lista = new ArrayList<ItemBusqueda>();
                        // Assign the data to the FilterResults
                        filterResults.values = lista;
                        filterResults.count = lista.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread after filtering. A null constraint produces results
                    // with no values, which keeps the previous resultList.
                    if (results != null && results.values != null)
                        resultList = (ArrayList<ItemBusqueda>) results.values;
                    // Typing clears the chosen suggestion, so a stale item is not used after
                    // the text changes.
                    if (constraint != null && constraint.toString().equals(wTextoBusqueda.getText().toString()))
                        mCurrentItem = new ItemBusqueda();
                    // Zero results invalidate the dropdown so it closes; otherwise it redraws with
                    // the new list.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
}

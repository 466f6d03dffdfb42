/*
 * Shows a list of venues (Local) and a panel of eight filter categories. Each category is backed
 * by a list of selectable items shared with the MesaApp singleton. onCreate takes the venues
 * handed over through DataHolder, keeps only those whose id exists in the local database, and
 * shows them. Tapping a category opens a FilterDialog over that category's list; closing it
 * refreshes the "(n)" count on the category row. Applying runs LocalXFilter, which turns the
 * selected items into request parameters, fetches venues from MainGateway (or loads every database
 * venue when nothing is selected), and rebuilds the list. initFilter must run before any category
 * tap, dismissal or clear, because those use filterAdapter.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import pe.selriza.R;
import pe.selriza.app.domain.MSItemFilter;
import pe.selriza.app.domain.MSMenuFilter;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.reservation.MSFilterActivity;
import pe.selriza.app.ui.adapter.MSFilterAdapter;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.adapter.main.MSMenuAdapter;
import pe.selriza.app.ui.view.FilterDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.adapter.LocalFiltroAdapter;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.DataHolder;
import pe.selriza.server.model.Local;

/**
 * Activity that answers four callbacks: taps on a venue row, taps on a filter category row,
 * dismissal of a FilterDialog, and the phone request from LocalFiltroAdapter rows.
 */
public class FiltroMainActivity extends MesaFragmentActivity
        implements AdapterView.OnItemClickListener, MSFilterAdapter.OnItemMenuFilterClickListener, FilterDialog.OnListenerFilter, LocalFiltroAdapter.FiltroDelegate {
    private Toolbar toolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerViewFilter;
    private MSFilterAdapter filterAdapter;
    private MSMenuAdapter menuAdapter;
    /**
     * The eight selection lists are assigned in onCreate from MesaApp's fields, so they are the
     * same list objects. Selections made here therefore stay on the app singleton after this
     * screen closes. Every element is cast to MSItemFilter when read.
     */
    private ArrayList<MSListAdapter.MSItemSeleted> listPuntos;
    private ArrayList<MSListAdapter.MSItemSeleted> listDisponibilidad;
    private ArrayList<MSListAdapter.MSItemSeleted> listDiscount;
    private ArrayList<MSListAdapter.MSItemSeleted> listDistritos;
    private ArrayList<MSListAdapter.MSItemSeleted> listcomida;
    private ArrayList<MSListAdapter.MSItemSeleted> listStart;
    private ArrayList<MSListAdapter.MSItemSeleted> listPrecios;

    private Button btnClearAll;
    private Button btnAplicar;
    private  ArrayList<MSListAdapter.MSItemSeleted> listReserva;
    /**
     * Full venue set behind the list. In onCreate it holds the DataHolder input, while the adapter
     * gets the database-filtered copy. LocalXFilter replaces it off the UI thread, and
     * refreshLocalesFilter shows it as is.
     */
    private  ArrayList<Local> locales;
    private LocalFiltroAdapter mAdapter;
    private ListView lv;

    /**
     * Each constant is both a row index into filterAdapter's items and the position handed to
     * FilterDialog and returned in onDismissFilter. The rows in itemsFilter, after initFilter
     * sorts them by name, must fall in exactly this order, or taps and counts go to the wrong
     * category.
     */
    private static final int POSITION_DISCOUNT = 0;
    private static final int POSITION_DISPONIBILIDAD = 1;
    private static final int POSITION_RATING = 2;
    private static final int POSITION_PUNTOS = 3;
    private static final int POSITION_PRECIOS = 4;
    private static final int POSITION_COMIDA = 5;
    private static final int POSITION_TIPO_RESERVA = 6;
    private static final int POSITION_DISTRITO = 7;
    private FilterDialog filterDialogPuntos;
    private FilterDialog filterDialogReserva;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_filtro);

        // finish() only schedules the close, so a restored instance still runs the rest of
        // onCreate before it goes away.
        if(null!=savedInstanceState)
        {
            finish();
        }

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
        recyclerViewFilter = (RecyclerView)findViewById(R.id.recyclerViewFilter);
        btnClearAll = (Button)findViewById(R.id.btnClearAll);
        btnAplicar = (Button)findViewById(R.id.btnAplicar);


        // The title is left blank. The navigation arrow reports android.R.id.home, which
        // onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
        listPuntos=MesaApp.getInstance().listPuntos;
        listDisponibilidad=MesaApp.getInstance().listDisponibilidad;
        listDiscount=MesaApp.getInstance().listDiscount;
        listDistritos=MesaApp.getInstance().listDistritos;
        listcomida=MesaApp.getInstance().listcomida;
        listStart=MesaApp.getInstance().listStars;
        listPrecios=MesaApp.getInstance().listPrecios;
        // MesaApp's listReserva may still be null here; initReserva creates a two-item list in
        // that case.
        listReserva=MesaApp.getInstance().listReserva;
        // The standard list id pairs with android.R.id.empty, which is set as the empty view
        // below.
        lv = (ListView) findViewById(android.R.id.list);

        // DataHolder is a static hand-off slot. Its value is taken only when it is an ArrayList
        // whose first element is a Local; later elements are not checked. An empty list, a null
        // value or any other type leaves locales as a new empty list.
        Object data = DataHolder.getData();
        if (data != null && data instanceof ArrayList) {
            ArrayList<?> inputList = (ArrayList<?>) data;
            if (!inputList.isEmpty() && inputList.get(0) instanceof Local) {
                locales = (ArrayList<Local>) inputList;
            } else {
                locales = new ArrayList<>();
            }
        } else {
            locales = new ArrayList<>();
        }
        // Mostrar solo los locales que existen en la BD
        ArrayList<Local> filteredLocales = getFilteredLocales(locales);

        // The adapter shows only the filtered copy, while locales keeps the unfiltered input until
        // a filter run replaces it.
        mAdapter = new LocalFiltroAdapter(this, filteredLocales, this);
        lv.setAdapter(mAdapter);
        lv.setAdapter(mAdapter);
        lv.setEmptyView(findViewById(android.R.id.empty));
        lv.setOnItemClickListener(this);
        lv.setTextFilterEnabled(true);


    }
    /**
     * Keeps the input venues whose id appears among all local database relations, preserving input
     * order and any duplicates. For example, input ids [3, 5, 9] against database ids {5, 9} give
     * [5, 9]. A null input gives an empty list. Matching uses equals and hashCode of the values
     * getId returns, so both sides must yield the same type for ids to match.
     */
    private ArrayList<Local> getFilteredLocales(ArrayList<Local> inputLocales) {
        if (inputLocales == null) return new ArrayList<>();
        // Obtener en bloque todas las relaciones de locales de la BD.
        ArrayList<MSLocalAllRelation> allRelations = MSDataBaseInteractor.getAllLocalAllRelation();
        HashSet<Object> localIdsInDb = new HashSet<>();
        for (MSLocalAllRelation relation : allRelations){
            localIdsInDb.add(relation.getLocal().getId());
        }
        // Filtrar locales que tienen ID en el conjunto
        ArrayList<Local> result = new ArrayList<>();
        for (Local local : inputLocales){
            if (localIdsInDb.contains(local.getId())) {
                result.add(local);
            }
        }
        return result;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears the static hand-off so a later screen does not read this list.
        DataHolder.setData(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The Local comes from the adapter at the tapped position, so it matches the adapter
        // currently on screen, which may be the startup one or the one rebuilt after a filter run.
        Local local = (Local) parent.getAdapter().getItem(position);

        Intent i = new Intent(this, LocalActivity.class);
        i.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        startActivity(i);
    }

    /**
     * Sorts MesaApp's shared itemsFilter list in place by name, ignoring case, so the new order is
     * also seen outside this screen. The POSITION_ constants rely on that sorted order. The
     * adapter gets this activity as its click listener.
     */
    public void initFilter()
    {
        Collections.sort(MesaApp.getInstance().itemsFilter, new Comparator<MSMenuFilter>() {
            @Override
            public int compare(MSMenuFilter o1, MSMenuFilter o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        filterAdapter=new MSFilterAdapter(this, MesaApp.getInstance().itemsFilter);
        recyclerViewFilter.setAdapter(filterAdapter);
        filterAdapter.setListener(this);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onItemClickFilterPosition(int pos) {

        switch (pos)
        {
            case POSITION_DISCOUNT:
                onDiscount();
                break;
            case POSITION_DISTRITO:
                onUbicacionDistrito();
                break;
            case POSITION_DISPONIBILIDAD:
                onUbicacionDisponibilidad();
                break;
            case POSITION_RATING:
                onStartComentario();
                break;
            case POSITION_COMIDA:
                onTipoDeComida();
                break;
            case POSITION_PUNTOS:
                onUbicacionPuntos();
                break;

            case POSITION_TIPO_RESERVA:
                onReservaFiltro();
                break;
            case POSITION_PRECIOS:
                onPrecio();
                break;


                }

    }

    @Override
    public void onDismissFilter(int position) {
        int acVal=0;
        switch (position)
        {
            case POSITION_DISCOUNT:
                for(MSListAdapter.MSItemSeleted item : listDiscount)
                {
                    if(((MSItemFilter)item).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_DISTRITO:
                for(MSListAdapter.MSItemSeleted items : listDistritos)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_DISPONIBILIDAD:
                for(MSListAdapter.MSItemSeleted items : listDisponibilidad)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_RATING:
                for(MSListAdapter.MSItemSeleted items : listStart)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_COMIDA:
                for(MSListAdapter.MSItemSeleted items : listcomida)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_PUNTOS:
                for(MSListAdapter.MSItemSeleted items : listPuntos)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_PRECIOS:
                for(MSListAdapter.MSItemSeleted items : listPrecios)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
            case POSITION_TIPO_RESERVA:
                for(MSListAdapter.MSItemSeleted items : listReserva)
                {
                    if(((MSItemFilter)items).isSeleted())
                        acVal++;
                }
                filterAdapter.getItems().get(position).setCount((acVal==0)?"":"("+String.valueOf(acVal)+")");
                break;
        }
        filterAdapter.notifyItemChanged(position);
    }

    /**
     * Multi-select dialog for districts; type 1 is also used by discount, food, price and
     * reservation type.
     */
    private void onUbicacionDistrito()
    {

        FilterDialog filterDialog=new FilterDialog(this, POSITION_DISTRITO);
        filterDialog.setTitulo(getString(R.string.filter_distritos));
        filterDialog.setLista(listDistritos);
        filterDialog.setType(1);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }
    private void onDiscount()
    {
        // setUnique(true) is set for discount, points and reservation type. Those three categories
        // are sent as a single id in LocalXFilter.
        FilterDialog filterDialog=new FilterDialog(this,POSITION_DISCOUNT);
        filterDialog.setTitulo(getString(R.string.principal_discount));
        filterDialog.setLista(listDiscount);
        filterDialog.setType(1);
        filterDialog.setUnique(true);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }
    private void onTipoDeComida()
    {

        FilterDialog filterDialog=new FilterDialog(this, POSITION_COMIDA);
        filterDialog.setTitulo(getString(R.string.filter_comida));
        filterDialog.setLista(listcomida);
        filterDialog.setType(1);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();
    }
    private void onUbicacionPuntos()
    {

        // Points is single-choice and sets no type, unlike most other categories.
        FilterDialog filterDialog=new FilterDialog(this, POSITION_PUNTOS);
        filterDialog.setTitulo(getString(R.string.filter_puntos));
        filterDialog.setLista(listPuntos);
        filterDialog.setUnique(true);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();

    }

    private void onUbicacionDisponibilidad()
    {

        // Here build() is called before the listener and cancelable flag are set; the other
        // openers (except rating and price) set them first.
        FilterDialog filterDialog=new FilterDialog(this, POSITION_DISPONIBILIDAD);
        filterDialog.setTitulo(getString(R.string.filter_disponibilidad));
        filterDialog.setLista(listDisponibilidad);
        filterDialog.build();
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.show();

    }


    private void onStartComentario()
    {
        // Rating uses setStart(true) in place of a type, giving the dialog its star-style list.
        FilterDialog filterDialog=new FilterDialog(this, POSITION_RATING);
        filterDialog.setTitulo(getString(R.string.filter_valorados));
        filterDialog.setLista(listStart);
        filterDialog.setStart(true);
        filterDialog.build();
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    private void onPrecio()
    {

        FilterDialog filterDialog=new FilterDialog(this, POSITION_PRECIOS);
        filterDialog.setTitulo(getString(R.string.filter_precios));
        filterDialog.setLista(listPrecios);
        filterDialog.setType(1);
        filterDialog.build();
        filterDialog.setListener(this);

        filterDialog.setCancelable(false);
        filterDialog.show();
    }
    private void onReservaFiltro()
    {
        FilterDialog filterDialog=new FilterDialog(this, POSITION_TIPO_RESERVA);
        filterDialog.setTitulo(getString(R.string.filter_reserva));
        filterDialog.setLista(listReserva);
        filterDialog.setType(1);
        filterDialog.setUnique(true);
        filterDialog.setListener(this);
        filterDialog.setCancelable(false);
        filterDialog.build();
        filterDialog.show();

    }

    /**
     * Resets points, availability, rating, price and reservation type only; the clear button also
     * resets districts, discount and food.
     */
    public void initDataFilter()
    {

           initFilterPuntos();
           initFilterDisponibilidad();
           initStart();
           initPrecios();
           initReserva();
    }
    public void initListener()
    {
        // Clear-all resets all eight lists, then redraws the eight category rows (indices 0 to 7).
        // It does not reload the venue list; that happens only through apply.
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataFilter();
                initFilterDistrito();
                initFilterDiscount();
                initFilterComida();
                filterAdapter.notifyItemRangeChanged(0,8);
                Toast.makeText(FiltroMainActivity.this, "Se limpiaron los filtros", Toast.LENGTH_SHORT).show();


            }
        });
        btnAplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onFilterService();
            }
        });

    }
    /**
     * Closes any open drawer, then starts the background filter load.
     */
    private void onFilterService()
    {
        drawerLayout.closeDrawers();
        loadLocalesFilter();


    }
    /**
     * Sets every item's selected flag to false; an empty list is left unchanged. The six methods
     * below do the same for their own lists.
     */
    private void initFilterPuntos()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listPuntos.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }

    private void initFilterDisponibilidad()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listDisponibilidad.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }
    private void initFilterDistrito()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listDistritos.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }
    private void initFilterDiscount()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listDiscount.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }
    private void initFilterComida()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listcomida.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }

    private void initStart()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listStart.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }
    private void initPrecios()
    {
        Iterator<MSListAdapter.MSItemSeleted> iterator=listPrecios.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setSeleted(false);
        }
    }



    /**
     * Builds a new adapter over locales as left by LocalXFilter. Unlike onCreate, this list is not
     * passed through getFilteredLocales.
     */
    private void refreshLocalesFilter() {

        mAdapter = new LocalFiltroAdapter(this, locales, this);
        lv.setAdapter(mAdapter);
        lv.setEmptyView(findViewById(android.R.id.empty));
        lv.setOnItemClickListener(this);
        lv.setTextFilterEnabled(true);
    }

    /**
     * When no reservation list exists, creates one with ids "1" and "2" and nothing selected. That
     * new list is stored only in this field, not on MesaApp. Otherwise it clears the existing
     * selections.
     */
    private void initReserva()
    {

        if(listReserva == null)
        {
            listReserva=new ArrayList<>();
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_online), 10, String.valueOf(1)));
            listReserva.add(new MSItemFilter(getString(R.string.filter_reserva_telefono), 10, String.valueOf(2)));
        }
        else
        {

             Iterator<MSListAdapter.MSItemSeleted> iterator=listReserva.iterator();
             while (iterator.hasNext())
               {
                  iterator.next().setSeleted(false);
               }
        }


    }

    private void loadLocalesFilter()
    {
        // The Bundle array is empty; doInBackground builds its own Bundle and ignores the
        // parameters.
        new LocalXFilter().execute(new Bundle[0]);
    }

    /**
     * Background load returning "1" on success and an empty string when the gateway call fails;
     * onPostExecute branches on that value.
     */
    class LocalXFilter extends AsyncTask<Bundle, Void, String> {

        private ProgressDialog dialogo;

        @Override
        protected void onPreExecute() {
            // Created and shown on the UI thread before doInBackground starts, and dismissed first
            // thing in onPostExecute.
            dialogo= new ProgressDialog(FiltroMainActivity.this);
            dialogo.setMessage(getString(R.string.cargando));
            dialogo.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... params) {

            // filtros becomes true as soon as any category adds a key, and that choice decides
            // between the gateway and the database. Single-choice categories (puntos, discounts,
            // tipo_reserva) send one string. Multi-choice categories send a string list; for
            // example, availability items with ids "2" and "4" selected give anticipacion = ["2",
            // "4"].
            boolean filtros = false;
            Bundle b;

            Iterator<MSListAdapter.MSItemSeleted> it;
            // vid collects a single-choice id. It starts empty for points and is reset before
            // discounts and reservation type, so one category's id does not carry into the next.
            String vid = "";

            try {

                b = new Bundle();

                // Puntos
                it=listPuntos.iterator();
                // If more than one item is selected, the last selected item in list order wins.
                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        vid=item.getIdFilter();

                }
                if (vid.length() > 0) {
                    b.putString("puntos", vid);
                    filtros = true;
                }


                // Disponibilidad
                ArrayList<String> disponibilidad = new ArrayList<String>();
                it=listDisponibilidad.iterator();


                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        disponibilidad.add(item.getIdFilter());
                }
                if (disponibilidad.size() > 0) {
                    b.putStringArrayList("anticipacion",disponibilidad);
                    filtros = true;
                }


                // Distritos
                ArrayList<String> distritos = new ArrayList<String>();
                it=listDistritos.iterator();


                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        distritos.add(item.getIdFilter());
                }
                if (distritos.size() > 0) {
                    b.putStringArrayList("distrito",distritos);
                    filtros = true;
                }


                // Discounts
                it=listDiscount.iterator();
                vid = "";
                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        vid=item.getIdFilter();

                }
                if (vid.length() > 0) {
                    b.putString("discounts", vid);
                    filtros = true;
                }


                // Categorias de Comida
                ArrayList<String> categoria = new ArrayList<String>();
                it=listcomida.iterator();


                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        categoria.add(item.getIdFilter());
                }
                if (categoria.size() > 0) {
                    b.putStringArrayList("cocina",categoria);
                    filtros = true;
                }


                // Ranking
                ArrayList<String> ranking = new ArrayList<String>();
                it=listStart.iterator();


                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        ranking.add(item.getIdFilter());
                }
                if (ranking.size() > 0) {
                    b.putStringArrayList("ranking",ranking);
                    filtros = true;
                }


                // Precio
                ArrayList<String> precio = new ArrayList<String>();
                it=listPrecios.iterator();


                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        precio.add(item.getIdFilter());
                }
                if (precio.size() > 0) {
                    b.putStringArrayList("precio",precio);
                    filtros = true;
                }


                // Reserva Tipo
                it=listReserva.iterator();
                vid = "";
                while (it.hasNext())
                {
                    MSItemFilter item=(MSItemFilter)it.next();
                    if(item.isSeleted())
                        vid=item.getIdFilter();

                }
                if (vid.length() > 0) {
                    b.putString("tipo_reserva", vid);
                    filtros = true;
                }

                if (filtros)
                {


                // Session token, app version and language are added only when at least one filter
                // is set. The gateway call runs synchronously on this background thread.
                b.putString("token", SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).getToken());
                b.putString("versionApp", Utils.getVersionName(MesaApp.getInstance().getApplicationContext()));
                b.putString("idioma", Utils.getIdioma());

                Local[] result =  MainGateway.getLocalesXFilter(b);

                    // locales is written here, off the UI thread. onPostExecute reads it through
                    // refreshLocalesFilter, which AsyncTask runs after this method returns.
                    locales = new ArrayList<Local>(Arrays.asList(result));

                Log.i("mFilter", "mFilter ="+locales.size() );

                return "1";

                } else {
                    // Sin filtros: se muestran todos los locales de la BD
                    ArrayList<MSLocalAllRelation> allRelations = MSDataBaseInteractor.getAllLocalAllRelation();
                    locales = new ArrayList<Local>(allRelations.size());
                    for (MSLocalAllRelation relation : allRelations) {
                        locales.add(relation.getLocal());
                    }
                    return "1";
                }

            } catch (IOException e) {
                // Both failure types are logged and fall through to the empty result, which leads
                // onPostExecute to the no-results dialog.
                e.printStackTrace();
            } catch (GatewayException e) {

                e.printStackTrace();
            }
            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            dialogo.dismiss();

            // On "1" the list is rebuilt from locales, which may be empty; in that case the empty
            // view is shown.
            if (result.equals("1")) {
                refreshLocalesFilter();
            }else if(result.equals("0")){

                String error = getString(R.string.no_resultados);

                new AlertDialog.Builder(FiltroMainActivity.this)
                        .setMessage(error)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }else {

                // locales is emptied without building a new adapter, so the rows already on screen
                // stay until the next refresh.
                locales= new ArrayList<Local>();
                String error = getString(R.string.no_resultados);

                new AlertDialog.Builder(FiltroMainActivity.this)
                        .setMessage(error)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }

    }

    @Override
    public void call(String tel) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:"+tel));
            startActivity(callIntent);
        }
        catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Up navigation first dismisses any open MSFilterActivity dialog. dismissAllowingStateLoss
        // lets that work after state is saved, and any other error is only logged before this
        // screen finishes.
        if (itemId == android.R.id.home) {
            if (MSFilterActivity.currentInstance != null) {
                try {
                    MSFilterActivity.currentInstance.dismissAllowingStateLoss();
                } catch (Exception e) {
                    Log.e("Filtro", "Error al cerrar MSFilterActivity", e);
                }
            }
            finish();
            return true;

        } else if (itemId == R.id.action_menu_filter) {
            // The filter menu action just closes this screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_filter, menu);
        // Inflates main_filter, whose action_menu_filter item is handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }





    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1201 is the only one handled. A grant does nothing here; a denial or
            // empty result is only logged.
            case 1201: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Log.d("TAG","Call Permission Not Granted");
                }
                break;
            }

        }
    }

}

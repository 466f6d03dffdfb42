/*
 * Lists locales with a live text filter and a horizontal strip of food types that narrows the list
 * to one type. The locales come from an intent extra when present, otherwise from the local
 * database, and are sorted by name once in onCreate. fillTypeFood builds the strip from the
 * database's food types, loading them only on the first call, and setAdapters picks either the
 * full list or the subset whose comma-separated food types contain the selected type's name. When
 * a type is picked in the strip, reloadTypeFood stores it in selectTypeFoodFromThis, which then
 * takes precedence over the intent's type, and rebuilds the list adapter. Tapping a row opens that
 * locale's detail screen, and a row's call action opens the dialer.
 */
package pe.selriza.client.app.menu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSTypeFAdapterFilters;
import pe.selriza.app.ui.adapter.MSTypeFoodAdapterFilter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.adapter.LocalFiltroAdapter;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

/**
 * Screen that filters locales by text and food type; it receives the strip's selection callbacks
 * itself.
 */
public class FiltroActivity extends MesaFragmentActivity implements AdapterView.OnItemClickListener,
                                                                   MSTypeFoodAdapterFilter.EventListener,
                                                                   MSTypeFAdapterFilters.EventListener {

    private LocalFiltroAdapter mAdapter;
    ListView lv;
    /**
     * The full locale list, sorted by name; the food-type subsets are built from it.
     */
    ArrayList<Local> locales;
    /**
     * The locales whose food-type list contains the selected type's name; rebuilt on every
     * setAdapters call that has a selection.
     */
    ArrayList<Local> localesByTypeFood;

    private ArrayList<TipoComida> mTypeFood;
    private ArrayList<TipoComida> mTiposComida;

    ArrayList<Local> temp;
    TipoComida selectedTipoComida;

    Intent intent;
    RecyclerView recyclerViewTypeFood;

    MSTypeFoodAdapterFilter msTypeFoodAdapter;
    /**
     * Gets one more entry on each setAdapters call that has a food-type selection, so it grows
     * with repeated picks.
     */
    ArrayList<TipoComida> arraySelectedTipoComida;
    GroupLocal groupLocal;
    /**
     * The type last picked in the strip; when set, it overrides the type passed in the intent.
     */
    TipoComida selectTypeFoodFromThis;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is kept in the saved state, so even the framework's own view and fragment state
        // is dropped.
        outState.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_filtro);
        // A non-null saved bundle means the activity is being recreated; it is closed instead of
        // rebuilt.
        if (savedInstanceState != null) {
            finish();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerViewTypeFood = (RecyclerView) findViewById(R.id.recyclerViewTypeFood);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.reserva_search));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);

        localesByTypeFood = new ArrayList<>();
        temp =new ArrayList<>();

        arraySelectedTipoComida = new ArrayList<>();

        intent = getIntent();
        // Without the extra, the list is a copy of every locale in the local database.
        if(!intent.hasExtra("pe.selriza.extras.EXTRA_FILTRO")){
            locales = new ArrayList<>(MSDataBaseInteractor.getAllLocal());
        }else {
            locales = getIntent().getExtras().getParcelableArrayList("pe.selriza.extras.EXTRA_FILTRO");
        }

        if(intent.hasExtra("groupLocal")){
            groupLocal = (GroupLocal) getIntent().getExtras().getSerializable("groupLocal");
        }

        // Sorting happens once here, so both the full list and every subset built from it keep
        // name order.
        Collections.sort(locales, new LocalComparator());

        lv = (ListView) findViewById(android.R.id.list);

        if(intent.hasExtra("selectedTipoComida")) {
            if(selectTypeFoodFromThis!=null)
                selectedTipoComida = selectTypeFoodFromThis;
            else
                selectedTipoComida = getIntent().getExtras().getParcelable("selectedTipoComida");
            // The intent's type id is passed so the strip shows that type as the current one.
            fillTypeFood(selectedTipoComida.getId());
        }else{
            fillTypeFood(0);
        }

        setAdapters();

        final EditText editTxt = (EditText) findViewById(R.id.editTxt);
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion shows up as count less than before; for example, removing one
                // character gives before=1 and count=0. In that case resetData runs before the new
                // query is filtered, while typed characters filter straight away.
                if (count < before) {
                    mAdapter.resetData();
                }
                mAdapter.getFilter().filter(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        final TextView clear = (TextView) findViewById(R.id.clearSearch);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher as a deletion, so the adapter is reset and
                // filtered with an empty query.
                editTxt.setText("");
            }
        });

    }

    /**
     * Builds the horizontal food-type strip and marks idtipoComida as the current type.
     */
    public void fillTypeFood(int idtipoComida) {
        // The database is read only once per activity; later calls reuse the cached list.
        if (mTiposComida == null) {
            final ArrayList<TipoComida> tiposComida = new ArrayList<>();
            final ArrayList<MSTipoComida> tipoComidaArrayList = new ArrayList<>(MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida());
            for (final MSTipoComida msTipoComida : tipoComidaArrayList) {
                // Database ids are strings and are parsed to int, so a non-numeric id throws
                // NumberFormatException here.
                tiposComida.add(new TipoComida(Integer.parseInt(msTipoComida.id), msTipoComida.nombre, msTipoComida.imagen));
            }
            mTiposComida = tiposComida;
            mTypeFood = mTiposComida;
        }


        recyclerViewTypeFood.setHasFixedSize(true);

        // use a linear layout manager
        recyclerViewTypeFood.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // When a type is already selected, its id is passed as well through the adapter's longer
        // constructor.
        if (selectedTipoComida != null){
            msTypeFoodAdapter = new MSTypeFoodAdapterFilter(this, mTypeFood, idtipoComida, selectedTipoComida.getId(), this);
        }else{
            msTypeFoodAdapter = new MSTypeFoodAdapterFilter(this, mTypeFood, idtipoComida, this);
        }
        recyclerViewTypeFood.setAdapter(msTypeFoodAdapter);
    }

    /**
     * Chooses the list the adapter shows. With no type in the intent and none picked, it shows
     * every locale. With a strip pick or an intent type, it shows only the locales of that type.
     */
    public void setAdapters(){

        lv.setEmptyView(findViewById(android.R.id.empty));
        if(!intent.hasExtra("selectedTipoComida")){
            if(selectTypeFoodFromThis == null) {
                mAdapter = new LocalFiltroAdapter(this, locales, new LocalFiltroAdapter.FiltroDelegate() {
                    @Override
                    public void call(String numero) {
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in; any
                            // exception from starting it, such as no app handling the intent, is
                            // ignored.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero));
                            startActivity(callIntent);
                        } catch (Exception e) {
                        }
                    }
                });
            }else{
                selectedTipoComida = selectTypeFoodFromThis;
                arraySelectedTipoComida.add(selectedTipoComida);
                localesByTypeFood = new ArrayList<>();
                temp =new ArrayList<>();
                if(localesByTypeFood.size() == 0) {
                    for (int i = 0; i < locales.size(); i++) {
                        // The food-type string is split on commas and each part trimmed, as in the
                        // other branch.
                        String[] array = locales.get(i).getTipoComida().split(",");
                        for (int j = 0;j<array.length;j++){
                            // The comparison is exact and case-sensitive after trimming; for
                            // example, a locale with "Criolla, Marina" matches a selected type
                            // named "Marina".
                            if(array[j].trim().compareTo(String.valueOf(selectedTipoComida.getNombre())) == 0){
                                localesByTypeFood.add(locales.get(i));
                            }
                        }
                    }

                }else{
                    for (int i = 0; i < locales.size(); i++) {
                        if (locales.get(i).getTipoComida().compareTo(String.valueOf(selectedTipoComida.getNombre())) == 0) {
                            temp.add(locales.get(i));
                        }
                    }
                }
                mAdapter = new LocalFiltroAdapter(this, localesByTypeFood, new LocalFiltroAdapter.FiltroDelegate() {
                    @Override
                    public void call(String numero) {
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero));
                            startActivity(callIntent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }else{
            if(selectTypeFoodFromThis!=null)
                selectedTipoComida = selectTypeFoodFromThis;
            else
                selectedTipoComida = getIntent().getExtras().getParcelable("selectedTipoComida");
            arraySelectedTipoComida.add(selectedTipoComida);
            localesByTypeFood = new ArrayList<>();
            temp =new ArrayList<>();
            // Same subset build as the strip branch, but the type falls back to the intent extra
            // when nothing was picked in the strip.
            if(localesByTypeFood.size() == 0) {
                for (int i = 0; i < locales.size(); i++) {
                    String[] array = locales.get(i).getTipoComida().split(",");
                    for (int j = 0;j<array.length;j++){
                        if(array[j].trim().compareTo(String.valueOf(selectedTipoComida.getNombre())) == 0){
                            localesByTypeFood.add(locales.get(i));
                        }
                    }
                }
            }else{
                for (int i = 0; i < locales.size(); i++) {
                    if (locales.get(i).getTipoComida().compareTo(String.valueOf(selectedTipoComida.getNombre())) == 0) {
                        temp.add(locales.get(i));
                    }
                }
            }
            mAdapter = new LocalFiltroAdapter(this, localesByTypeFood, new LocalFiltroAdapter.FiltroDelegate() {
                @Override
                public void call(String numero) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero));
                        startActivity(callIntent);
                    } catch (Exception e) {
                    }
                }
            });
        }
        lv.setAdapter(mAdapter);
        lv.setAdapter(mAdapter);
        lv.setEmptyView(findViewById(android.R.id.empty));
        // Clicks go to onItemClick, which reads the row from whatever adapter is current.
        lv.setOnItemClickListener(this);
        // Enables ListView text filtering on the current adapter.
        lv.setTextFilterEnabled(true);

    }
    @Override
    public void reloadTypeFood(TipoComida tipoComida, ArrayList<TipoComida> typeFood) {
        this.selectTypeFoodFromThis = tipoComida;
        lv.setEmptyView(findViewById(android.R.id.empty));
        setAdapters();
    }

    @Override
    public void reloadTypeFoodSelected(Boolean isFiltered) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter, so the position refers to the currently filtered list,
        // not to locales.
        Local local = (Local)parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, LocalActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
        MesaApp.firebaseTracking("Listado", local.getNombre(), "Perfil");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1201 is handled; a grant does nothing, and a denial is only logged.
        switch (requestCode)
        {
            case 1201:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                }
                else{
                    Log.d("TAG","Call Permission Not Granted");
                }
                break;
        }

    }

    /**
     * Orders locales by name for the initial sort.
     */
    private class LocalComparator implements Comparator<Local> {
        private Collator collator;

        LocalComparator() {
            collator = Collator.getInstance(Locale.getDefault());
            // PRIMARY strength ignores case and accents, so "Café" and "CAFE" compare as equal.
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(Local lhs, Local rhs) {
            // Both names are upper-cased with the default locale before the collator compares
            // them.
            String nombreLHS = lhs.getNombre().toUpperCase(Locale.getDefault());
            String nombreRHS = rhs.getNombre().toUpperCase(Locale.getDefault());
            return collator.compare(nombreLHS, nombreRHS);
        }
    }
}

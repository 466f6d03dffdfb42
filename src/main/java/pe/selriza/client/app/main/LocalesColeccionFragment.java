/*
 * Lists the restaurants of a collection and lets the user narrow them by district, food type and
 * average price. cargarDatos loads mLocales by collection id or name. onSuccessReponse then sets
 * the title, builds three sorted lists of distinct values with every option checked, and wires the
 * three filter views. Each filter view opens MSCollectionFilterActivity with its list. The edited
 * list returns through onActivityResult, which replaces the stored list and calls reloadLocals to
 * filter mLocales and refresh the adapter, the list and the empty message.
 */
package pe.selriza.client.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import pe.selriza.R;
import pe.selriza.app.common.MSLocalesFragment;
import pe.selriza.app.domain.MSFilterOption;
import pe.selriza.app.ui.activity.popup.MSCollectionFilterActivity;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Local;

public class LocalesColeccionFragment extends MSLocalesFragment {
    /**
     * Set by cargarDatos and read by onSuccessReponse for the title, so cargarDatos must run
     * first.
     */
    Coleccion coleccion;

    /**
     * The three option lists stay null until onSuccessReponse builds them. reloadLocals loops over
     * all three.
     */
    private ArrayList<MSFilterOption> itemsLocations;
    private ArrayList<MSFilterOption> itemsFoods;
    private ArrayList<MSFilterOption> itemsPrices;
    private ArrayList<Local> itemsResult;

    /**
     * The request codes tell onActivityResult which of the three option lists the filter screen
     * sent back.
     */
    public static final int FILTER_INTENT_LOCATION = 201;
    public static final int FILTER_INTENT_FOOD = 202;
    public static final int FILTER_INTENT_PRICE = 203;


    public static LocalesColeccionFragment newInstance() {
        LocalesColeccionFragment fragment = new LocalesColeccionFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setEmptyResources(R.string.empty_locales_tipo_comida, R.drawable.ivlogomesanewsize);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSuccessReponse(){
        ((LocalesColeccionActivity) getActivity()).updateTitle(coleccion.getNombre());
        itemsLocations = new ArrayList<>();;
        itemsFoods = new ArrayList<>();;
        itemsPrices = new ArrayList<>();;


        ArrayList<String> distritos = new ArrayList<String>();
        ArrayList<String> tipoComidas = new ArrayList<String>();
        ArrayList<String> precios = new ArrayList<String>();
        ArrayList<MSFilterOption> mItemsLocations = new ArrayList<MSFilterOption>();
        ArrayList<MSFilterOption> mItemsFoods = new ArrayList<MSFilterOption>();
        ArrayList<MSFilterOption> mItemsPrices = new ArrayList<MSFilterOption>();
        // Collects distinct values in first-seen order using indexOf. For example, districts A, B,
        // A give [A, B].
        for (Local item:mLocales){
            //si no se tiene agregarmos a la lista
            if (distritos.indexOf(item.getDistrito())<0){
                distritos.add(item.getDistrito());
            }
            // Food types are comma-separated and trimmed, so "Pizza, Pasta" and "Pasta" give the
            // two types Pizza and Pasta, not three.
            String[] items  = item.getTipoComida().split(",");
            for (String t1:items){
                String nuevo = t1.trim();
                if (tipoComidas.indexOf(nuevo)<0){
                    tipoComidas.add(nuevo);
                }
            }
            if (precios.indexOf(item.getPrecioPromedio())<0){
                precios.add(item.getPrecioPromedio());
            }
        }

        // These are plain string sorts, so the order is alphabetical, not numeric. For example,
        // "100" sorts before "50".
        Collections.sort(distritos);
        Collections.sort(tipoComidas);
        Collections.sort(precios);
        for (String i: distritos){
            MSFilterOption nuevo = new MSFilterOption();
            nuevo.setName(i);
            // Every option starts checked, so the first filtering pass keeps every restaurant.
            nuevo.setChecked(true);
            nuevo.setTypeId("");
            mItemsLocations.add(nuevo);
        }
        for (String i: tipoComidas){
            MSFilterOption nuevo = new MSFilterOption();
            nuevo.setName(i);
            nuevo.setChecked(true);
            nuevo.setTypeId("");
            mItemsFoods.add(nuevo);
        }
        for (String i: precios){
            MSFilterOption nuevo = new MSFilterOption();
            nuevo.setName(i);
            nuevo.setChecked(true);
            nuevo.setTypeId("");
            mItemsPrices.add(nuevo);
        }

        itemsLocations = mItemsLocations;
        itemsFoods = mItemsFoods;
        itemsPrices = mItemsPrices;

        // The listeners are attached only after data arrives, so taps before the first response
        // open nothing.
        viewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalesColeccionFragment.this.onLocation();
            }
        });

        viewFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalesColeccionFragment.this.onFood();
            }
        });

        viewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalesColeccionFragment.this.onPrice();
            }
        });

    }

    private void onLocation(){
        Intent i = new Intent(getContext(), MSCollectionFilterActivity.class);
        // The current list, with the user's earlier checks, is sent, so reopening a filter shows
        // the last choices.
        i.putParcelableArrayListExtra("items",itemsLocations);
        i.putExtra("titulo", getString(R.string.filter_distritos));
        startActivityForResult(i, FILTER_INTENT_LOCATION);
    }

    private void onFood(){
        Intent i = new Intent(getContext(), MSCollectionFilterActivity.class);
        i.putParcelableArrayListExtra("items",itemsFoods);
        i.putExtra("titulo", getString(R.string.filter_comida));
        startActivityForResult(i, FILTER_INTENT_FOOD);
    }

    private void onPrice(){
        Intent i = new Intent(getContext(), MSCollectionFilterActivity.class);
        i.putParcelableArrayListExtra("items",itemsPrices);
        i.putExtra("titulo", getString(R.string.filter_precios));
        startActivityForResult(i, FILTER_INTENT_PRICE);
    }

    @Override
    public void cargarDatos() throws IOException, GatewayException {
        coleccion =
                (Coleccion) this.getActivity().getIntent().getExtras()
                        .getParcelable("pe.selriza.extras.EXTRA_COLECCION");

        Bundle args = new Bundle();
        // An id of 0 means there is no numeric id, so the collection's name is sent as the slug
        // instead.
        if (coleccion.getId() != 0) {
            args.putInt("idColeccion", coleccion.getId());
        } else {
            args.putString("slugColeccion", coleccion.getNombre());
        }
        args.putString("token", SessionStore.getInstance(this.getActivity().getApplicationContext()).getToken());
        args.putString("idioma", Utils.getIdioma());
        // Fills mLocales, which onSuccessReponse and reloadLocals then read. Gateway and I/O
        // failures surface as the declared exceptions.
        mLocales = MainGateway.getLocalesPorColeccion(args, coleccion);
    }

    @Override
    protected String getScreen() {
        return "Colecciones";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A list is replaced only when the result is RESULT_OK with extras. Filtering still runs
        // for every result, so a cancelled screen just reapplies the current choices.
        if (requestCode == FILTER_INTENT_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                if (b != null) {
                    itemsLocations = b.getParcelableArrayList("items");
                }
            }
        } else if (requestCode == FILTER_INTENT_FOOD) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                if (b != null) {
                    itemsFoods = b.getParcelableArrayList("items");
                }
            }
        } else if (requestCode == FILTER_INTENT_PRICE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                if (b != null) {
                    itemsPrices = b.getParcelableArrayList("items");
                }
            }
        }

        reloadLocals();
    }

    /**
     * Matches when any comma-separated, trimmed part equals the type exactly. The match is
     * case-sensitive, so "pasta" does not match "Pasta".
     */
    private boolean tieneTipoComida(Local local, String tipo) {
        for (String t : local.getTipoComida().split(",")) {
            if (t.trim().equals(tipo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the visible list from all of mLocales each time. The district and price filters
     * remove restaurants whose value equals an unchecked option. The food filter keeps only
     * restaurants having at least one checked type. For example, if Pizza is unchecked and Pasta
     * is checked, a place serving both stays and a pizza-only place is dropped.
     */
    private void reloadLocals() {
        //inicializamos la lista de locales a mostrar en esta version
        ArrayList<Local> itemsLocalesMostrar = new ArrayList<>();
        //dentro de la lista mostrar tenemos todos los locales actuales que hay arriba
        for (Local local : mLocales) {
            //los agregamos a la lista de locales a mostrar
            itemsLocalesMostrar.add(local);
        }
        for (MSFilterOption currentDistrito : itemsLocations) {
            // Iterates over a copy because removing from the list being iterated would throw
            // ConcurrentModificationException.
            ArrayList<Local> clonadosLocales = new ArrayList<>(itemsLocalesMostrar);
            if (!currentDistrito.isChecked()) {
                for (Local currentLocal : clonadosLocales) {
                    // compareTo returning 0 means an exact string match, so district names must be
                    // identical to the option names.
                    if (currentLocal.getDistrito().compareTo(currentDistrito.getName()) == 0) {
                        itemsLocalesMostrar.remove(currentLocal);
                    }
                }
            }
        }

        //PRECIOS
        for (MSFilterOption currentDistrito : itemsPrices) {
            ArrayList<Local> clonadosLocales = new ArrayList<>(itemsLocalesMostrar);
            if (!currentDistrito.isChecked()) {
                for (Local currentLocal : clonadosLocales) {
                    if (currentLocal.getPrecioPromedio().compareTo(currentDistrito.getName()) == 0) {
                        itemsLocalesMostrar.remove(currentLocal);
                    }
                }
            }
        }


        //TIPO DE COMIDA
        ArrayList<Local> mLocalesFiltradosTipoComida = new ArrayList<>();
        // Unlike the two filters above, this one builds a new list. If every food option is
        // unchecked, no restaurant survives.
        ArrayList<Local> clonadosLocalesTipoComida = new ArrayList<>(itemsLocalesMostrar);
        for (Local operadorLocal : clonadosLocalesTipoComida) {
            for (MSFilterOption currentTipoComida : itemsFoods) {
                if(currentTipoComida.isChecked()){
                    //si el operador tiene el tipo de comida...
                    if (tieneTipoComida(operadorLocal, currentTipoComida.getName())) {
                        //si no esta agregado ref es menor a 0 entonces lo agregamos
                        if (mLocalesFiltradosTipoComida.indexOf(operadorLocal) < 0) {
                            if (mLocalesFiltradosTipoComida.indexOf(operadorLocal)<0){
                                mLocalesFiltradosTipoComida.add(operadorLocal);
                            }
                        }
                    }
                }
            }
        }
        itemsLocalesMostrar = mLocalesFiltradosTipoComida;

        // The adapter receives a fresh array, so later changes to the filter lists do not touch
        // what is shown until reloadLocals runs again.
        mAdapter.setLocales(itemsLocalesMostrar.toArray(new Local[itemsLocalesMostrar.size()]));

        listView.setEmptyView(frmMessage);
        // Switches explicitly between the empty message and the list, so the right one shows right
        // after filtering.
        if (itemsLocalesMostrar.isEmpty()){
            frmMessage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            frmMessage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}

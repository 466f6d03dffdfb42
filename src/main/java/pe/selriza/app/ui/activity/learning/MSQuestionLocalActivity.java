/*
 * Lists food types and locals from the intent extras, lets the user pick locals, and submits the
 * picks through GustoPresenter. setupView hands both cached lists to MSFoodCaruselAdapter.
 * onContinuar gathers the adapter's selected groups into one list and posts only with five or more
 * locals, otherwise it shows an error dialog. When the presenter calls onSuccesGusto, the activity
 * returns RESULT_OK and closes.
 */
package pe.selriza.app.ui.activity.learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.GustoPresenter;
import pe.selriza.app.ui.adapter.MSFoodCaruselAdapter;
import pe.selriza.app.ui.viewmodel.IGustoView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class MSQuestionLocalActivity extends BaseActivity implements IGustoView {
	
	ArrayList<TipoComida> tipoComidas;
	ArrayList<Local> locals;
	
	GustoPresenter gustoPresenter;

	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	
	@Override
    protected int getLayout() {
       return R.layout.activity_question_local;
    }
	
	@Override
    protected GustoPresenter getPresenter() {
		// Created on first use, so later calls share one presenter built with LocalIteractor.
		if(gustoPresenter == null){
    		gustoPresenter = new GustoPresenter(this, new LocalIteractor());
    	}

		return gustoPresenter;
	}
	
	@Override
    protected void setupView() {		

		setupLoader();

		// Either list is null when the intent has no extras.
		MSFoodCaruselAdapter adapter = new MSFoodCaruselAdapter(this, getTipoComidas(), getLocals());

		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

	}

	private ArrayList<TipoComida> getTipoComidas(){

		// Cached after the first read; with no extras bundle it stays null and the next call reads
		// again.
		if (tipoComidas == null) {

			Bundle b = getIntent().getExtras();
			if (b != null) {
				tipoComidas = b.getParcelableArrayList("comidas");
			}

		}

		return tipoComidas;

	}

	private ArrayList<Local> getLocals(){

		if (locals == null) {

			Bundle b = getIntent().getExtras();
			if (b != null) {
				locals = b.getParcelableArrayList("locales");
			}

		}

		return locals;

	}

	/**
	 * Rebuilds the list from the intent extras, not from the saved state.
	 */
	@Override
	protected void onRestoreView(Bundle savedInstanceState) {
		setupView();
	}

	@Override
	public void onSuccesGusto() {

		// The result intent is empty, so the caller learns only that the submission succeeded.
		setResult(Activity.RESULT_OK, new Intent());
		finish();

	}

	@OnClick(R.id.btnContinuar)
	public void onContinuar(){

		// The cast relies on setupView having installed this adapter.
		MSFoodCaruselAdapter adapter = (MSFoodCaruselAdapter) recyclerView.getAdapter();

		ArrayList<Local> _locals = new ArrayList<>();

		// Groups are appended in order, so a local that appears in two groups is counted twice.
		Iterator<ArrayList<Local>> iterator = adapter.getLocalsFilterSeleted().iterator();
		while (iterator.hasNext()){

			ArrayList<Local> elements = iterator.next();

			for (Local element : elements) {
				_locals.add(element);
			}

		}

		// Groups of 2 and 3 locals give 5 and are posted, while 4 in total shows the error.
		if(_locals.size() >= 5){
			getPresenter().postGusto(

					SessionStore.getInstance(MesaApp.getContext()).getToken(),
					Utils.getIdioma(),
					_locals,
					getTipoComidas());

		}else{
			showErrorDialog(getString(R.string.al_menos_5));
		}

	}

}

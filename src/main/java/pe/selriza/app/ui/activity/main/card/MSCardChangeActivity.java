/*
 * Shows the user's saved cards, highlights one, and lets the user make another the default or add
 * a new card. setupView asks the presenter for the cards. Each list callback copies the id of the
 * card flagged porDefecto == 1 into SessionStore, and loadCardSeleted uses that stored id to pick
 * the highlighted card and rebuild the adapter. Tapping a card goes back to the presenter, and
 * onSuccesSelectCard returns the list to the caller and closes. Adding a card opens a web screen
 * for result, and its return triggers a reload.
 */
package pe.selriza.app.ui.activity.main.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.CloseBillPresenter;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.adapter.main.pickup.MSCardListAdapter;
import pe.selriza.app.ui.viewmodel.ICloseBillView;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class MSCardChangeActivity extends MSBaseActivity implements ICloseBillView, MSCardListAdapter.OnItemCardClickListener{

    /**
     * Request code for the add-card web screen; onActivityResult refetches the cards for it
     * whatever the result code.
     */
    public static int PAYMENY_AMOUNT_ACTIVITY = 100;

    CloseBillPresenter closeBillPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MSCardListAdapter adapter;
    ArrayList<ClsInforestTarjeta> inforestTarjetas;
    ClsInforestTarjeta cardSeleted;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @Override
    protected CloseBillPresenter getPresenter() {
        if(closeBillPresenter == null) {
            closeBillPresenter = new CloseBillPresenter(this, new PaymentIteractor());
        }
        return closeBillPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getPresenter().getCreditCards();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
        txtTitle.setText(R.string.pagos_title_card);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen the same way as back, with no result set.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Rebuilds the list from the "cards" entry written by onSaveInstanceState without asking
        // the presenter; when nothing was saved the adapter is left as is.
        inforestTarjetas = savedInstanceState.getParcelableArrayList("cards");
        if (inforestTarjetas != null) {
            loadCardSeleted(inforestTarjetas);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("cards", inforestTarjetas);
    }

    @Override
    public void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas) {
        // Every card with porDefecto == 1 overwrites the stored key, so if several are flagged the
        // last one in the list wins.
        for (ClsInforestTarjeta inforestTarjeta : tarjetas) {
            if(inforestTarjeta.getPorDefecto() == 1) {
                SessionStore.getInstance(this).setKeySeleted(inforestTarjeta.getTarjetaId());
            }
        }
        loadCardSeleted(tarjetas);
    }

    @Override
    public void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> tarjetas) {
        for (ClsInforestTarjeta inforestTarjeta : tarjetas) {
            if(inforestTarjeta.getPorDefecto() == 1) {
                SessionStore.getInstance(this).setKeySeleted(inforestTarjeta.getTarjetaId());
            }
        }
        // The result carries the list held in inforestTarjetas from the last load, not the
        // tarjetas passed in; the caller reads it under "cards".
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("cards", inforestTarjetas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas) {
        for (ClsInforestTarjeta inforestTarjeta : tarjetas) {
            if(inforestTarjeta.getPorDefecto() == 1) {
                SessionStore.getInstance(this).setKeySeleted(inforestTarjeta.getTarjetaId());
            }
        }
        loadCardSeleted(tarjetas);
    }

    /**
     * Picks the highlighted card: the first whose id equals the stored key, else the first card,
     * else null for an empty list. With ids A, B, C and stored key B it picks B; with key Z it
     * picks A. A fresh adapter is created on every call, replacing the previous one.
     */
    public void loadCardSeleted(ArrayList<ClsInforestTarjeta> tarjetas) {
        inforestTarjetas = tarjetas;
        cardSeleted = null;
        String idKey = SessionStore.getInstance(this).getKeySeleted();
        for (ClsInforestTarjeta inforestTarjeta : tarjetas) {
            // The null check keeps the first match, so a duplicate id later in the list cannot
            // replace it.
            if(cardSeleted == null) {
                if(inforestTarjeta.getTarjetaId().compareTo(idKey) == 0) {
                    cardSeleted = inforestTarjeta;
                }
            }
        }
        if(cardSeleted ==  null) {
            if(tarjetas.size() > 0) {
                cardSeleted = tarjetas.get(0);
            }
        }
        adapter = new MSCardListAdapter(this, tarjetas, cardSeleted);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Falls back lazily to the "cards" extra of the launching intent when no list has been loaded
     * yet; returns null when neither exists.
     */
    private ArrayList<ClsInforestTarjeta> getInforestTarjetas() {
        if(inforestTarjetas == null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                inforestTarjetas = bundle.getParcelableArrayList("cards");
            }
        }
        return inforestTarjetas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENY_AMOUNT_ACTIVITY) {
            getPresenter().getCreditCards();
        }
    }

    @Override
    public void onItemCard(ClsInforestTarjeta inforestTarjeta) {
        // Only asks the presenter to mark the card; the screen closes from onSuccesSelectCard, not
        // here.
        getPresenter().pickupSelectCard(inforestTarjeta.getTarjetaId());
    }

    @Override
    public void onAddCard() {
        // The add-card page is addressed by the user id with the app language as a query
        // parameter, and two boolean extras configure the web screen.
        String idUsuario = SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId();
        String urlPath = "https://app.example//registrar-tarjeta/" + idUsuario + "?lang="+ Utils.getIdioma();
        Intent intent = new Intent(this, MSWebActivity.class);
        intent.putExtra("url",    urlPath);
        intent.putExtra("izipay", true);
        intent.putExtra("onceaday", false);
        startActivityForResult(intent, PAYMENY_AMOUNT_ACTIVITY);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and no card list.
        Log.i("back", "onBackPressed");
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_change_card;
    }
}

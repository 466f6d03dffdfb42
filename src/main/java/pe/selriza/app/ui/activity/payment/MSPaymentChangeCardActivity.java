package pe.selriza.app.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.CloseBillPresenter;
import pe.selriza.app.ui.adapter.MSCardAdapter;
import pe.selriza.app.ui.viewmodel.ICloseBillView;
import pe.selriza.client.os.util.SessionStore;

/**
 * Lists the Culqi cards passed under "inforestTarjetas". A pick stores the card hash as the
 * selected key and returns; the add row registers a new card and reloads the list.
 */
public class MSPaymentChangeCardActivity extends BaseActivity implements ICloseBillView, MSCardAdapter.OnItemCardClickListener {

    private CloseBillPresenter closeBillPresenter;
    private ArrayList<ClsInforestTarjeta> inforestTarjetas;
    private RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_change_card;
    }

    @Override
    protected CloseBillPresenter getPresenter() {
        if (closeBillPresenter == null) {
            closeBillPresenter = new CloseBillPresenter(this, new PaymentIteractor());
        }
        return closeBillPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.pagos_title_card);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        inforestTarjetas = getIntent().getParcelableArrayListExtra("inforestTarjetas");
        if (inforestTarjetas == null) {
            inforestTarjetas = new ArrayList<>();
        }
        loadCards();
    }

    private void loadCards() {
        MSCardAdapter adapter = new MSCardAdapter(this, inforestTarjetas);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemCard(ClsInforestTarjeta inforestTarjeta) {
        SessionStore.getInstance(this).setKeySeleted(inforestTarjeta.getTarjetaHash());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("inforestTarjetas", inforestTarjetas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddCard() {
        startActivityForResult(new Intent(this, MSPaymentRegisterCardActivity.class), MSPaymentAmountActivity.PAYMENY_AMOUNT_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MSPaymentAmountActivity.PAYMENY_AMOUNT_ACTIVITY && resultCode == RESULT_OK) {
            getPresenter().getTarjetasCulqi(SessionStore.getInstance(this).getToken());
        }
    }

    @Override
    public void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas) {
        inforestTarjetas = tarjetas;
        loadCards();
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas) {
    }

    @Override
    public void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> tarjetas) {
    }
}

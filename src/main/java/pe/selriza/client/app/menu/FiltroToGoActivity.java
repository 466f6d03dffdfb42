package pe.selriza.client.app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.adapter.LocalToGoFiltroAdapter;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;

/**
 * Lists the to-go locals of the group chosen on the home (BUNDLE_IS_GROUP_RESTAURANT, the group
 * itself is in SessionStore) or, without a group, all stored to-go locals. Typed text filters by
 * the locals' labels, and a tap opens the local's menu.
 */
public class FiltroToGoActivity extends MesaFragmentActivity implements LocalToGoFiltroAdapter.FiltroDelegate {

    private LocalToGoFiltroAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_filtro);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_gross_new);
        // This list has no food-type row.
        findViewById(R.id.recyclerViewTypeFood).setVisibility(View.GONE);

        SessionStore store = SessionStore.getInstance(MesaApp.getContext());
        GroupLocal group = getIntent().getBooleanExtra("BUNDLE_IS_GROUP_RESTAURANT", false) ? store.getSmallGroupLocal() : null;
        ArrayList<MSPickupLocal> locales;
        if (group != null) {
            getSupportActionBar().setTitle(group.getGroupName());
            locales = group.getMsPickupLocalArrayList();
        } else {
            getSupportActionBar().setTitle(getString(R.string.reserva_search));
            locales = store.getLocalTogoArray();
        }

        ListView lv = findViewById(android.R.id.list);
        lv.setEmptyView(findViewById(android.R.id.empty));
        mAdapter = new LocalToGoFiltroAdapter(this, locales != null ? locales : new ArrayList<MSPickupLocal>(), this);
        lv.setAdapter(mAdapter);

        final EditText editTxt = findViewById(R.id.editTxt);
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter searches the rows shown, so removing characters starts again from all.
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
        findViewById(R.id.clearSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTxt.setText("");
            }
        });
    }

    /**
     * The to-go rows have no phone button, so the adapter never calls this.
     */
    @Override
    public void call(String numero) {
    }

    /**
     * The local goes through the session, as from the home. Delivery or take-out is still open, so
     * the menu screen checks both.
     */
    @Override
    public void fetchLocal(MSPickupLocal pickupLocal) {
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
        Intent intent = new Intent(this, MSPickUpDetailTempActivity.class);
        intent.putExtra("BUNDLE_TYPE_PURCHASE", new TypePurchase());
        startActivity(intent);
    }
}

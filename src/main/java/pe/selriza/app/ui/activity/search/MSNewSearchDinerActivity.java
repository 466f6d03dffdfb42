/*
 * Lets the user set how many adults, children and babies a search covers, keeping the combined
 * total between one and a cap. The starting counts and the cap arrive as intent extras. Each plus
 * or minus handler checks the total, changes one count and refreshes the labels. Save returns the
 * three counts under the same keys they were read from.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;

public class MSNewSearchDinerActivity extends BaseActivity {

    @BindView(R.id.txtAdulto)
    TextView txtAdulto;
    @BindView(R.id.txtNinos)
    TextView txtNinos;
    @BindView(R.id.txtBebes)
    TextView txtBebes;
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    /**
     * Upper bound on the combined total; totalMessage replaces it when that extra is non-zero.
     */
    private int personasMax = 20;
    private int personasAdultoSeleted = 2;
    private int personasNinosSeleted = 0;
    private int personasBebesSeleted = 0;

    /**
     * When non-zero, this value sets the cap and also turns on the explanatory message.
     */
    private int personasMaxMessage = 0;

    @OnClick(R.id.imgClose)
    public void onClose() {
        finish();
    }

    @Override
    protected void setupView() {
        // Absent extras fall back to a cap of 20, two adults, and no children or babies.
        personasMax = getIntent().getIntExtra("total", 20);
        personasAdultoSeleted = getIntent().getIntExtra("adultos", 2);
        personasNinosSeleted = getIntent().getIntExtra("ninos", 0);
        personasBebesSeleted = getIntent().getIntExtra("bebes", 0);
        personasMaxMessage = getIntent().getIntExtra("totalMessage", 0);

        if (personasMaxMessage != 0)
            personasMax = personasMaxMessage;

        updateUI();
    }

    private void updateUI() {
        txtAdulto.setText(String.valueOf(this.personasAdultoSeleted));
        txtNinos.setText(String.valueOf(this.personasNinosSeleted));
        txtBebes.setText(String.valueOf(this.personasBebesSeleted));

        // The message shows the cap through the message_personas string; with no totalMessage the
        // line is removed from the layout.
        if (personasMaxMessage != 0) {
            txtMessage.setText(getString(R.string.message_personas, personasMaxMessage));
            txtMessage.setVisibility(View.VISIBLE);
        } else {
            txtMessage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imgMinusAdultos)
    public void onMinusAdulto() {
        int personasAdultoNuevo = personasAdultoSeleted;
        int personasTotalNuevo = personasBebesSeleted + personasAdultoSeleted + personasNinosSeleted;
        if (this.personasAdultoSeleted > 0 && personasTotalNuevo > 1)
            this.personasAdultoSeleted = --personasAdultoNuevo;
        updateUI();
    }

    @OnClick(R.id.imgMoreAdultos)
    public void onMoreAdulto() {
        int personasAdultoNuevo = this.personasAdultoSeleted;
        int personasTotalNuevo = personasBebesSeleted + personasAdultoSeleted + personasNinosSeleted;
        if (personasTotalNuevo < personasMax)
            this.personasAdultoSeleted = ++personasAdultoNuevo;
        updateUI();
    }

    @OnClick(R.id.imgMinusNinos)
    public void onMinusNinos() {
        int personasTotalNuevo = personasAdultoSeleted + personasBebesSeleted + this.personasNinosSeleted;
        if (this.personasNinosSeleted > 0 && personasTotalNuevo > 1)
            this.personasNinosSeleted = --this.personasNinosSeleted;
        updateUI();
    }

    @OnClick(R.id.imgMoreNinos)
    public void onMoreNinos() {
        int personasTotalNuevo = personasAdultoSeleted + personasBebesSeleted + this.personasNinosSeleted;
        if (personasTotalNuevo < personasMax)
            this.personasNinosSeleted = ++this.personasNinosSeleted;
        updateUI();
    }

    @OnClick(R.id.imgMinusBebes)
    public void onMinusBebes() {
        int personasTotalNuevo = personasAdultoSeleted + this.personasBebesSeleted + personasNinosSeleted;
        if (this.personasBebesSeleted > 0 && personasTotalNuevo > 1)
            this.personasBebesSeleted = --this.personasBebesSeleted;
        updateUI();
    }

    @OnClick(R.id.imgMoreBebes)
    public void onMoreBebes() {
        int personasTotalNuevo = personasAdultoSeleted + this.personasBebesSeleted + personasNinosSeleted;
        if (personasTotalNuevo < personasMax)
            this.personasBebesSeleted = ++this.personasBebesSeleted;
        updateUI();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        intent.putExtra("adultos", personasAdultoSeleted);
        intent.putExtra("ninos", personasNinosSeleted);
        intent.putExtra("bebes", personasBebesSeleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_search_diner;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}

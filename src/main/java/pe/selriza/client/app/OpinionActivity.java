/*
 * Hosts a list of opinions in a fragment beneath a header that shows the place a chosen comment
 * belongs to, and opens that place when the header is tapped. setupView, which onRestoreView also
 * runs, installs the toolbar with an up arrow and adds the list fragment only when its container
 * is still empty. loadHeader must run before any header tap, because onLocal reads the comment
 * that loadHeader stores. OpinionActivity_ViewBinding assigns the header views and routes header
 * clicks to onLocal.
 */
package pe.selriza.client.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.main.LocalOpinionesFragment;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;

public class OpinionActivity extends MSBaseActivity {
    @BindView(R.id.frHeader)
    FrameLayout frHeader;
    @BindView(R.id.imgLocal)
    ImageView imgLocal;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.txtNameLocal)
    TextView txtNameLocal;

    /**
     * Comment last passed to loadHeader; it stays null until then, and onLocal reads its place id
     * from it.
     */
    Comentario mComentario;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupView() {
        setupLoader();

        // The toolbar is made the support action bar first, so the getSupportActionBar calls below
        // configure this toolbar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar title is left empty; the visible heading comes from the opinion_header
        // text set below.
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView opinion_title = (TextView) findViewById(R.id.opinion_header);
        opinion_title.setText("Opiniones");
        LocalOpinionesFragment localOpinionesFragment = LocalOpinionesFragment.newInstance();

        // After recreation the fragment manager already restores the earlier fragment into this
        // container, so adding unconditionally would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_opinion_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_opinion_container, localOpinionesFragment)
                    .commit();
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Reruns the full setup; the container check in setupView keeps this from adding a
        // duplicate fragment.
        setupView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_opiniones;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * Stores the comment for onLocal, makes the header visible, and fills it with the place photo,
     * logo and name; the name is blanked first.
     */
    public void loadHeader(Comentario comentario) {
        mComentario = comentario;
        frHeader.setVisibility(View.VISIBLE);
        txtNameLocal.setText("");

        // centerCrop fills the banner and crops the overflow, while fitCenter keeps the whole logo
        // inside its view.
        RequestOptions requestCenter = new RequestOptions().centerCrop().priority(Priority.HIGH);
        RequestOptions requestFit = new RequestOptions().fitCenter().priority(Priority.HIGH);

        // Loads are bound to this activity, so they follow its lifetime.
        Glide.with(this).load(comentario.getLocalFoto()).apply(requestCenter).into(imgLocal);
        Glide.with(this).load(comentario.getLocalLogo()).apply(requestFit).into(imgLogo);
        txtNameLocal.setText(comentario.getNombreDelLocal());
    }

    @OnClick(R.id.frHeader)
    public void onLocal() {
        // Requires loadHeader to have run; the string id goes through parseInt, so a non-numeric
        // id throws NumberFormatException. The Local is built with an empty name.
        Local localSeleccionado = new Local(Integer.parseInt(mComentario.getLocalId()), "");

        Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
        // Passing a Local object as an extra means it must be Parcelable or Serializable.
        intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", localSeleccionado);
        startActivity(intent);
    }

}

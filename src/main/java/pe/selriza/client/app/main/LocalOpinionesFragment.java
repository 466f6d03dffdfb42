/*
 * Shows the opinions of one comment in a list and handles the actions fired from its items.
 * setupView calls cargarDatos, which reads the comment from the host activity's intent and asks
 * the presenter for its opinions. onSuccesOpiniones builds the adapter from the comment and the
 * list and fills the header when the host is an OpinionActivity. The adapter's events come back
 * here: likes are posted straight through MesaManager and the count is updated from the reply,
 * commenting opens EnviarOpinionActivity, sharing opens a chooser, and "more" opens
 * LocalMoreDialog.
 */
package pe.selriza.client.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LocalOpinionesPresenter;
import pe.selriza.app.ui.adapter.MSLocalOpinionAdapter;
import pe.selriza.app.ui.viewmodel.ILocalOpinionesView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.EnviarOpinionActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Opinion;

public class LocalOpinionesFragment
        extends MSBaseFragment
        implements ILocalOpinionesView ,MSLocalOpinionAdapter.OpinionEvent{
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    LocalOpinionesPresenter opinionesPresenter;

    private MSLocalOpinionAdapter mAdapter;

    public static LocalOpinionesFragment newInstance() {
        LocalOpinionesFragment fragment = new LocalOpinionesFragment();
        return fragment;
    }

    @Override
    protected LocalOpinionesPresenter getPresenter() {
        // Lazily created with a LocalIteractor, so cargarDatos and any later call share one
        // presenter.
        if (opinionesPresenter == null) {
            opinionesPresenter = new LocalOpinionesPresenter(this, new LocalIteractor());
        }
        return opinionesPresenter;
    }

    @Override
    protected void setupView(View rootView) {
        // setupLoader runs first, so the loader exists before any load or like request uses it.
        setupLoader();
        cargarDatos();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring from saved state does not reuse old data. It passes null as the root view and
        // reloads everything from the intent.
        setupView(null);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_list_opiniones;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }


    @Override
    public void onSuccesOpiniones(Comentario comentario, ArrayList<Opinion> opiniones) {
        // A new adapter replaces the old one on every response, and the like handlers refresh this
        // adapter.
        mAdapter = new MSLocalOpinionAdapter(comentario,opiniones,LocalOpinionesFragment.this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        FragmentActivity activity = getActivity();
        // The header is filled only when the host is an OpinionActivity; other hosts still get the
        // list.
        if (activity instanceof OpinionActivity){
            ((OpinionActivity)activity).loadHeader(comentario);
        }
    }

    public void cargarDatos(){
        // Requires the host activity's intent to carry extras holding EXTRA_COMENTARIO. With no
        // extras, getExtras() returns null and this line throws.
        Comentario  comentario =
                (Comentario) this.getActivity().getIntent().getExtras()
                        .getParcelable("pe.selriza.extras.EXTRA_COMENTARIO");

        Bundle args = new Bundle();
        args.putString("token", SessionStore.getInstance(getActivity()).getToken());
        args.putString("idioma", Utils.getIdioma());
        args.putLong("idComentario", comentario.getId());


        // The presenter receives the session token, the comment id as a string and the current
        // language code.
        getPresenter().getOpiniones(SessionStore.getInstance(getActivity()).getToken(),String.valueOf(comentario.getId()), Utils.getIdioma());
    }

    @Override
    public void onLikeOpinionItem(final Opinion item) {
        // The loader is shown before the request, and both callbacks hide it again.
        startLoading();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SessionStore.getInstance(getContext()).getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("idOpinion", String.valueOf(item.getId()));

        MesaManager httpClient = new MesaManager();
        httpClient.postLikeOpinion(params, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                stopLoading();
                // The reply string becomes the new like total. The same Opinion object is changed
                // in place, and the whole adapter is redrawn.
                item.setTotalMeGusta(response);
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });


    }

    @Override
    public void onCommetItem(Comentario item) {
        Intent intent = new Intent(getContext(), EnviarOpinionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COMENTARIO",item);
        startActivity(intent);
    }

    @Override
    public void onCommetDetailItem(Comentario item) {

    }

    @Override
    public void onShareItem(Comentario item) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own task document instead of
        // inside this task.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mesa 24/7");

        // Chooses the share link in order. The default site link is replaced by urlCompartir when
        // that is non-empty; otherwise urlRedesSociales is used when non-empty. For example, a
        // null urlCompartir and a non-empty urlRedesSociales share the latter.
        String shareText = "http://www.selriza.pe/";
        if (item.getUrlCompartir()!= null&&item.getUrlCompartir().length()>0){
            shareText = item.getUrlCompartir();
        }else if (item.getUrlRedesSociales()!=null&& item.getUrlRedesSociales().length()>0){
            shareText = item.getUrlRedesSociales();
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mira_comentario)+" "+shareText);
        // Records a "Compartir Comentario" event under the Perfil category before the chooser
        // opens.
        MesaApp.firebaseTracking("Perfil","Compartir","Compartir Comentario");
        String title = "Mesa 24/7";
        // Create intent to show chooser
        Intent chooser = Intent.createChooser(sendIntent, title);

        startActivity(chooser);
    }

    @Override
    public void onShareOpinionItem(final Opinion item) {
    }

    @Override
    public void onLikeItem( final Comentario item) {

        // Same flow as liking an opinion, but it posts idComentario to postLikeComment and updates
        // the comment's own total.
        startLoading();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SessionStore.getInstance(getContext()).getToken());
        params.put("idioma", Utils.getIdioma());
        params.put("idComentario", String.valueOf(item.getId()));

        MesaManager httpClient = new MesaManager();
        httpClient.postLikeComment(params, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                stopLoading();
                item.setTotalMeGusta(response);
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(MesaApiError error) {
                stopLoading();
                showErrorDialog(error.getMessage());
            }
        });
    }

    @Override
    public void onMoreitem(final Comentario comentario) {
        // The comment is passed under the same extras key that LocalMoreDialog reads in
        // onCreateDialog.
        LocalMoreDialog localMoreDialog = new LocalMoreDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("pe.selriza.extras.EXTRA_COMENTARIO", comentario);
        localMoreDialog.setArguments(arguments);
        // The dialog is shown without a tag, so it cannot be looked up again by tag.
        localMoreDialog.show(getFragmentManager(), null);
    }
}

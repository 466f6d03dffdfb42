/*
 * Shows a local's comments in a RecyclerView through MSComentarioListAdapter and handles that
 * adapter's row events: share, like, reply, open details, open the comment photo and a
 * more-actions dialog. The Local is passed to newInstance or setLocal and kept only in mLocal, and
 * the arguments bundle carries no entries. Both setupView and onActivityCreated create an empty
 * adapter and, when a local is present, call initView, which replaces that adapter with one backed
 * by the local's comment list. Likes go through MesaManager and update the Comentario in place.
 * Reply and detail actions are delegated to the hosting LocalActivity.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.ui.activity.ImageFullActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.adapter.MSComentarioListAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.main.LocalMoreDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;

public class ComentariosListFragment extends BaseFragment implements
        MSComentarioListAdapter.ComentarioEvent {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Non-null once setupView or onActivityCreated has run, which onResume relies on.
     */
    private pe.selriza.app.ui.adapter.MSComentarioListAdapter mAdapter;

    private Local mLocal;

    public static ComentariosListFragment newInstance(Local local) {
        Bundle bundle = new Bundle();
        ComentariosListFragment fragment = new ComentariosListFragment();
        fragment.mLocal = local;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_local_comentarios_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Left empty; the no-argument initView below does the binding.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Only stores the local and does not rebind the list, so initView has to run afterwards if the
     * view already exists.
     */
    public void setLocal(Local local) {
        this.mLocal = local;
    }
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // An empty-list adapter, so later calls on mAdapter need no null check even when no local
        // is set.
        mAdapter = new MSComentarioListAdapter(getActivity(), new ArrayList<>(), this);
        if (mLocal != null) {
            initView();

        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same steps as setupView; whichever runs with a local present, initView ends up building
        // the adapter from it.
        mAdapter = new MSComentarioListAdapter(getActivity(), new ArrayList<>(), this);
        if (mLocal != null) {
            initView();
        }
    }


    public void initView() {

        // The list is hidden when there are no comments, so an empty list sets it GONE; mLocal
        // must be non-null here.
        if (mLocal.getComentarios().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The adapter gets the local's own list, so changes made in place to those Comentario
        // objects appear after notifyDataSetChanged.
        mAdapter = new MSComentarioListAdapter(getActivity(), mLocal.getComentarios(), this);
        recyclerView.setAdapter(mAdapter);
        // Fixed size lets RecyclerView skip measuring itself again when only item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return, so like totals that changed in the meantime are shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareItem(Comentario comentario) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Table App");

        // An empty string counts as missing: a blank share URL with a set social URL shares the
        // social URL.
        String mLink = "";

        // Prefer the share URL, then the social networks URL, then the default site
        if (comentario.getUrlCompartir() != null
                && comentario.getUrlCompartir().length() > 0)
            mLink = comentario.getUrlCompartir();
        else if (comentario.getUrlRedesSociales() != null
                && comentario.getUrlRedesSociales().length() > 0)
            mLink = comentario.getUrlRedesSociales();
        else
            mLink = "http://www.tableapp.example/";

        // The shared text is the localized mira_comentario prefix, a space, then the chosen link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mira_comentario) + " " + mLink);

        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Compartir Comentario");
        startActivity(Intent.createChooser(shareIntent, "Table App"));
    }

    @Override
    public void onLikeItem(Comentario comentario) {
        makeLike(comentario);
    }

    @Override
    public void onCommetItem(Comentario comentario) {
        ((LocalActivity) getActivity()).makeShowComment(comentario);
    }

    @Override
    public void onCommetDetailItem(Comentario comentario) {
        ((LocalActivity) getActivity()).mostrarOpiniones(comentario);
    }

    @Override
    public void onOpenImage(Comentario comentario) {
        // ImageFullActivity receives the comment's photo under the "foto" extra.
        Intent i = new Intent(getContext(), ImageFullActivity.class);
        i.putExtra("foto", comentario.getFotoComentario());
        startActivity(i);
    }

    @Override
    public void onMoreItem(Comentario comentario) {
        LocalMoreDialog dialog = new LocalMoreDialog();
        Bundle bundle = new Bundle();
        // The comment travels as a Parcelable under this key in the dialog's arguments.
        bundle.putParcelable("pe.selriza.extras.EXTRA_COMENTARIO", comentario);
        dialog.setArguments(bundle);
        // A null tag is passed, so the dialog is not registered under any tag in the fragment
        // manager.
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Starts the activity's loader, logs the event, and sends the token, language and comment id;
     * whichever callback runs stops the loader.
     */
    public void makeLike(final Comentario comentario) {
        ((LocalActivity) getActivity()).startLoading();

        MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Me Gusta Comentario");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token",
                SessionStore.getInstance(getContext()).getToken());
        params.put("idioma", Utils.getIdioma());
        // The id is sent as a decimal string, so id 42 becomes "42".
        params.put("idComentario", String.valueOf(comentario.getId()));

        MesaManager service = new MesaManager();
        service.postLikeComment(params, new BaseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply can arrive after detach, so the activity is checked before the loader
                // is stopped.
                if (getActivity() != null) {
                    ((LocalActivity) getActivity()).stopLoading();
                }
                // The returned string, for example "5", becomes the like total, and the adapter
                // then redraws.
                comentario.setTotalMeGusta(result);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(MesaApiError error) {
                // With no activity there is nothing to show the error on, so the failure is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                ((LocalActivity) getActivity()).stopLoading();
                ((LocalActivity) getActivity())
                        .showErrorDialog(error.getMessage());
            }
        });
    }
}

/*
 * Shows a local's comments in a ListView and handles the row actions that ComentarioAdapter
 * reports back through its ComentarioEvent callbacks. onActivityCreated creates the adapter, and
 * initView fills it from mLocal, which comes from MesaLocalFragment. mLocal may still be null at
 * that point, in which case the list is not filled until initView runs. Sharing builds a
 * plain-text chooser intent. Liking posts to MesaManager and, on success, writes the returned
 * total into the same Comentario object the adapter shows, so a redraw displays the new count.
 * Comment and detail taps are forwarded to the hosting LocalActivity.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import pe.selriza.R;
import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.io.service.MesaManager;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.adapter.ComentarioAdapter;
import pe.selriza.client.os.MesaLocalFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Comentario;

public class ComentariosFragment extends MesaLocalFragment implements
		ComentarioAdapter.ComentarioEvent {

	private ComentarioAdapter mAdapter;

	public static ComentariosFragment newInstance() {
		return new ComentariosFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_comentarios,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created even when there is no local yet, so onResume can always call
		// notifyDataSetChanged on it.
		mAdapter = new ComentarioAdapter(getActivity(), this);
		if (mLocal != null) {
			initView();
		}
	}

	@Override
	public void initView() {
		// Needs both a non-null view and a non-null mLocal, which is why callers check mLocal
		// first.
		ListView mListComentario = (ListView) getView().findViewById(
				R.id.list_local_comentarios);
		mListComentario.setAdapter(mAdapter);
		// The android.R.id.empty view in this layout is shown by the ListView whenever the adapter
		// has no rows.
		mListComentario.setEmptyView(getView().findViewById(android.R.id.empty));
		// Clearing first stops repeated initView calls from appending the same comments a second
		// time.
		mAdapter.clear();
		mAdapter.addAll(mLocal.getComentarios());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShareItem(Comentario comentario) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Table App");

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
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.mira_comentario) + " " + mLink);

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

	/**
	 * Shows the activity's loader, logs the event, then posts the like; whichever callback runs
	 * stops the loader.
	 */
	public void makeLike(final Comentario comentario) {
		((LocalActivity) getActivity()).startLoading();

		MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "Me Gusta Comentario");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token",
				SessionStore.getInstance(getContext()).getToken());
		params.put("idioma", Utils.getIdioma());
		// The comment id is sent as its decimal string, so id 42 becomes "42".
		params.put("idComentario", String.valueOf(comentario.getId()));

		MesaManager service = new MesaManager();
		service.postLikeComment(params, new BaseCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// The reply may arrive after the fragment has detached, so getActivity() can be
				// null and is checked before use.
				LocalActivity activity = (LocalActivity) getActivity();
				if (activity != null) {
					activity.stopLoading();
				}
				// The server's reply string is stored as the new like total on the shared
				// Comentario, then the adapter redraws from it.
				comentario.setTotalMeGusta(result);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(MesaApiError error) {
				// With no activity there is nothing to show the error on, so the failure is
				// dropped.
				LocalActivity activity = (LocalActivity) getActivity();
				if (activity == null) {
					return;
				}
				activity.stopLoading();
				activity.showErrorDialog(error.getMessage());
			}
		});
	}
}

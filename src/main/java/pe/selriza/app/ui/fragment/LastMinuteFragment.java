/*
 * Drives the Last Minute tab. It highlights its own tab entry, routes taps on the other tab
 * entries to the host MainActivity, and asks a LocalsPresenter for the last-minute locals using
 * the session token and language. The presenter reports back through the ILocalsView callbacks
 * here. These fill the RecyclerView, toggle the loader dialog and show errors, or on a token error
 * wipe the session and restart MainActivity.
 */
package pe.selriza.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.LocalsPresenter;
import pe.selriza.app.ui.adapter.MSLocalAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.group.Data;

public class LastMinuteFragment extends MSBaseTabFragment implements ILocalsView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private Dialog mProgress;

    LocalsPresenter localsPresenter;

    MSLocalAdapter mAdapter;

    public ArrayList<Patrocinado> mPatrocinados;
    public ArrayList<Local> mObjects;


    public static LastMinuteFragment newInstance() {
        return new LastMinuteFragment();
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring re-runs the full setup, so the loader, badges, listeners and network request
        // are all repeated.
        setupView(null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The loader is created before the request so that startLoading and stopLoading, which do
        // nothing while mProgress is null, have a dialog to show.
        setupLoader();
        loadBadge();
        // Colouring imgLast and txtLast pink marks this tab as the current one among the tab views
        // inherited from MSBaseTabFragment.
        imgLast.setColorFilter(ContextCompat.getColor(getContext(), R.color.pink));
        txtLast.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));

        frCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openCamera();
            }
        });

        frSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openSocial();
            }
        });


        frHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openHome();
            }
        });

        frReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().openReviews();
            }
        });

        // The token comes from the application-wide SessionStore and the language from Utils, and
        // both are passed to the presenter with the request.
        String token= SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String lang= Utils.getIdioma();
        getPresenter().getLocalsLastMinute(token,lang);
    }

    /**
     * The cast means this fragment must be hosted by MainActivity; any other host fails with
     * ClassCastException as soon as a tab is tapped.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    protected LocalsPresenter getPresenter() {
        // Created lazily once, with this fragment as the view that receives its callbacks.
        if (localsPresenter == null) {
            localsPresenter = new LocalsPresenter(this, new LocalIteractor());
        }
        return localsPresenter;
    }

    public void reloadData() {

        // Rebuilds from the mObjects and mPatrocinados fields, unlike onSuccesLocals, which uses
        // the list handed to it.
        mAdapter = new MSLocalAdapter(getActivity(), mObjects, mPatrocinados);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_last_minute;
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void onSuccesLocals(ArrayList<Local> locals) {

        // The result is dropped when recyclerView is not bound, and the adapter gets null in place
        // of sponsored items.
        if (recyclerView != null) {
            mAdapter = new MSLocalAdapter(getActivity(), locals,null);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    @Override
    public void onSuccesMain(Data data) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void showErrorFinishDialog(String message) {

    }

    @Override
    public void onTokenError() {
        // The session is cleared first so the restarted MainActivity begins without the rejected
        // token.
        SessionStore.getInstance(getContext()).clear();
        getActivity().finish();
        Intent i = new Intent(getContext(), MainActivity.class);
        //clear back stack
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together with NEW_TASK, CLEAR_TASK removes every existing activity of the task, so Back
        // cannot return to the screen that got the token error.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }

    }

    @Override
    public void showErrorDialog(String messsage) {
        MessageDialog.showMessageDialog(getContext(), messsage);

    }
}

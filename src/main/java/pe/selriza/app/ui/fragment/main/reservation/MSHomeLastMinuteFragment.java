/*
 * Shows a list of last-minute places. setupView reads the session token and language and asks a
 * LocalsPresenter, created on first use, for the data; the presenter answers through the
 * ILocalsView callbacks. onSuccesLocals builds a fresh MSLocalAdapter and installs it with a
 * vertical LinearLayoutManager. onTokenError wipes the session and restarts MainActivity in a new
 * task. The loader dialog is created in setupView, so startLoading and stopLoading do nothing
 * before then.
 */
package pe.selriza.app.ui.fragment.main.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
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

public class MSHomeLastMinuteFragment extends BaseFragment implements ILocalsView
{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    LocalsPresenter localsPresenter;
    MSLocalAdapter mAdapter;
    public ArrayList<Local> mObjects;
    public ArrayList<Patrocinado> mPatrocinados;
    private Dialog mProgress;

    public static MSHomeLastMinuteFragment newInstance()
     {
         MSHomeLastMinuteFragment fragment = new MSHomeLastMinuteFragment();
         return fragment;
     }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.fragment_home_last_minute;
    }

    @Override
    protected LocalsPresenter getPresenter()
    {
        // Created on first use and then reused, so repeated setupView calls share one presenter
        // bound to this view.
        if (localsPresenter == null)
        {
            localsPresenter = new LocalsPresenter(this, new LocalIteractor());
        }
        return localsPresenter;
    }

    @Override
    public boolean hasOptionsMenuEnable()
    {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    @Override
    protected void setupView(Bundle savedInstanceState)
    {
        setupLoader();
        // The session store is reached through the application context, and getActivity() must not
        // be null here, so this may run only while the fragment is attached.
        String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
        String idioma = Utils.getIdioma();
        getPresenter().getLocalsLastMinute(token,idioma);
    }

    private MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState)
    {
        // Restoring reruns the whole setup with no saved state, so the list is always fetched
        // again rather than rebuilt from saved data.
        setupView(null);
    }

    public void reloadData() {
        // Builds the adapter from the mObjects and mPatrocinados fields as they stand at call
        // time; nothing is fetched here.
        mAdapter = new MSLocalAdapter(getActivity(), mObjects,mPatrocinados);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void setupLoader()
    {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void onSuccesLocals(ArrayList<Local> localsResponse) {
        // The bound view is null when the answer arrives after the view is gone, and the result is
        // dropped then.
        if (recyclerView != null) {
            // No sponsored list is passed on this path, unlike in reloadData.
            mAdapter = new MSLocalAdapter(getActivity(), localsResponse,null);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onSuccesMain(Data data) {

    }
    @Override
    public void onTokenError() {
        SessionStore.getInstance(getContext()).clear();
        getActivity().finish();
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so MainActivity
        // starts alone as its root once the session has been cleared.
        Intent intent = new Intent(getContext(),MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void startLoading()
    {
        // Covers calls that arrive before setupLoader has created the dialog.
        if (mProgress != null)
        {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading()
    {
        if (mProgress != null)
        {
            mProgress.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String messsage)
    {
        MessageDialog.showMessageDialog(getContext(),messsage);
    }

    @Override
    public void showErrorFinishDialog(String message) {
    }

}

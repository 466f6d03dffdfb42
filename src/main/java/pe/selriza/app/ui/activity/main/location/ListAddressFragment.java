/*
 * Shows the user's saved addresses and lets them make one the default. initView builds the
 * presenter and the adapter. setupView then asks the presenter for the list, or for an auth token
 * when the session holds no pickup mark. When the list arrives, the fragment keeps it, shows it
 * and passes the default-flagged address (or an empty one) back to the presenter. Tapping a row
 * requests a default update, and success goes to the host through ListAddressListener. The list
 * survives recreation through the saved-state bundle.
 */
package pe.selriza.app.ui.activity.main.location;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.presenter.ListAddressPresenter;
import pe.selriza.app.ui.activity.main.location.adapter.RvAddressAdapter;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.location.interfaces.SupportInterface;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class ListAddressFragment extends BaseFragment implements SupportInterface.OnItemClickAddress, LocationView.GetListAddress,LocationView.ValidateAuth,LocationView.UpdateDefaultAddress {
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    private ArrayList<MAddress> mAddressArrayList;
    private RvAddressAdapter rvAddressAdapter;
    private ListAddressPresenter presenter;
    private ListAddressListener listener;

    public static ListAddressFragment newInstance() {
        return new ListAddressFragment();
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // close, addAddress and updateDefaultAddressSuccess all call the listener, so the host
        // activity is expected to implement ListAddressListener.
        if (context instanceof ListAddressListener)
            listener = (ListAddressListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_list_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupLoader();
        presenter = new ListAddressPresenter(this);
        // rvAddressAdapter stays null until setupRecyclerView runs, so this must come before any
        // loadItems call from the list callback or from onRestoreView.
        setupRecyclerView();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        String mark = SessionStore.getInstance(MesaApp.getContext()).getPickup();
        // authSuccess only shows a message, so on the token path this fragment does not load the
        // list itself.
        if (mark.length() > 0)
            presenter.getListAddress();
        else
            presenter.getTokenAuth();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreView; a list that never loaded is stored as
        // null and skipped on restore.
        outState.putSerializable("BUNDLE_LIST_ADDRESS", mAddressArrayList);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Raw cast of whatever Serializable was saved under this key, which is the ArrayList put
        // there by onSaveInstanceState.
        mAddressArrayList = (ArrayList) savedInstanceState.getSerializable("BUNDLE_LIST_ADDRESS");

        if (mAddressArrayList != null)
            rvAddressAdapter.loadItems(mAddressArrayList);
    }

    private void setupRecyclerView() {
        rvAddressAdapter = new RvAddressAdapter(R.layout.item_address, this);
        rvAddress.setAdapter(rvAddressAdapter);
        // With animations off, loadItems redraws rows without transitions, and the cache keeps up
        // to 20 scrolled-off rows ready without rebinding.
        rvAddress.setItemAnimator(null);
        rvAddress.setItemViewCacheSize(20);
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null because this fragment keeps its own ListAddressPresenter in the presenter
        // field instead of giving one to the base class.
        return null;
    }

    @Override
    public void onClickAddress(MAddress mAddress) {
        String id = mAddress.getId();
        // Rows without an id are ignored; the id text must parse as an int, so "42" becomes 42,
        // and a non-numeric id makes parseInt throw.
        if (id != null)
            presenter.updateAdDefaultAddress(Integer.parseInt(id));
    }

    @Override
    public void getListAddressSuccess(ArrayList<MAddress> mAddressList) {
        // The list is kept so that onSaveInstanceState can persist it and getDefaultAddress can
        // search it.
        mAddressArrayList = mAddressList;
        rvAddressAdapter.loadItems(mAddressList);

        getDefaultAddress();
    }

    @Override
    public void getListAddressError(String errorMessage) {
        MessageDialog.showMessageDialog(getActivity(), errorMessage);
    }

    @Override
    public void authSuccess(String message) {
        MessageDialog.showMessageDialog(getActivity(), message);
    }

    @Override
    public void authError(String errorMessage) {
        MessageDialog.showMessageDialog(getActivity(), errorMessage);
    }

    @Override
    public void updateDefaultAddressSuccess(MAddress mAddress) {
        /**
         * actualiza el view
         * */
        presenter.refreshAddress(mAddress);
        // After the presenter is refreshed, the host receives the new default; LocationActivity
        // returns it as its RESULT_OK result and finishes.
        listener.selectAddressFromListAddressFragment(mAddress);
    }

    @Override
    public void updateDefaultAddressError(String errorMessage) {
        MessageDialog.showMessageDialog(getActivity(), errorMessage);
    }

    @OnClick(R.id.ivClose)
    public void close() {
        // Leaving is left to the host, which decides between returning a stored address and
        // cancelling.
        listener.goToExit();
    }

    @OnClick(R.id.btnAddAddress)
    public void addAddress() {
        listener.searchAddressFromListAddressFragment();
    }

    /**
     * Picks the first address whose default flag is the string "1" and skips null entries, so
     * flags ["0","1","1"] select the second entry. With a null list, an empty list or no match, a
     * new empty MAddress is sent, so the presenter always receives a value.
     */
    private void getDefaultAddress() {
        MAddress mAddress = null;
        boolean isDefaultAddress = false;
        if (mAddressArrayList != null) {
            for (MAddress address : mAddressArrayList) {
                if (address != null && address.getmDefault().equals("1")) {
                    isDefaultAddress = true;
                    mAddress = address;
                    break;
                }
            }
        }

        if (isDefaultAddress)
            presenter.refreshAddress(mAddress);
        else {
            /**
             * entonces al menos enviar vacio
             * */
            MAddress emptyAddress = new MAddress();
            presenter.refreshAddress(emptyAddress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.removeComposeDisposable();
    }

    /**
     * Host callbacks: the chosen default address, a request to add a new address, and a request to
     * leave.
     */
    public interface ListAddressListener {
        void selectAddressFromListAddressFragment(MAddress mAddress);

        void searchAddressFromListAddressFragment();

        void goToExit();
    }
}

/*
 * Hosts the address flow, swapping a list screen and a search screen in one container without back
 * stack, and returns an address to the caller. screenPosition records which screen is showing, so
 * Back either leaves from the list or returns from search to the list. The AddressPresenter is
 * built with this activity as its view and may hand it an address through getAddressSuccess. That
 * stored address becomes the result when the user exits without choosing one.
 */
package pe.selriza.app.ui.activity.main.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.presenter.AddressPresenter;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;

public class LocationActivity extends MSBaseActivity implements ListAddressFragment.ListAddressListener, SearchAddressFragment.SearchAddressListener, LocationView.GetAddress,
        LocationView.GetStartType {
    private final int SCREEN_LIST_ADDRESS = 0;
    private final int SCREEN_NEW_ADDRESS = 1;
    private AddressPresenter presenter;
    private MAddress mAddress;
    private int screenPosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new AddressPresenter(this);
        // initObservers runs right after construction, before setupView shows the first fragment.
        presenter.initObservers();
        setupLoader();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupView() {
        showListAddressFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_LOCATION_ADDRESS_SCREEN", screenPosition);
        // The presenter's last address is saved with the screen, so beforeExit still has it after
        // recreation.
        outState.putSerializable("BUNDLE_LOCATION_OBJ_ADDRESS", mAddress);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring screenPosition keeps Back acting on the screen that was showing before
        // recreation.
        screenPosition = savedInstanceState.getInt("BUNDLE_LOCATION_ADDRESS_SCREEN");
        mAddress = (MAddress) savedInstanceState.getSerializable("BUNDLE_LOCATION_OBJ_ADDRESS");
    }

    private void showListAddressFragment() {
        screenPosition = SCREEN_LIST_ADDRESS;
        fragmentFactory = ListAddressFragment.newInstance();
        // Nothing goes on the back stack, so navigation between the two screens is handled only by
        // onBackPressed.
        replaceFragmentNoToBackStack(fragmentFactory, R.id.frameLayout);
    }

    private void showNewAddressFragment() {
        screenPosition = SCREEN_NEW_ADDRESS;
        fragmentFactory = SearchAddressFragment.newInstance();
        replaceFragmentNoToBackStack(fragmentFactory, R.id.frameLayout);
    }

    @Override
    public void selectAddressFromListAddressFragment(MAddress mAddress) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_LOCATION_OBJ_ADDRESS", mAddress);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        // The caller reads the address from the result extras under the same key that is used for
        // saved state.
        finish();
    }

    @Override
    public void searchAddressFromListAddressFragment() {
        showNewAddressFragment();
    }

    @Override
    public void goToExit() {
        beforeExit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only switches from search to the list or
        // ends through beforeExit.
        switch (screenPosition) {
            case SCREEN_LIST_ADDRESS:
                beforeExit();
                break;
            case SCREEN_NEW_ADDRESS:
                showListAddressFragment();
                break;
        }
    }

    private void beforeExit(){
        // With a stored address, leaving counts as a selection and returns RESULT_OK; otherwise
        // the result is RESULT_CANCELED with an empty intent.
        if (mAddress != null)
            selectAddressFromListAddressFragment(mAddress);
        else {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void goToListAddressFragment() {
        // Builds a fresh ListAddressFragment, so the list is fetched again rather than reused.
        showListAddressFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeComposeDisposable();
    }

    /**
     * The presenter's observers also hear the to-go tabs asking for the purchase type; that is the
     * to-go home's to answer.
     */
    @Override
    public void initListenType() { }

    @Override
    public void getAddressSuccess(MAddress mAddress) {
        // Only stores the address; it is returned later by beforeExit, not right away.
        this.mAddress = mAddress;
    }
}

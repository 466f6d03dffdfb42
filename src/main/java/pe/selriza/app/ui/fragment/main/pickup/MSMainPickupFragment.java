/*
 * Lists pickup and delivery locals grouped by restaurant, and when one is tapped checks whether
 * the chosen purchase type can be served before opening its detail screen. setupView reads the
 * filtered locals and grouped locals from SessionStore and copies promotion fields from the
 * grouped copies onto the filtered ones. loadLocalInList then sorts the locals by distance when
 * the current location is known, groups them by restaurant id and binds the adapter. A tap stores
 * the local and its group and asks MPickupPresenter for the local's widget. getLocalWidgetsSuccess
 * validates that widget against the TypePurchase delivered earlier through getTypePurchase, then
 * either shows an error dialog or starts the detail activity for a result.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.District;
import pe.selriza.app.domain.Food;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.presenter.PickupPresenter;
import pe.selriza.app.ui.activity.main.location.ListenBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpAdapter;
import pe.selriza.app.ui.viewmodel.IPickupView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSMainPickupFragment extends BaseFragment implements MSPickUpAdapter.PickUpListener,
        IPickupView, LocationView.GetMSLocalWidget, LocationView.GetTypePurchase {

    /**
     * Request code for the detail activity; onActivityResult acts only on results carrying this
     * code.
     */
    static final int ACTIVITY_PICKUP=100;

    /**
     * Implemented by the host activity and captured in onAttach. The address error dialogs call it
     * from their positive button.
     */
    public interface MainPickupFragmentListener {
        public void goToLocationActivity();
    }

    public static MSMainPickupFragment newInstance() {
        MSMainPickupFragment fragmentFrist = new MSMainPickupFragment();
        Bundle args = new Bundle();
        fragmentFrist.setArguments(args);
        return fragmentFrist;
    }

    /**
     * The id is read in setupView. loadLocalInList opens the matching local automatically, then
     * clears the arguments so it is not reopened.
     */
    public static MSMainPickupFragment newInstance(String localId) {
        MSMainPickupFragment fragmentFrist = new MSMainPickupFragment();
        Bundle args = new Bundle();
        args.putString("localId", localId);
        fragmentFrist.setArguments(args);
        return fragmentFrist;
    }

    /**
     * Filtered locals, from SessionStore or from the presenter callbacks. These objects are
     * changed in place by the promotion copy and by setDistance.
     */
    ArrayList<MSPickupLocal> locals;
    ArrayList<GroupLocal> groupLocals;
    MSPickUpAdapter pickUpAdapter;



    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    private PickupPresenter pickupPresenter;
    private MPickupPresenter presenter;
    private MSPickupLocal pickupLocal;
    private TypePurchase typePurchase;
    private MainPickupFragmentListener listener;
    private String localId;
    private Location mLocation;
    /**
     * Either a new distance-sorted list holding the same objects as locals, or the very same list
     * when no location is known.
     */
    ArrayList<MSPickupLocal> mLocalesFiltro;
    /**
     * One list per restaurant, in the order restaurants first appear in mLocalesFiltro; this is
     * the adapter's data.
     */
    ArrayList<ArrayList<MSPickupLocal>> groups;
    /**
     * Group of the tapped local; it is written to SessionStore only when the local's repartidor
     * flag is not "1".
     */
    private ArrayList<MSPickupLocal> group;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_pick_up;
    }

    /**
     * Created lazily on first call and reused afterwards. Fetching and type listening go through
     * the separate MPickupPresenter field instead.
     */
    @Override
    protected PickupPresenter getPresenter(){
        if (pickupPresenter == null) {
            pickupPresenter = new PickupPresenter(this, new PickupIteractor(), new LocalIteractor());
        }
        return pickupPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, listener stays null.
        if (context instanceof MainPickupFragmentListener) {
            listener = (MainPickupFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // listenType starts the flow that delivers the purchase type to getTypePurchase;
        // typePurchase stays null until then.
        presenter = new MPickupPresenter(this);
        presenter.listenType();

        ListenBus.getInstance().setEvents(true);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupLoader();

        locals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoFilterArray();
        groupLocals = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();

        // Both factory methods set arguments, so getArguments is non-null. After an automatic open
        // it holds an empty Bundle, so this returns null.
        localId = getArguments().getString("localId");

        // Visibility depends on whether the grouped list is empty, not the filtered one.
        if(groupLocals.isEmpty()) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

        // Copy promotion data from the grouped locals onto the matching filtered locals
        for (int i=0; i<locals.size(); i++)
        {
            // Scans every grouped local for each filtered local. Every match overwrites the
            // fields, so when an id appears in several groups the last copy wins.
            for (int j=0; j<groupLocals.size(); j++)
            {
                ArrayList<MSPickupLocal> locals2 = groupLocals.get(j).getMsPickupLocalArrayList();
                for (int k=0; k<locals2.size(); k++)
                {
                    if (locals.get(i).getLocalId().compareTo(locals2.get(k).getLocalId())==0)
                    {
                        locals.get(i).setOwnDelivery(locals2.get(k).getOwnDelivery());
                        locals.get(i).setOwnDeliveryString(locals2.get(k).getOwnDeliveryString());
                        locals.get(i).setPoints250(locals2.get(k).getPoints250());
                        locals.get(i).setPoints500(locals2.get(k).getPoints500());
                        locals.get(i).setPoints1000(locals2.get(k).getPoints1000());
                        locals.get(i).setDiscount(locals2.get(k).getDiscount());
                        locals.get(i).setDiscountString(locals2.get(k).getDiscountString());
                        locals.get(i).setPrime(locals2.get(k).getPrime());
                    }
                }

            }
        }

        // The spinner stops at once and the reload is left to the host's onHome. The cast assumes
        // the host is MSMainPickUpActivity.
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ((MSMainPickUpActivity)getActivity()).onHome();
                }
        );

        // The LatLng is wrapped in a Location so distanceTo can be used. A null point means the
        // list is left unsorted.
        LatLng point = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if(point == null) {
            mLocation = null;
        } else {
            mLocation = new Location("point");
            mLocation.setLatitude(point.latitude);
            mLocation.setLongitude(point.longitude);
        }

        loadLocalInList();
    }

    /**
     * Rebuilds the distance ordering, the restaurant grouping and the adapter from the current
     * locals. It is also called again when the presenter delivers new locals.
     */
    public void loadLocalInList() {

        if (mLocation != null) {
            mLocalesFiltro = new ArrayList<>();
            for (int i = 0; i < locals.size(); i++) {

                MSPickupLocal localFiltro = locals.get(i);

                LatLng local = new LatLng(localFiltro.getLocalLat(), localFiltro.getLocalLon());
                Location location = new Location("point A");
                location.setLatitude(local.latitude);
                location.setLongitude(local.longitude);

                // distanceTo gives metres as a float, and the cast truncates it, e.g. 1234.9 m
                // becomes 1234.
                int distance = (int) location.distanceTo(mLocation);

                localFiltro.setDistance(distance);

                mLocalesFiltro.add(localFiltro);
            }

            // Ascending, so the nearest local comes first. Collections.sort is stable, so equal
            // distances keep their list order.
            Collections.sort(mLocalesFiltro, (rubro1, rubro2) -> {
                if (rubro1.getDistance() > rubro2.getDistance()) return 1;
                else if (rubro1.getDistance() == rubro2.getDistance()) return 0;
                else return -1;
            });
        } else {
            mLocalesFiltro = locals;
        }

        groups = new ArrayList<>();

        // Group locals by restaurant, keeping the order in which restaurants first appear
        HashMap<String,ArrayList<MSPickupLocal>> localsHas = new HashMap<>();
        // HashMap keeps no order, so claves records first-seen order. Example: restaurants A, B, A
        // give claves [A, B] and groups [[A1, A2], [B1]].
        ArrayList<String> claves = new ArrayList<>();

        MSPickupLocal local = null;
        ArrayList<MSPickupLocal> groupLocal = null;

        for (MSPickupLocal localFiltro : mLocalesFiltro) {
            ArrayList<MSPickupLocal> mSPickupLocalArrayList;

            if (localsHas.containsKey(localFiltro.getRestaurantId())){
                mSPickupLocalArrayList = localsHas.get(localFiltro.getRestaurantId());
            } else {
                mSPickupLocalArrayList = new ArrayList<>();
                claves.add(localFiltro.getRestaurantId());
                localsHas.put(localFiltro.getRestaurantId(), mSPickupLocalArrayList);
            }

            mSPickupLocalArrayList.add(localFiltro);

            // If several locals share the requested id, the last one seen is opened.
            if (localId !=null) {
                if (localId.compareTo(localFiltro.getLocalId())==0) {
                    local = localFiltro;
                    groupLocal = mSPickupLocalArrayList;
                }
            }
        }

        for (String s : claves){
            ArrayList<MSPickupLocal> mSPickupLocalArrayList = localsHas.get(s);
            groups.add(mSPickupLocalArrayList);

        }

        // A new adapter and layout manager are created on every call, replacing the previous ones.
        pickUpAdapter = new MSPickUpAdapter(groups, this);
        recyclerView.setAdapter(pickUpAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Open the requested local once, then clear the request
        if (local != null) {
            // Clearing both the field and the arguments stops onRestoreView, which reruns
            // setupView, from reading the id again.
            localId = null;
            setArguments(new Bundle());
            onClickPickup(local, groupLocal);
        }
    }

    /**
     * Restoring reruns the whole setup from session data rather than from the saved state.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public void onClickPickup(MSPickupLocal pickupLocal, ArrayList<MSPickupLocal> group) {
        this.pickupLocal = pickupLocal;
        this.group = group;

        fetchLocal();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list screen is shown again only for RESULT_OK with the extra "extraClose" set to
        // true; every other result is ignored.
        if (requestCode == ACTIVITY_PICKUP) {
            if (resultCode == Activity.RESULT_OK) {

                Bundle b = data.getExtras();
                if(b!= null && b.getBoolean("extraClose",false)){

                    MSMainPickUpActivity activity = (MSMainPickUpActivity)getActivity();
                    if(activity!=null){
                        activity.onList();
                    }
                }
            }
        }
    }

    /**
     * These IPickupView callbacks do nothing on this screen.
     */
    @Override
    public void onSuccessFilterData(ArrayList<Food> listFood, ArrayList<District> listDistrict) {

    }

    @Override
    public void onSuccessHistory(ArrayList<MSCartData> locals) {

    }

    @Override
    public void onSuccessLocals(ArrayList<MSPickupLocal> locals) {
        // The null check skips results that arrive while no view is bound.
        if (recyclerView != null) {
            this.locals = locals;
            loadLocalInList();
        }
    }

    @Override
    public void onSuccessLocals(ArrayList<MSPickupLocal> locals, String localId) {
        // The localId parameter is ignored; only the list is replaced, the same as the
        // one-argument overload.
        if (recyclerView != null) {
            this.locals = locals;
            loadLocalInList();
        }
    }

    @Override
    public void onSuccessPills(ArrayList<MSPickUpPillsResponse> pills, String position) {
        Log.e("asd", "pills pills zona ");
    }

    private void fetchLocal() {
        // Depends on pickupLocal having been set by onClickPickup.
        presenter.fetchLocalFromIdLoading(pickupLocal.getLocalId());
    }

    /**
     * If typePurchase is null, a generic problem message is shown. If both or neither type is set,
     * an error appears only when delivery and takeout both fail, and it joins the two messages.
     * Takeout alone needs a non-empty takeout schedule for this local. Delivery alone needs
     * delivery groups, a default address, an address inside a delivery zone and a non-empty
     * delivery schedule. Address problems use dialogs that can send the user to the location
     * screen.
     */
    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget mLocalWidget) {

        List<MSDayPickup> dates = null;
        final String messageErrorDelivery;

        if(typePurchase!=null){

            boolean isDelivery = typePurchase.isDelivery();
            boolean isTakeout = typePurchase.isTakeout();

            // && binds tighter than ||, so this reads as "both flags true, or both false".
            if(isDelivery && isTakeout || !isDelivery && !isTakeout){

                messageErrorDelivery = this.getMessageErrorIsNotDelivery(mLocalWidget);

                if(messageErrorDelivery!=null){

                    String messageErrorTakeout = this.getMessageErrorIsNotTakeout(mLocalWidget);

                    if(messageErrorTakeout!=null){
                        showMessageError(messageErrorDelivery + "\n" + messageErrorTakeout);
                    } else onClickPickupSuccess();

                } else onClickPickupSuccess();



            } else if(isTakeout){

                // The local id is parsed to an int to match the schedule entries. A non-numeric id
                // throws NumberFormatException.
                dates = this.getDatesTakeout(mLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
                if(dates==null || dates.isEmpty())
                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_takeout));
                else onClickPickupSuccess();


            } else {

                // Computed before the checks but used only in the final schedule test.
                dates = this.getDatesDelivery(mLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));

                if(mLocalWidget.getGroupsDelivery() == null || mLocalWidget.getGroupsDelivery().isEmpty()) {

                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));

                } else {

                    // Use the user's default address
                    ArrayList<MSUserAddress> mUserAddresses = new ArrayList<>();

                    if (mLocalWidget.getUserAdresses() != null) {
                        for (MSUserAddress mUserAddress : mLocalWidget.getUserAdresses()) {
                            // Takes the first address whose default flag equals "1"; the break
                            // keeps at most one.
                            if (mUserAddress.getMDefault().equals("1")) {
                                mUserAddresses.add(mUserAddress);
                                break;
                            }
                        }
                    }


                    if (mUserAddresses.isEmpty()) {

                        showMessageErrorMultiple2(MesaApp.getContext().getString(R.string.location_not_have_address_added));

                    } else {

                        // A null delivery group means the presenter placed the default address
                        // outside every delivery zone of this local.
                        if(presenter.userAddressToDeliveryData(mLocalWidget, mUserAddresses.get(0)).getGroupDelivery()==null){

                            showMessageErrorMultiple(MesaApp.getContext().getString(R.string.empty_zone_out));

                        } else if(dates==null || dates.isEmpty()){

                            showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));

                        } else onClickPickupSuccess();

                    }

                }

            }

        } else showMessageError(MesaApp.getContext().getString(R.string.txt_problem_occurred));



    }

    @Override
    public void getLocalWidgetsError(String messageError) {
        // Fetch failures show the presenter's message in a plain dialog.
        MessageDialog.showMessageDialog(getActivity(), messageError);
    }

    @Override
    public void getTypePurchase(TypePurchase typePurchase) {
        this.typePurchase = typePurchase;
    }

    /**
     * Linear search of the schedule groups by local id. It returns null when nothing matches, and
     * callers treat that the same as an empty list.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget mLocalWidget, final int localId){
        for (MSLocalGroupShedule mLocalGroupShedule: mLocalWidget.getGroupShedule()) {
            if(mLocalGroupShedule.getLocalId()==localId)
                return mLocalGroupShedule.getSheduleDelivery();
        }
        return null;
    }

    /**
     * Same lookup as getDatesDelivery, but it returns the takeout schedule.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget mLocalWidget, final int localId){
        for (MSLocalGroupShedule mLocalGroupShedule: mLocalWidget.getGroupShedule()) {
            if(mLocalGroupShedule.getLocalId()==localId)
                return mLocalGroupShedule.getSheduleTakeout();
        }
        return null;
    }

    /**
     * Returns null when delivery is possible, otherwise the first failing reason. Checks run in
     * the same order as the delivery-only branch: groups, default address, zone, then schedule.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget mLocalWidget){

        List<MSDayPickup> dates = this.getDatesDelivery(mLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));


        if(mLocalWidget.getGroupsDelivery() == null || mLocalWidget.getGroupsDelivery().isEmpty())
            return MesaApp.getContext().getString(R.string.restaurant_not_delivery);

        ArrayList<MSUserAddress> mUserAddresses = new ArrayList<>();

        if(mLocalWidget.getUserAdresses() != null) {
            for (MSUserAddress mUserAddress : mLocalWidget.getUserAdresses()) {
                if (mUserAddress.getMDefault().equals("1")) {
                    mUserAddresses.add(mUserAddress);
                    break;
                }
            }
        }
        if(mUserAddresses.isEmpty())
            return MesaApp.getContext().getString(R.string.location_not_have_address_added);

        if(presenter.userAddressToDeliveryData(mLocalWidget, mUserAddresses.get(0)).getGroupDelivery()==null)
            return MesaApp.getContext().getString(R.string.empty_zone_out);
        else if(dates==null || dates.isEmpty())
            return MesaApp.getContext().getString(R.string.restaurant_not_delivery);
        else return null;

    }

    /**
     * Returns null when this local has at least one takeout day, otherwise the not-takeout
     * message.
     */
    public String getMessageErrorIsNotTakeout(MSLocalWidget mLocalWidget){

        List<MSDayPickup> dates = this.getDatesTakeout(mLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));

        if(dates==null || dates.isEmpty())
            return MesaApp.getContext().getString(R.string.restaurant_not_takeout);
        else return null;

    }

    private void showMessageError(String message) {
        // Shows a title and message only, with no navigation choice.
        MessageDialog.showMessageDialog2(getActivity(), getString(R.string.title_error), message);
    }

    private void showMessageErrorMultiple(String message) {
        stopLoading();
        // Appends the change-address hint. The positive button opens the location screen through
        // the listener, and the negative button only closes the dialog.
        MessageDialog.showMessageDialogNegative(getActivity(), getString(R.string.title_error),
                message + "\n" + getString(R.string.location_change_address),
                (dialog, which) -> listener.goToLocationActivity(),
                (dialog, which) -> {});
    }

    private void showMessageErrorMultiple2(String message) {
        stopLoading();
        // Same dialog as showMessageErrorMultiple, but without the change-address hint.
        MessageDialog.showMessageDialogNegative(getActivity(), getString(R.string.title_error),
                message,
                (dialog, which) -> listener.goToLocationActivity(),
                (dialog, which) -> {});
    }

    private void onClickPickupSuccess(){

        Bundle bundle = new Bundle();
        // The purchase type travels to the detail activity as a serializable extra.
        bundle.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);

        if (pickupLocal != null) {

            // compareTo equal to 0 means the flag is exactly "1". In that case only the local is
            // stored. Otherwise the group is required and stored too, and a null group means
            // nothing opens.
            if (pickupLocal.getRepartidorFlag().compareTo("1") == 0) {
                Intent intent = new Intent(getContext(), MSPickUpDetailTempActivity.class);
                intent.putExtras(bundle);
                SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
                startActivityForResult(intent, ACTIVITY_PICKUP);
            }
            else {
                if (group != null) {
                    Intent intent = new Intent(getContext(), MSPickUpDetailTempActivity.class);
                    intent.putExtras(bundle);
                    SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
                    SessionStore.getInstance(MesaApp.getContext()).setLocalTogoArray(group);
                    startActivityForResult(intent, ACTIVITY_PICKUP);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MPickupPresenter's subscriptions when the fragment is destroyed.
        presenter.removeComposeDisposable();
    }
}

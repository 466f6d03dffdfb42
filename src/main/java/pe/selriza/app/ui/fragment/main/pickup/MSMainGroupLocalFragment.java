/*
 * Shows the pickup restaurant groups saved in the session store and turns a choice into either a
 * filter screen or a pickup detail screen. initView creates the presenter, asks it for the
 * purchase type (kept through getTypePurchase) and fills the list through the adapter. Picking a
 * single restaurant stores it in pickupLocal and asks the presenter to load that local by id.
 * Results come back through getLocalWidgetsSuccess or getLocalWidgetsError. The success path
 * checks delivery groups, the default address, the delivery zone and the schedules against the
 * purchase type, then shows an error dialog or opens the detail screen.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.ui.activity.main.location.ListenBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.adapter.RvGroupRestaurantAdapter;
import pe.selriza.app.ui.viewmodel.ILocalView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.FiltroToGoActivity;
import pe.selriza.client.os.util.SessionStore;

/**
 * Is passed as the selection callback to the adapter and as the view to the presenter, so it
 * receives both list taps and the results of loading a local.
 */
public class MSMainGroupLocalFragment extends BaseFragment implements ILocalView.IRestaurantView,
        LocationView.GetMSLocalWidget,
        LocationView.GetTypePurchase {

    @BindView(R.id.rvGroup)
    RecyclerView rvGroup;

    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Set only when the host activity implements MainGroupFragmentListener, and cleared on detach.
     * The error dialogs' positive buttons call it without a null check.
     */
    private MainGroupFragmentListener listener;

    private RvGroupRestaurantAdapter rvGroupRestaurantAdapter;

    /**
     * Request code for the pickup detail screen; onActivityResult reacts only to results carrying
     * this code.
     */
    static final int ACTIVITY_PICKUP_GROUP = 101;

    /**
     * Restaurant chosen last. Its local id is parsed with Integer.parseInt in the schedule
     * lookups, so it must be numeric text.
     */
    private MSPickupLocal pickupLocal;

    private MPickupPresenter presenter;
    /**
     * Stays null until the presenter delivers it through getTypePurchase. If it is still null when
     * a local loads, only the generic problem message is shown.
     */
    private TypePurchase typePurchase;

    public static MSMainGroupLocalFragment newInstance() {
        MSMainGroupLocalFragment fragment = new MSMainGroupLocalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainGroupFragmentListener) {
            this.listener = (MainGroupFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_grouplocal;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is built here, because getPresenter returns null. setupRecyclerView must
        // run before populateGroupRestaurantAdapter, which writes into the adapter it creates.
        presenter = new MPickupPresenter(this);
        presenter.listenType();
        ListenBus.getInstance().setEvents(true);
        setupRecyclerView();
        populateGroupRestaurantAdapter();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    private void setupRecyclerView() {
        rvGroupRestaurantAdapter = new RvGroupRestaurantAdapter(
                getActivity(),
                R.layout.item_group_restaurant,
                R.layout.item_restaurant,
                3, this);
        rvGroup.setAdapter(rvGroupRestaurantAdapter);
        rvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rvGroup.setItemAnimator(null);

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    public interface MainGroupFragmentListener {
        void goToLocationActivity();
    }

    @Override
    public void onSelectGroupRestaurants(GroupLocal groupLocal, String title) {
        // The chosen group goes into the session store before the filter screen opens with
        // BUNDLE_IS_GROUP_RESTAURANT set to true.
        SessionStore.getInstance(MesaApp.getContext()).setSmallGroupLocal(groupLocal);
        Bundle b = new Bundle();
        b.putBoolean("BUNDLE_IS_GROUP_RESTAURANT", true);
        Intent intent = new Intent(getActivity(), FiltroToGoActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }


    @Override
    public void onSelectRestaurant(MSPickupLocal pickupLocal) {
        // Must be stored before fetchLocal, which reads the local id from this field.
        this.pickupLocal = pickupLocal;
        fetchLocal();
    }

    private void populateGroupRestaurantAdapter() {
        ArrayList<GroupLocal> groupLocalArrayList = SessionStore.getInstance(MesaApp.getContext()).getGroupLocalTogoFilterArray();
        // A missing saved list is treated as empty, so the empty layout shows instead of the
        // recycler.
        if (groupLocalArrayList == null)
            groupLocalArrayList = new ArrayList<>();
        if (groupLocalArrayList.isEmpty()) {
            rvGroup.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            rvGroup.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        // Keeps only groups that have at least one local. For example, groups with 3 locals, an
        // empty list and a null list leave just the first.
        ArrayList<GroupLocal> groupLocalArrayListEnd = new ArrayList<>();
        for (GroupLocal item : groupLocalArrayList) {
            if (item.getMsPickupLocalArrayList() != null && !item.getMsPickupLocalArrayList().isEmpty()) {
                groupLocalArrayListEnd.add(item);
            }
        }
        rvGroupRestaurantAdapter.setGroupRestaurantArrayList(groupLocalArrayListEnd, true);
        rvGroupRestaurantAdapter.notifyDataSetChanged();
    }


    private void fetchLocal() {
        // The id is sent as text; the answer arrives later in getLocalWidgetsSuccess or
        // getLocalWidgetsError.
        presenter.fetchLocalFromIdLoading(pickupLocal.getLocalId());
    }

    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget msLocalWidget) {
        if (typePurchase != null) {
            boolean isDelivery = typePurchase.isDelivery();
            boolean isTakeout = typePurchase.isTakeout();
            // When both flags are set, or neither is, the restaurant is accepted if delivery or
            // takeout works. An error appears only when both checks return a message, joined by a
            // newline. Example: delivery fails for lack of a default address, but the takeout
            // schedule has days, so the detail screen opens.
            if ((isDelivery && isTakeout) || (!isDelivery && !isTakeout)) {
                String  err1 = getMessageErrorIsNotDelivery(msLocalWidget);
                if(err1 != null){
                    String err2 = getMessageErrorIsNotTakeout(msLocalWidget);
                    if(err2 != null){
                        showMessageError(err1+"\n"+err2);
                    } else {
                        onClickPickupSuccess();
                    }
                } else {
                    onClickPickupSuccess();
                }
            } else {
                if (isTakeout) {
                    // Takeout only: the local must have a non-empty takeout schedule.
                    List<MSDayPickup> msDayPickups = getDatesTakeout(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
                    if (msDayPickups == null || msDayPickups.isEmpty()) {
                        showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_takeout));
                    } else {
                        onClickPickupSuccess();
                    }
                } else {
                    // Delivery only: the schedule is fetched here but checked last. The earlier
                    // checks are delivery groups, then a default address, then the zone.
                    List<MSDayPickup> msDayPickups = getDatesDelivery(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
                    if (msLocalWidget.getGroupsDelivery() == null || msLocalWidget.getGroupsDelivery().isEmpty()) {
                        showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                    } else {
                        ArrayList<MSUserAddress> msUserAddressArrayList = new ArrayList<>();
                        if (msLocalWidget.getUserAdresses() != null) {
                            // Takes the first address whose default flag equals "1"; any later
                            // default addresses are ignored.
                            for (MSUserAddress msUserAddress : msLocalWidget.getUserAdresses()) {
                                if (msUserAddress.getMDefault().equals("1")) {
                                    msUserAddressArrayList.add(msUserAddress);
                                    break;
                                }
                            }
                        }
                        if (msUserAddressArrayList.isEmpty()) {
                            // With no default address, the dialog lets the user go to the location
                            // screen to add one.
                            showMessageErrorMultiple2(MesaApp.getContext().getString(R.string.location_not_have_address_added));
                        } else {
                            // The presenter maps the local and address to delivery data. A null
                            // delivery group there means the address lies outside every delivery
                            // zone, so the message adds a hint to change the address.
                            if (presenter.userAddressToDeliveryData(msLocalWidget, msUserAddressArrayList.get(0)).getGroupDelivery() == null) {
                                showMessageErrorMultiple(
                                        MesaApp.getContext().getString(R.string.empty_zone_out));
                            } else {
                                if (msDayPickups == null || msDayPickups.isEmpty()) {
                                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                                } else {
                                    onClickPickupSuccess();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showMessageError(MesaApp.getContext().getString(R.string.txt_problem_occurred));
        }
    }

    @Override
    public void getLocalWidgetsError(String message) {
        // The presenter's message is shown as is, with no title and no navigation.
        MessageDialog.showMessageDialog(getActivity(), message);
    }

    @Override
    public void getTypePurchase(TypePurchase typePurchase) {
        this.typePurchase = typePurchase;
    }

    /**
     * Scans the group schedules in order and returns the delivery days of the first entry whose
     * local id matches. Returns null when no entry matches. The schedule list itself is iterated
     * without a null check.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget msLocalWidget, int localIdSelected){
        List<MSDayPickup> data = null;
        for (MSLocalGroupShedule shedule : msLocalWidget.getGroupShedule()){
            if(shedule.getLocalId() == localIdSelected){
                data = shedule.getSheduleDelivery();
                break;
            }
        }
        return data;
    }

    /**
     * Same scan as getDatesDelivery but returns the takeout days of the matching local.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget msLocalWidget, int localIdSelected){
        List<MSDayPickup> data = null;
        for (MSLocalGroupShedule shedule : msLocalWidget.getGroupShedule()){
            if(shedule.getLocalId() == localIdSelected){
                data = shedule.getSheduleTakeout();
                break;
            }
        }
        return data;
    }

    /**
     * Applies the same checks as the delivery-only branch, in the same order, but returns the
     * first failing message instead of showing it. Null means delivery is possible.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget msLocalWidget){
        String data = null;
        List<MSDayPickup> msDayPickups = getDatesDelivery(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (msLocalWidget.getGroupsDelivery() == null || msLocalWidget.getGroupsDelivery().isEmpty()) {
            data = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
        } else {
            ArrayList<MSUserAddress> msUserAddressArrayList = new ArrayList<>();
            if (msLocalWidget.getUserAdresses() != null) {
                for (MSUserAddress msUserAddress : msLocalWidget.getUserAdresses()) {
                    if (msUserAddress.getMDefault().equals("1")) {
                        msUserAddressArrayList.add(msUserAddress);
                        break;
                    }
                }
            }
            if (msUserAddressArrayList.isEmpty()) {
                data = MesaApp.getContext().getString(R.string.location_not_have_address_added);
            } else {
                if (presenter.userAddressToDeliveryData(msLocalWidget, msUserAddressArrayList.get(0)).getGroupDelivery() == null) {
                    data = MesaApp.getContext().getString(R.string.empty_zone_out);
                } else {
                    if (msDayPickups == null || msDayPickups.isEmpty()) {
                        data = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                    }
                }
            }
        }
       return data;
    }

    /**
     * Null means the local has at least one takeout day.
     */
    public String getMessageErrorIsNotTakeout(MSLocalWidget msLocalWidget){
        String data = null;
        List<MSDayPickup> msDayPickups = getDatesTakeout(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (msDayPickups == null || msDayPickups.isEmpty()) {
            data = MesaApp.getContext().getString(R.string.restaurant_not_takeout);
        }
        return data;
    }

    private void showMessageError(String message) {
        // Plain error dialog with no follow-up action; it does not stop the loading indicator.
        MessageDialog.showMessageDialog2(getActivity(), getString(R.string.title_error), message);
    }


    private void showMessageErrorMultiple(String messageContact) {
        // Loading stops first so the indicator does not stay behind the dialog. The positive
        // button opens the location screen through the listener; the negative button only closes
        // the dialog.
        stopLoading();

        MessageDialog.showMessageDialogNegative(getActivity(),
                getString(R.string.title_error),
                messageContact + "\n" + getString(R.string.location_change_address),
                (dialogInterface, i) -> listener.goToLocationActivity(),
                (dialogInterface, i) -> {
                });
    }

    /**
     * Same dialog as showMessageErrorMultiple, without the change-address hint.
     */
    private void showMessageErrorMultiple2(String messageContact) {
        stopLoading();
        MessageDialog.showMessageDialogNegative(getActivity(),
                getString(R.string.title_error),
                messageContact,
                (dialogInterface, i) -> listener.goToLocationActivity(),
                (dialogInterface, i) -> {
                });
    }

    private void onClickPickupSuccess() {
        Bundle b = new Bundle();
        b.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);
        Intent i = new Intent(getContext(), MSPickUpDetailTempActivity.class);
        i.putExtras(b);
        // The chosen local is saved in the session store before the detail screen starts. The
        // purchase type travels as a serializable extra.
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
        startActivityForResult(i, ACTIVITY_PICKUP_GROUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result whose extras set extraClose to true tells the host activity to
        // show its list. The cast assumes the host is MSMainPickUpActivity.
        if (requestCode == ACTIVITY_PICKUP_GROUP){
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getBoolean("extraClose", false)) {
                        MSMainPickUpActivity activity = (MSMainPickUpActivity) getActivity();
                        if (activity != null)
                            activity.onList();
                    }
                }
            }
        }
    }
}

/*
 * Shows pickup locals as markers on a Google map, with a horizontal snapping card list that stays
 * in step with the highlighted marker. Locals are sorted by distance from a reference point,
 * nearest first. That point is the device position, the camera center after a re-search, or a
 * fixed fallback. reloadMapa rebuilds the markers, the restaurant grouping and the adapter from
 * that order, so marker index, card position and mLocalesFiltro index always match. Choosing a
 * local through its info window or its card asks the presenter for widget data.
 * getLocalWidgetsSuccess then checks delivery or takeout availability against the current
 * TypePurchase before opening the detail screen.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.ui.activity.main.location.ListenBus;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.adapter.MSMapLocalPickupAdapter;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSMainPickupMapFragment extends BaseFragment implements LocationListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MSMapLocalPickupAdapter.ResultListener, LocationView.GetTypePurchase,
LocationView.GetMSLocalWidget
{
    /**
     * Fallback camera target and distance origin, used when there is no current location or when
     * location permission is denied.
     */
    private static final LatLng LIMA = new LatLng(-12.042711, -77.042911);

    /**
     * Assigned in onMapReady and null until that asynchronous callback runs; callers check it
     * before touching the map.
     */
    private GoogleMap mMap;
    /**
     * Distance-sorted list behind both the markers and the adapter; index i here is marker i and
     * card position i, which the scroll and info-window handlers rely on.
     */
    private ArrayList<MSPickupLocal> mLocalesFiltro;
    /**
     * Distance origin, taken from the current location, the fallback point, the camera center in
     * searhZone, or onLocationChanged.
     */
    private Location mLocation;
    /**
     * Unsorted source list, read from MesaApp.mPickupLocals when the view is set up or restored.
     */
    private ArrayList<MSPickupLocal> mLocalesMapa;
    /**
     * Markers in the same order as mLocalesFiltro, each tagged with its local; replaced by a new
     * list on each reload that has locals.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private SnapHelper helper;
    private LinearLayoutManager layoutManager;
    private int maxPin = 30;
    /**
     * The one marker drawn with the pink pin; it reverts to the "ping_num" icon when another
     * marker takes its place.
     */
    private Marker markerSelelted;
    /**
     * Set only when the host implements MainPickupMapFragmentListener, and cleared on detach.
     */
    private MainPickupMapFragmentListener listener;
    /**
     * Delivered by the presenter through getTypePurchase; while it is null, getLocalWidgetsSuccess
     * shows a generic error.
     */
    private TypePurchase typePurchase;
    private MPickupPresenter presenter;
    /**
     * The local the user last chose; read by the availability checks and by onClickPickupSuccess.
     */
    private MSPickupLocal pickupLocal;
    /**
     * Maps a restaurant id to that restaurant's locals in distance order; passed to SessionStore
     * for locals whose repartidor flag is not "1".
     */
    private HashMap<String, ArrayList<MSPickupLocal>> hashMapLocals;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * reload would stack another listener.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Creates the fragment with an empty arguments bundle; the locals it shows are read from
     * MesaApp.mPickupLocals when the view is set up.
     */
    public static MSMainPickupMapFragment newInstance(ArrayList<MSPickupLocal> locals) {
        MSMainPickupMapFragment fragment = new MSMainPickupMapFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainPickupMapFragmentListener) {
            listener = (MainPickupMapFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mapa;
    }

    /**
     * Creates the presenter and subscribes to the purchase type, which arrives later in
     * getTypePurchase; also turns on ListenBus events.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new MPickupPresenter(this);
        presenter.listenType();
        ListenBus.getInstance().setEvents(true);

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        mLocalesMapa = MesaApp.mPickupLocals;
        setUpMapIfNeeded();
    }

    @Override
    protected BasePresenter getPresenter() { return null;}

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        mLocalesMapa = MesaApp.mPickupLocals;
        setUpMapIfNeeded();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    /**
     * Reuses the map child fragment at R.id.location_map if there is one, otherwise adds a new
     * SupportMapFragment there. Either way getMapAsync later calls onMapReady. If mMap is already
     * set from an earlier callback, setUpMap also runs at once, so it can run twice for one
     * request.
     */
    public void setUpMapIfNeeded() {
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.location_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        } else {
            SupportMapFragment fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.location_map, fragment).commit();
            fragment.getMapAsync(this);
        }
        if (mMap != null) {
            setUpMap();
        }
    }

    /**
     * Sets each local's distance, sorts the locals, redraws one marker per local and regroups them
     * by restaurant. It then installs a fresh adapter and snap helper and highlights the first,
     * nearest marker. With null pLocales, mLocalesFiltro is just an empty list and only the
     * adapter is replaced.
     */
    public void reloadMapa(ArrayList<MSPickupLocal> pLocales, GoogleMap pGoogleMap) {
        mLocalesFiltro = new ArrayList<>();
        if (pLocales != null) {
            for (int i = 0; i < pLocales.size(); i++) {
                MSPickupLocal pLocal = pLocales.get(i);
                // When there is no origin every distance is 0, and because Collections.sort is
                // stable the incoming order is kept.
                if (mOrigin) {
                    LatLng latLng = new LatLng(pLocal.getLocalLat(), pLocal.getLocalLon());
                    Location locationA = new Location("point A");
                    locationA.setLatitude(latLng.latitude);
                    locationA.setLongitude(latLng.longitude);
                    // distanceTo gives metres as a float, and the cast truncates it, so 1234.9 m
                    // is stored as 1234.
                    int distancia = (int) locationA.distanceTo(mLocation);
                    pLocal.setDistance(distancia);
                } else {
                    pLocal.setDistance(0);
                }
                mLocalesFiltro.add(pLocal);
            }

            // Sorts ascending by distance; ties return 0, so the stable sort keeps equal locals in
            // their input order.
            Collections.sort(mLocalesFiltro, (obj1, obj2) -> {
                if (obj1.getDistance() > obj2.getDistance()) {
                    return 1;
                }
                if (obj1.getDistance() == obj2.getDistance()) {
                    return 0;
                }
                return -1;
            });

            // Clears old markers from the map and starts a new list, so marker indices start again
            // at 0 and line up with mLocalesFiltro.
            pGoogleMap.clear();
            markers = new ArrayList<>();
            for (MSPickupLocal mPickupLocal : mLocalesFiltro) {
                int position = mLocalesFiltro.indexOf(mPickupLocal);
                // The regular pin is looked up by resource name at runtime; R.drawable.pin_pink is
                // used only for the selected marker.
                int iconMarker = getContext().getResources().getIdentifier("ping_num", "drawable", getContext().getPackageName());

                    Marker marker = pGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mPickupLocal.getLocalLat(), mPickupLocal.getLocalLon()))
                            .icon(BitmapDescriptorFactory.fromResource(iconMarker)));
                // The tag links a marker back to its local, and through indexOf to its position in
                // mLocalesFiltro.
                marker.setTag(mPickupLocal);
                markers.add(marker);

            }

            // Group the locals by restaurant
            hashMapLocals = new HashMap<>();
            // Locals are appended in sorted order, so each restaurant's list is also nearest
            // first; locals with the same restaurant id share one list.
            for (MSPickupLocal pickUpLocal : mLocalesFiltro) {
                ArrayList<MSPickupLocal> aux;
                if (hashMapLocals.containsKey(pickUpLocal.getRestaurantId())) {
                    aux = hashMapLocals.get(pickUpLocal.getRestaurantId());
                } else {
                    aux = new ArrayList<>();
                    hashMapLocals.put(pickUpLocal.getRestaurantId(), aux);
                }
                aux.add(pickUpLocal);
            }
        }

        // The adapter is rebuilt even when there are no locals, so stale cards disappear.
        MSMapLocalPickupAdapter adapter = new MSMapLocalPickupAdapter(mLocalesFiltro, this, MesaApp.getInstance().getLocationInAppPresenter());
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            helper = new LinearSnapHelper();
            // attachToRecyclerView throws IllegalStateException if a fling listener is already
            // set, and the helper from an earlier reload left one, so it is cleared first.
            recyclerView.setOnFlingListener(null);
            helper.attachToRecyclerView(recyclerView);

            // markers.get(0) is the nearest local; it turns pink and its card, at position 0, is
            // scrolled into view.
            if (markers.size() > 0) {
                markerSelelted = markers.get(0);
                markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));

                MSPickupLocal pPickupLocal = (MSPickupLocal) markerSelelted.getTag();
                int position = mLocalesFiltro.indexOf(pPickupLocal);
                layoutManager.scrollToPosition(position);
            }

            // Highlight the marker of the card snapped in the list
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView1, int newState) {
                    super.onScrollStateChanged(recyclerView1, newState);
                    // Acts only once scrolling settles. The snapped card's adapter position
                    // indexes markers directly because both follow mLocalesFiltro. For example, if
                    // card 2 settles, the previous marker reverts and markers.get(2) turns pink.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View centerView = helper.findSnapView(layoutManager);
                        if (centerView != null) {
                            int pos = layoutManager.getPosition(centerView);
                            if (markerSelelted != null) {
                                MSPickupLocal pPickupLocal = (MSPickupLocal) markerSelelted.getTag();
                                int position = mLocalesFiltro.indexOf(pPickupLocal);
                                int iconMarker = getContext().getResources().getIdentifier("ping_num", "drawable", getContext().getPackageName());
                                markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(iconMarker));
                            }
                            markerSelelted = markers.get(pos);
                            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));
                        }
                    }
                }

            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * True once a distance origin is known; set in setUpMap (current location or fallback) or by
     * the first onLocationChanged.
     */
    boolean mOrigin = false;

    /**
     * Handler for the button that searches the area now shown on the map.
     */
    @OnClick(R.id.fragment_google_map_bt_research_location)
    public void onArea() {
        searhZone();
    }

    /**
     * Measures distances from the camera's current center rather than the device, sorts the locals
     * and reloads. Without an origin all distances are 0 and the list keeps the order of
     * mLocalesFiltro's source.
     */
    private void searhZone() {
        if (mMap != null) {
            LatLng pLatLngC = mMap.getCameraPosition().target;

            ArrayList<MSPickupLocal> aux = new ArrayList<>();
            for (int i = 0; i < mLocalesMapa.size(); i++) {
                MSPickupLocal pLocal = mLocalesMapa.get(i);
                if (mOrigin) {
                    LatLng latLng = new LatLng(pLocal.getLocalLat(), pLocal.getLocalLon());
                    Location locationA = new Location("point A");
                    Location locationC = new Location("point C");

                    locationA.setLatitude(latLng.latitude);
                    locationA.setLongitude(latLng.longitude);

                    locationC.setLatitude(pLatLngC.latitude);
                    locationC.setLongitude(pLatLngC.longitude);
                    int distancia = (int) locationA.distanceTo(locationC);
                    pLocal.setDistance(distancia);
                    // Moving mLocation to the camera center makes the reloadMapa call below
                    // measure from the same point, so it reproduces this order.
                    mLocation = locationC;
                } else {
                    pLocal.setDistance(0);
                }
                aux.add(pLocal);
            }
            Collections.sort(aux, (obj1, obj2) -> {
                if (obj1.getDistance() > obj2.getDistance()) {
                    return 1;
                }
                if (obj1.getDistance() == obj2.getDistance()) {
                    return 0;
                }
                return -1;
            });
            reloadMapa(aux, mMap);
        }
    }

    private void setUpMap() {
        // Info-window clicks find the marker's index in markers and open the local at the same
        // index in mLocalesFiltro.
        mMap.setOnInfoWindowClickListener(marker -> {
            int index = markers.indexOf(marker);
            MSPickupLocal pickupLocal = mLocalesFiltro.get(index);
            showLocal(pickupLocal);
        });
        mMap.setOnMarkerClickListener(this);

        // Either fine or coarse permission enables the my-location layer. A known current location
        // then becomes the origin. If it is unknown, the camera falls back to LIMA but mOrigin is
        // left unchanged, so distances may all be 0. Without permission, LIMA is both the camera
        // target and the origin.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);
            LatLng currentLatLng = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
            if (currentLatLng == null) {
                currentLatLng = LIMA;
            } else {
                mOrigin = true;
                Location locationA = new Location("point");
                locationA.setLatitude(currentLatLng.latitude);
                locationA.setLongitude(currentLatLng.longitude);
                mLocation = locationA;
            }

            // Centers at zoom 15 with animation before the markers are drawn.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
            reloadMapa(mLocalesMapa, mMap);
        } else {
            LatLng currentLatLng = LIMA;
            Location locationA = new Location("point");
            locationA.setLatitude(currentLatLng.latitude);
            locationA.setLongitude(currentLatLng.longitude);
            mOrigin = true;
            mLocation = locationA;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
            reloadMapa(mLocalesMapa, mMap);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment fragment = (getChildFragmentManager().findFragmentById(R.id.location_map));
        if (fragment != null)
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMap != null) {
            searhZone();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Each fix is stored, but only the first one without an origin moves the camera and
        // reloads; later fixes are used only by the next reload.
        mLocation = location;
        if (!mOrigin) {
            mOrigin = true;
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));

                reloadMapa(mLocalesMapa, mMap);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerSelelted != null) {
            MSPickupLocal pPickupLocal = (MSPickupLocal) markerSelelted.getTag();
            int position = mLocalesFiltro.indexOf(pPickupLocal);

            int iconMarker = getContext().getResources().getIdentifier("ping_num", "drawable", getContext().getPackageName());

            markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(iconMarker));
        }
        markerSelelted = marker;
        markerSelelted.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pink));

        MSPickupLocal pPickupLocal = (MSPickupLocal) marker.getTag();
        int position = mLocalesFiltro.indexOf(pPickupLocal);
        layoutManager.scrollToPosition(position);
        return true;
    }

    private void showMessageError(String messageError) {
        MessageDialog.showMessageDialog2(getActivity(), getString(R.string.title_error), messageError);
    }

    /**
     * Appends the change-address hint; the positive button asks the host to open the location
     * screen, the negative one only closes the dialog.
     */
    private void showMessageErrorMultiple(String messageError) {
        stopLoading();
        MessageDialog.showMessageDialogNegative(getActivity(), getString(R.string.title_error), messageError + "\n" + getString(R.string.location_change_address),
                (dialogInterface, i) -> {
                    listener.goToLocationActivity();
                }, (dialogInterface, i) -> {
                });
    }

    /**
     * Same dialog without the extra hint, used when the user has no default address.
     */
    private void showMessageErrorMultiple2(String messageError) {
        stopLoading();
        MessageDialog.showMessageDialogNegative(getActivity(), getString(R.string.title_error), messageError,
                (dialogInterface, i) -> {
                    listener.goToLocationActivity();
                }, (dialogInterface, i) -> {
                });
    }


    @Override
    public void getTypePurchase(TypePurchase typePurchase) {
        this.typePurchase = typePurchase;
    }

    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget msLocalWidget) {
        if (typePurchase != null) {
            boolean delivery = typePurchase.isDelivery();
            boolean takeout = typePurchase.isTakeout();
            if ((delivery && takeout) || (!delivery && !takeout)) {
                String messageDelivery = getMessageErrorIsNotDelivery(msLocalWidget);
                if (messageDelivery != null) {
                    String messageTakeout = getMessageErrorIsNotTakeout(msLocalWidget);
                    if (messageTakeout != null) {
                        showMessageError(messageDelivery + "\n" + messageTakeout);
                    } else {
                        onClickPickupSuccess();
                    }
                } else {
                    onClickPickupSuccess();
                }

            } else if (takeout) {
                // The local id is parsed as an int to match schedule entries; a non-numeric id
                // throws NumberFormatException.
                List<MSDayPickup> takeoutList = getDatesTakeout(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));

                if (takeoutList == null || takeoutList.isEmpty()) {
                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_takeout));
                } else {
                    onClickPickupSuccess();
                }
            } else {
                List<MSDayPickup> deliveryList = getDatesDelivery(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));

                if (msLocalWidget.getGroupsDelivery() == null || msLocalWidget.getGroupsDelivery().isEmpty()) {
                    showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                } else {

                    List<MSUserAddress> addressAux = new ArrayList<>();
                    if (msLocalWidget.getUserAdresses() != null) {
                        for (MSUserAddress address : msLocalWidget.getUserAdresses()) {
                            // Only the first address flagged "1" is used as the delivery address.
                            if (address.getMDefault().equals("1")) {
                                addressAux.add(address);
                                break;
                            }
                        }
                    }

                    if (addressAux.isEmpty()) {
                        showMessageErrorMultiple2(MesaApp.getContext().getString(R.string.location_not_have_address_added));
                    } else {
                        // The presenter maps the default address onto the widget's delivery data;
                        // a null group means the address lies outside every delivery zone.
                        if (presenter.userAddressToDeliveryData(msLocalWidget, addressAux.get(0)).getGroupDelivery() == null) {
                            showMessageErrorMultiple(MesaApp.getContext().getString(R.string.empty_zone_out));
                        } else {
                            if (deliveryList == null || deliveryList.isEmpty()) {
                                showMessageError(MesaApp.getContext().getString(R.string.restaurant_not_delivery));
                            } else {
                                onClickPickupSuccess();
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
    public void getLocalWidgetsError(String messageError) {
        MessageDialog.showMessageDialog(getActivity(), messageError);
    }

    /**
     * Returns the delivery schedule of the first group whose local id matches, or null if none
     * does; callers treat null the same as an empty list.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget msLocalWidget, int localId) {
        List<MSDayPickup> datesAvailables = null;
        for (MSLocalGroupShedule groupShedule : msLocalWidget.getGroupShedule()) {
            if (groupShedule.getLocalId() == localId) {
                datesAvailables = groupShedule.getSheduleDelivery();
                break;
            }
        }
        return datesAvailables;
    }

    /**
     * Returns the takeout schedule of the first group whose local id matches, or null if none
     * does.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget msLocalWidget, int localId) {
        List<MSDayPickup> datesAvailables = null;
        for (MSLocalGroupShedule groupShedule : msLocalWidget.getGroupShedule()) {
            if (groupShedule.getLocalId() == localId) {
                datesAvailables = groupShedule.getSheduleTakeout();
                break;
            }
        }
        return datesAvailables;
    }

    /**
     * Runs the same four checks as the delivery-only branch but returns the message instead of
     * showing it; null means delivery is possible for pickupLocal.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget msLocalWidget) {
        String error = null;
        List<MSDayPickup> deliveryList = getDatesDelivery(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (msLocalWidget.getGroupsDelivery() == null || msLocalWidget.getGroupsDelivery().isEmpty()) {
            error = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
        } else {

            List<MSUserAddress> addressAux = new ArrayList<>();
            if (msLocalWidget.getUserAdresses() != null) {
                for (MSUserAddress address : msLocalWidget.getUserAdresses()) {
                    if (address.getMDefault().equals("1")) {
                        addressAux.add(address);
                        break;
                    }
                }
            }

            if (addressAux.isEmpty()) {
                error = MesaApp.getContext().getString(R.string.location_not_have_address_added);
            } else {
                if (presenter.userAddressToDeliveryData(msLocalWidget, addressAux.get(0)).getGroupDelivery() == null) {
                    error = MesaApp.getContext().getString(R.string.empty_zone_out);
                } else {
                    if (deliveryList == null || deliveryList.isEmpty()) {
                        error = MesaApp.getContext().getString(R.string.restaurant_not_delivery);
                    }
                }
            }
        }
        return error;
    }

    /**
     * Returns null when the chosen local has at least one takeout day, otherwise the not-takeout
     * message.
     */
    public String getMessageErrorIsNotTakeout(MSLocalWidget msLocalWidget) {
        String error = null;
        List<MSDayPickup> takeoutList = getDatesTakeout(msLocalWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (takeoutList == null || takeoutList.isEmpty()) {
            error = MesaApp.getContext().getString(R.string.restaurant_not_takeout);
        }
        return error;
    }

    /**
     * Records the chosen local before the fetch, because the widget callbacks read pickupLocal to
     * find its schedules.
     */
    public void showLocal(MSPickupLocal pickupLocal) {
        this.pickupLocal = pickupLocal;
        presenter.fetchLocalFromIdLoading(pickupLocal.getLocalId());
    }

    @Override
    public void onItemLocal(MSPickupLocal pickupLocal) {
        this.pickupLocal = pickupLocal;
        presenter.fetchLocalFromIdLoading(pickupLocal.getLocalId());
    }

    /**
     * Logs the choice with source "mapa", then opens the detail activity with request code 100 and
     * the purchase type, storing the local in SessionStore. When the repartidor flag is not "1",
     * it also stores every local of the same restaurant from hashMapLocals, nearest first.
     */
    private void onClickPickupSuccess() {
        MesaApp.firebaseTracking("togo", pickupLocal.getLocalName(), "mapa");
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);
        if(pickupLocal.getRepartidorFlag().compareTo("1")==0) {
            final Intent pIntent = new Intent(getContext(), MSPickUpDetailTempActivity.class);
            pIntent.putExtras(mBundle);
            SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
            startActivityForResult(pIntent, 100);
        } else {
            final Intent pIntent = new Intent(getContext(), MSPickUpDetailTempActivity.class);
            pIntent.putExtras(mBundle);
            SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickupLocal);
            SessionStore.getInstance(MesaApp.getContext()).setLocalTogoArray(hashMapLocals.get(pickupLocal.getRestaurantId()));
            startActivityForResult(pIntent, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.removeComposeDisposable();
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    /**
     * Implemented by the host; the error dialogs call it to send the user to the location screen.
     */
    public interface MainPickupMapFragmentListener {
        void goToLocationActivity();
    }
}

/*
 * Shows the user's pickup order history, passed in as a parcelable argument, and lets the user
 * open an order's detail or cancel it. PusherPresenter sends pushed tracker updates to the
 * adapter, sends cancel results to cancelCart and delivers reloaded history to onSuccessHistory.
 * onSuccessHistory rebuilds the adapter and writes the new list back into the arguments. The
 * "service" flag skips a reload on the first resume, and later resumes fetch the history again.
 * onStart and onStop switch the adapter's clock, and started records which state applies so a
 * rebuilt adapter matches.
 */
package pe.selriza.app.ui.fragment.main.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPusherPickup;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.PusherPresenter;
import pe.selriza.app.ui.activity.main.togo.MSPickUpHistoryDetailActivity;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpHistoryAdapter;
import pe.selriza.app.ui.viewmodel.IPusherView;
import pe.selriza.client.MesaApp;

public class MSMainPickupHistoryFragment extends MSBaseFragment implements MSPickUpHistoryAdapter.PickUpListener,
        IPusherView {
    public static MSMainPickupHistoryFragment newInstance(ArrayList<MSCartData> orders) {
        MSMainPickupHistoryFragment fragmentFrist = new MSMainPickupHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("orders", orders);
        // True marks the passed orders as fresh, so the first onResume does not fetch them again.
        args.putBoolean("service", true);
        fragmentFrist.setArguments(args);
        return fragmentFrist;
    }

    ArrayList<MSCartData> orders;
    MSPickUpHistoryAdapter pickUpAdapter;
    /**
     * True between onStart and onStop; onSuccessHistory reads it to decide whether the new
     * adapter's clock should run.
     */
    private boolean started;


    PusherPresenter pusherPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.frmMessage)
    FrameLayout frmMessage;

    @BindView(R.id.frmLista)
    FrameLayout frmLista;
    static final int ACTIVITY_PICKUP=100;


    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_pick_up_history;
    }


    @Override
    protected PusherPresenter getPresenter(){
        if (pusherPresenter == null) {
            pusherPresenter = new PusherPresenter(this, new PickupIteractor());
        }
        return pusherPresenter;
    }


    @Override
    protected void setupView(View view) {

        setupLoader();
        // After a reload the arguments hold the latest list, so a restore shows the reloaded
        // orders.
        orders = getArguments().getParcelableArrayList("orders");
        pickUpAdapter = new MSPickUpHistoryAdapter(this,orders,this);
        recyclerView.setAdapter(pickUpAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(orders.size()==0){
            frmMessage.setVisibility(View.VISIBLE);
            frmLista.setVisibility(View.GONE);
        }
        else{
            frmMessage.setVisibility(View.GONE);
            frmLista.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("onResume","onResume");


        // The first resume uses the orders passed in; later ones reload the history
        if(getArguments().getBoolean("service")){
            Log.i("onResume","true");
            // The flag is written back into the arguments, so every later resume goes to the else
            // branch and reloads.
            getArguments().putBoolean("service", false);
        }else{
            Log.i("onResume","false");
            getPresenter().pickupHistory();
        }



    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public void onClickPickup(MSCartData cartData) {
        Intent intent = new Intent(getContext(), MSPickUpHistoryDetailActivity.class);
        intent.putExtra("cart",cartData);
        startActivity(intent);
    }

    @Override
    public void onClickCancelar(MSCartData cartData) {
        MesaApp.firebaseTracking("ToGo","pedidos","cancelar-orden");
        // The presenter sends the cancel request, and a successful cancel comes back through
        // cancelCart.
        getPresenter().pickupCancerlOrder(cartData);
    }

    @Override
    public void updateDataPusher(MSPusherPickup pusherPickup) {
        pickUpAdapter.updatePusherData(pusherPickup);
    }

    @Override
    public void cancelCart(MSCartData cartData) {
        MesaApp.firebaseTracking("ToGo","pedidos","cancelar-correcto");
        // indexOf relies on MSCartData equality and gives -1 when the order is not in the current
        // list. State "6" is set on the object either way, but a row is refreshed only when found.
        Integer idx = pickUpAdapter.getArrayList().indexOf(cartData);
        Log.i("cancelCart","cancelCart = "+idx);
        cartData.setTrackerState("6");
        if(idx>=0) {
            pickUpAdapter.notifyItemChanged(idx);
        }
    }

    @Override
    public void onSuccessHistory(ArrayList<MSCartData> locals) {
        if (recyclerView != null) {
            // Stored back into the arguments so setupView on restore shows this list instead of
            // the original one.
            getArguments().putParcelableArrayList("orders", locals);

            orders = locals;
            // The old adapter's clock is stopped before it is replaced, and the new one starts
            // only while the fragment is started, so at most one clock runs.
            if (started) {
                pickUpAdapter.setClock(false);
            }
            pickUpAdapter = new MSPickUpHistoryAdapter(this,orders,this);
            if (started) {
                pickUpAdapter.setClock(true);
            }
            recyclerView.setAdapter(pickUpAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if(orders.size()==0){
                frmMessage.setVisibility(View.VISIBLE);
                frmLista.setVisibility(View.GONE);
            }
            else{
                frmMessage.setVisibility(View.GONE);
                frmLista.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Restarts the clock that onStop switched off, then redraws all rows.
        pickUpAdapter.setClock(true);
        pickUpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        pickUpAdapter.setClock(false);
    }


}

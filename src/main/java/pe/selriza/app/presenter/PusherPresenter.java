/*
 * Keeps the screen informed of pickup order changes pushed over a Pusher channel for the logged-in
 * user, and also runs order cancel and history requests through PickupIteractor. onStart opens the
 * connection and subscribes, and onStop closes it. onStart must run before onStop, because pusher
 * is only assigned in onStart. Each push event on the channel is parsed from JSON into an
 * MSPusherPickup and handed to IPusherView.updateDataPusher. The request methods wrap each call in
 * the view's loading indicator and report failures through showErrorDialog.
 */
package pe.selriza.app.presenter;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPusherPickup;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IPusherView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class PusherPresenter extends BasePresenter{

    /**
     * Created anew on each onStart, replacing any earlier instance, and used by onStop to
     * disconnect; it is null until onStart first runs.
     */
    Pusher pusher;
    PickupIteractor pickupIteractor;
    IPusherView iPusherView;

    public PusherPresenter(IPusherView iPusherView, PickupIteractor pickupIteractor) {
        this.iPusherView = iPusherView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public void onStart() {


        PusherOptions options = new PusherOptions();
        // With the setting selriza.server (http://host:port), the backend replacement's Pusher on ws://host:port+1.
        if (System.getProperty("selriza.server") != null) {
            URI server = URI.create(System.getProperty("selriza.server"));
            options.setHost(server.getHost()).setWsPort(server.getPort() + 1).setEncrypted(false);
        }
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", options);
        // The channel name joins the prefix ToGo- with the user id held in the session when
        // onStart runs, so the subscription is tied to that user.
        Channel mChannel = pusher.subscribe("ToGo-"+SessionStore.getInstance(MesaApp.getContext()).getKeyUserId());

        // Only events named news on that channel reach this listener.
        mChannel.bind("news", new SubscriptionEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, final String data) {
                System.out.println(data);
                try {
                    // The payload must hold a data object with Id, TrackerEstadoId,
                    // FechaPickUpISO, FechaDeliveryISO, EstadoPago and ComentarioRechazo. If any
                    // of them is missing or has the wrong type, a JSONException skips the view
                    // update for this event.
                    JSONObject response = new JSONObject(data);
                    JSONObject jsonData = response.getJSONObject("data");

                    int Id = jsonData.getInt("Id");
                    String TrackerEstadoId = jsonData.getString("TrackerEstadoId");
                    String FechaPickUp = jsonData.getString("FechaPickUpISO");
                    String FechaDelivery = jsonData.getString("FechaDeliveryISO");
                    int EstadoPago = jsonData.getInt("EstadoPago");
                    String comment = jsonData.getString("ComentarioRechazo");
                    MSPusherPickup msPusherPickup= new MSPusherPickup(Id,TrackerEstadoId,FechaPickUp,FechaDelivery,EstadoPago);
                    // The rejection comment is set after construction because the constructor
                    // takes only the other five fields.
                    msPusherPickup.setComentarioRechazo(comment);
                    getBaseView().updateDataPusher(msPusherPickup);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // ConnectionState.ALL registers the listener for every state change. It only prints them,
        // so connection states and errors never reach the view.
        pusher.connect(new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                System.out.println("State changed to " + change.getCurrentState() +
                        " from " + change.getPreviousState());
            }

            @Override
            public void onError(String message, String code, Exception e) {
                System.out.println("There was a problem connecting!");
            }
        }, ConnectionState.ALL);
    }

    @Override
    public void onStop() {
        pusher.disconnect();
    }



    @Override
    public IPusherView getBaseView() {
        return iPusherView;
    }

    /**
     * Cancels the order by its numeric id sent as text. On success the view gets back the same
     * cartData that was passed in, which is why the parameter is final for the anonymous callback.
     */
    public void pickupCancerlOrder(final MSCartData cartData){
        getBaseView().startLoading();
        HashMap<String, String> param = new HashMap<>();

        pickupIteractor.pickupCancelOrder(param, String.valueOf(cartData.getIdOrder()),new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                getBaseView().cancelCart(cartData);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());

            }
        });
    }

    /**
     * Loads the user's past pickup orders with an empty parameter map and hands the returned list
     * to onSuccessHistory.
     */
    public void pickupHistory(){
        getBaseView().startLoading();
        HashMap<String, String> param = new HashMap<>();
        pickupIteractor.pickupHistory(param,new BaseCallback<ArrayList<MSCartData>>() {
            @Override
            public void onSuccess(ArrayList<MSCartData> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessHistory(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}

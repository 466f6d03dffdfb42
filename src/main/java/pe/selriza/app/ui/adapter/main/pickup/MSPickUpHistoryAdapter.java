/*
 * Lists a user's orders and chooses one of two row layouts from the order's numeric tracker state.
 * Finished orders (states 5, 6 and 7) get a compact row with a status label. Every other state
 * gets a full row with a progress-step view, an image, a state message, a cancel button in state
 * 1, and a per-row java.util.Timer that rewrites the message every minute in states 2 and 4. The
 * adapter-wide clock flag lets those timers run, and a false value makes them cancel themselves.
 * updatePusherData applies a live update to the matching order, and its one-shot animate flag
 * makes the next full-row bind animate the progress view. Taps on a row and confirmed
 * cancellations are passed to PickUpListener.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPusherPickup;
import pe.selriza.app.ui.view.MSProgressStateView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;

/**
 * The tracker state is stored as a string and parsed with Integer.parseInt at each use, so a
 * non-numeric state throws NumberFormatException during layout or binding.
 */
public class MSPickUpHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FULL = 1;
    private static final int TYPE_SIMPLE = 2;
    private Activity activity;
    private MSBaseFragment fragment;
    private ArrayList<MSCartData> arrayList;
    private PickUpListener pickUpListener;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * One-shot flag: it is set by updatePusherData and cleared by the first full-row bind that
     * follows.
     */
    private boolean animate = false;
    /**
     * Read by every running row timer on each tick; while false, those timers cancel themselves.
     */
    private boolean clock = false;

    public MSPickUpHistoryAdapter(MSBaseFragment fragment, ArrayList<MSCartData> arrayList, PickUpListener pickUpListener) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.arrayList = arrayList;
        this.pickUpListener = pickUpListener;
    }

    public ArrayList<MSCartData> getArrayList() {
        return arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        MSCartData cartData = arrayList.get(position);
        // For example, a state of "6" selects the compact finished layout, and "3" selects the
        // full layout.
        if (Integer.parseInt(cartData.getTrackerState()) == 5 ||
                Integer.parseInt(cartData.getTrackerState()) == 6 ||
                Integer.parseInt(cartData.getTrackerState()) == 7) {
            return TYPE_SIMPLE;
        }
        return TYPE_FULL;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // TYPE_ITEM has the same value (1) as TYPE_FULL, so this test matches full rows. Their
        // timer is stopped when the row leaves the screen so that no ticks run for a detached row.
        if (holder.getItemViewType() == TYPE_ITEM) {
            PickUpViewHolder pickUpHolder = (PickUpViewHolder) holder;
            pickUpHolder.stop();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SIMPLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_history_finish, parent, false);
            return new PickUpFinishViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_history, parent, false);
        return new PickUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_SIMPLE) {
            PickUpFinishViewHolder finishViewHolder = (PickUpFinishViewHolder) holder;
            MSCartData cartData = arrayList.get(position);
            // The item is stored on the row so the click listener reads the item currently bound
            // rather than the one captured at an earlier bind.
            finishViewHolder.viewContent.setTag(cartData);

            // A payment state of 0 gives the "POR COBRAR" text and a pink marker; any other value
            // gives "PAGADO" and a green marker.
            if (cartData.getPaymentState() == 0) {
                finishViewHolder.txtStatusPayment.setText("POR COBRAR");
                finishViewHolder.viewRequired.setBackgroundColor(ContextCompat.getColor(activity, R.color.pink));
            } else {
                finishViewHolder.txtStatusPayment.setText("PAGADO");
                finishViewHolder.viewRequired.setBackgroundColor(ContextCompat.getColor(activity, R.color.mesa_green));
            }

            // Only the string "2" means delivery; every other value, including any unknown code,
            // is shown as pickup.
            if (cartData.getDeliveryType().compareTo("2") == 0) {
                finishViewHolder.txtDeliveryType.setText("Delivery");
            } else {
                finishViewHolder.txtDeliveryType.setText("Para recoger");
            }

            // The payment text set above is hidden here, so only the viewRequired colour shows the
            // payment state in this row.
            finishViewHolder.txtStatusPayment.setVisibility(View.GONE);
            finishViewHolder.txtName.setText(cartData.getName());
            // With quantity 1 the singular string resource is used; any other quantity, including
            // 0, uses the plural one.
            finishViewHolder.txtDetail.setText(cartData.getTotalCurrency() + " | " + cartData.getQty() + " " + ((cartData.getQty() == 1) ? MesaApp.getContext().getString(R.string.producto) : MesaApp.getContext().getString(R.string.productos)));
            finishViewHolder.txtOrder.setText("Orden: #" + cartData.getOrderNumber());

            finishViewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MSCartData cartData = (MSCartData) v.getTag();
                    pickUpListener.onClickPickup(cartData);
                }
            });

            //Estado pedido
            if (Integer.parseInt(cartData.getTrackerState()) == 5) {
                // Only states 5, 6 and 7 reach this layout, so one of these branches always sets
                // the status text and colour.
                finishViewHolder.txtStatus.setText("Recogido");
                finishViewHolder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.mesa_green));
            } else if (Integer.parseInt(cartData.getTrackerState()) == 6) {
                finishViewHolder.txtStatus.setText("Cancelado");
                finishViewHolder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.pink));
            } else if (Integer.parseInt(cartData.getTrackerState()) == 7) {
                finishViewHolder.txtStatus.setText("Rechazado");
                finishViewHolder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.pink));
            }
        } else {

            // This is the full layout, used for every state outside 5–7.
            PickUpViewHolder pickUpViewHolder = (PickUpViewHolder) holder;
            final MSCartData cartData = arrayList.get(position);

            if (cartData.getPaymentState() == 0) {
                pickUpViewHolder.txtStatusPayment.setText("POR COBRAR");
                pickUpViewHolder.viewRequired.setBackgroundColor(ContextCompat.getColor(activity, R.color.pink));
            } else {
                pickUpViewHolder.txtStatusPayment.setText("PAGADO");
                pickUpViewHolder.viewRequired.setBackgroundColor(ContextCompat.getColor(activity, R.color.mesa_green));
            }

            pickUpViewHolder.txtStatusPayment.setVisibility(View.GONE);

            //Color de fondo
            pickUpViewHolder.viewContent.setTag(cartData);
            // The white background, and the visibility settings below, are reset on every bind
            // because the state-5 branch changes them and holders are reused.
            pickUpViewHolder.viewContent.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.white_ff));

            pickUpViewHolder.txtName.setText(cartData.getName());
            pickUpViewHolder.txtDetail.setText(cartData.getTotalCurrency() + " | " + cartData.getQty() + " " + ((cartData.getQty() == 1) ? MesaApp.getContext().getString(R.string.producto) : MesaApp.getContext().getString(R.string.productos)));
            pickUpViewHolder.txtOrder.setText("Orden: #" + cartData.getOrderNumber());
            pickUpViewHolder.cardView.setVisibility(View.VISIBLE);
            pickUpViewHolder.llStates.setVisibility(View.VISIBLE);
            pickUpViewHolder.txtState.setVisibility(View.VISIBLE);

            //Verificar tiempo de entrega
            TimeZone tz = TimeZone.getTimeZone("UTC");
            // The pattern expects an ISO-style timestamp with a numeric zone offset, for example
            // "2020-01-01T10:00:00+0000", and parses it in UTC.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            df.setTimeZone(tz);

            // Hidden by default so a reused holder does not keep a cancel row; only state 1 shows
            // it.
            pickUpViewHolder.llCancelar.setVisibility(View.GONE);

            if (Integer.parseInt(cartData.getTrackerState()) == 1) {
                pickUpViewHolder.txtState.setText("Su pedido ser\u00e1 aceptado pronto por el restaurante.");
                pickUpViewHolder.llCancelar.setVisibility(View.VISIBLE);
                pickUpViewHolder.btnCancel.setTag(cartData);
                // The click handler captures this bind's cartData. Choosing "si" in the
                // confirmation dialog calls onClickCancelar, and "no" has no action.
                pickUpViewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog.showMessageDialog(activity, activity.getString(R.string.cancelar_pedido), activity.getString(R.string.si), activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pickUpListener.onClickCancelar(cartData);
                            }
                        }, null);
                    }
                });


            } else if (Integer.parseInt(cartData.getTrackerState()) == 2) {

                try {
                    // The shown text is the server-supplied message. If the pickup date cannot be
                    // parsed, the text is blanked instead.
                    Date date = df.parse(cartData.getDatePickup());
                    Date now = new Date();
                    long diff = (date.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;

                    pickUpViewHolder.txtState.setText(cartData.getMessage());

                } catch (ParseException e) {
                    e.printStackTrace();
                    pickUpViewHolder.txtState.setText("");
                }
                // start() does nothing if this holder's timer already exists, so rebinding the
                // same row never stacks timers.
                pickUpViewHolder.start();
            } else if (Integer.parseInt(cartData.getTrackerState()) == 3) {
                pickUpViewHolder.txtState.setText(activity.getString(R.string.message_recoger));
            } else if (Integer.parseInt(cartData.getTrackerState()) == 4) {
                // This mirrors state 2 but uses the delivery date.
                try {
                    Date date = df.parse(cartData.getDateDelivery());
                    Date now = new Date();
                    long diff = (date.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;

                    pickUpViewHolder.txtState.setText(cartData.getMessage());

                } catch (ParseException e) {
                    e.printStackTrace();
                    pickUpViewHolder.txtState.setText("");
                }
                pickUpViewHolder.start();
            } else if (Integer.parseInt(cartData.getTrackerState()) == 5) {
                pickUpViewHolder.llStates.setVisibility(View.GONE);
                pickUpViewHolder.cardView.setVisibility(View.GONE);
                pickUpViewHolder.txtState.setVisibility(View.GONE);
                pickUpViewHolder.viewContent.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.background));
            } else {
                // For any other state the text is cleared and the holder's timer is stopped.
                pickUpViewHolder.txtState.setText("");
                pickUpViewHolder.stop();
            }

            // Only one bind consumes the flag. After updatePusherData sets it and calls
            // notifyItemChanged(i), the next full-row bind animates and clears it, and later binds
            // stop the animation.
            if (animate) {
                pickUpViewHolder.progressStateView.startAnimation();
                animate = false;
            } else {
                pickUpViewHolder.progressStateView.stopAnimation();
            }
            // The progress view step is the raw tracker number; for example, state "4" sets step
            // 4.
            pickUpViewHolder.progressStateView.setStep(Integer.parseInt(cartData.getTrackerState()));

            RequestOptions requestOptions = new RequestOptions().centerCrop().priority(Priority.HIGH);
            // The image is loaded through the application context with centre-crop and high
            // priority, so the request is not tied to the fragment lifecycle.
            Glide.with(MesaApp.getContext()).load(cartData.getImage()).apply(requestOptions).into(pickUpViewHolder.imgLocal);

            pickUpViewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MSCartData cartData = (MSCartData) v.getTag();
                    pickUpListener.onClickPickup(cartData);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * A full-row holder that also owns the minute timer refreshing its state text.
     */
    public class PickUpViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtDetail;
        TextView txtState;
        TextView txtOrder;
        LinearLayout llStates;
        ImageView imgLocal;
        CardView cardView;
        MSProgressStateView progressStateView;
        TextView txtStatusPayment;
        TextView txtDeliveryType;
        View viewRequired;
        View viewContent;
        Button btnCancel;
        LinearLayout llCancelar;

        public PickUpViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtState = itemView.findViewById(R.id.txtState);
            txtOrder = itemView.findViewById(R.id.txtOrder);
            llStates = itemView.findViewById(R.id.llStates);
            imgLocal = itemView.findViewById(R.id.imgLocal);
            cardView = itemView.findViewById(R.id.cardView);
            progressStateView = itemView.findViewById(R.id.progressStateView);
            txtStatusPayment = itemView.findViewById(R.id.txtStatusPayment);
            txtDeliveryType = itemView.findViewById(R.id.txtDeliveryType);
            viewRequired = itemView.findViewById(R.id.viewRequired);
            viewContent = itemView.findViewById(R.id.viewContent);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            llCancelar = itemView.findViewById(R.id.llCancelar);
        }

        /**
         * timer is non-null only while a schedule is active. start() and stop() use it as the
         * running/not-running flag.
         */
        private Timer timer;
        private TimerTask timerTask;
        private CountDownTimer countDownTimer;

        /**
         * Each start() gets a fresh task. The task runs on the Timer's background thread, so it
         * posts its text changes to the UI thread through runOnUiThread.
         */
        private TimerTask newTimerTask() {
            return new TimerTask() {
                @Override
                public void run() {
                    Log.i("run", "run");
                    if (!clock) {
                        // If clock is off, the task cancels itself. The timer is stopped only when
                        // this task is still the holder's current one.
                        stopTask(this);
                    } else {
                        // The item is read from the tag on every tick, so after the holder is
                        // rebound to another order the task follows the new item.
                        MSCartData cartData = (MSCartData) viewContent.getTag();

                        //Verificar tiempo de entrega
                        TimeZone tz = TimeZone.getTimeZone("UTC");
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        df.setTimeZone(tz);

                        // Only states 2 and 4 rewrite the text; in other states a tick changes
                        // nothing.
                        if (Integer.parseInt(cartData.getTrackerState()) == 2) {

                            try {
                                Date date = df.parse(cartData.getDatePickup());
                                Date now = new Date();
                                Log.i("date", "date = " + date.toString());
                                Log.i("date", "now = " + now.toString());

                                long diff = (date.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtState.setText(cartData.getMessage());
                                    }
                                });

                            } catch (ParseException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtState.setText("");
                                    }
                                });
                            }
                        } else if (Integer.parseInt(cartData.getTrackerState()) == 4) {
                            try {
                                Date date = df.parse(cartData.getDateDelivery());
                                Date now = new Date();
                                long diff = (date.getTime() - now.getTime()) / 1000 / 60 / 60 / 24;

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtState.setText(cartData.getMessage());
                                    }
                                });

                            } catch (ParseException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtState.setText("");
                                    }
                                });

                            }
                        }
                    }
                }
            };
        }

        /**
         * The first run happens immediately (delay 0) and then every 60,000 ms. synchronized keeps
         * start, stop and stopTask from interleaving between the UI thread and the timer thread.
         */
        public synchronized void start() {
            if (timer != null) return;
            timer = new Timer();
            timerTask = newTimerTask();
            timer.scheduleAtFixedRate(timerTask, 0, 60 * 1000);
        }

        /**
         * Checking the task identity prevents a stale task from an older schedule from stopping a
         * newer timer.
         */
        private synchronized void stopTask(TimerTask task) {
            task.cancel();
            if (timerTask == task) {
                stop();
            }
        }

        /**
         * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled to let
         * start() create a new one.
         */
        public synchronized void stop() {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
    }


    /**
     * The compact holder for finished orders; it has no timer and no progress view.
     */
    public class PickUpFinishViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtDetail;
        TextView txtOrder;
        TextView txtStatus;
        TextView txtStatusPayment;
        TextView txtDeliveryType;
        View viewRequired;
        View viewContent;

        public PickUpFinishViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtOrder = itemView.findViewById(R.id.txtOrder);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtStatusPayment = itemView.findViewById(R.id.txtStatusPayment);
            txtDeliveryType = itemView.findViewById(R.id.txtDeliveryType);
            viewRequired = itemView.findViewById(R.id.viewRequired);
            viewContent = itemView.findViewById(R.id.viewContent);
        }

    }

    /**
     * Only the first order whose id matches receives the tracker state, both dates, the payment
     * state and the rejection comment. If no order matches, the call does nothing.
     */
    public void updatePusherData(MSPusherPickup pusherPickup) {
        for (int i = 0; i < arrayList.size(); i++) {
            MSCartData cartData = arrayList.get(i);
            if (cartData.getIdOrder() == pusherPickup.getIdOrder()) {
                cartData.setTrackerState(pusherPickup.getTrackerId());
                cartData.setDatePickup(pusherPickup.getDatePickupIso());
                cartData.setDateDelivery(pusherPickup.getDateDeliveryIso());
                cartData.setPaymentState(pusherPickup.getPaymentState());
                cartData.setRejectionMessage(pusherPickup.getComentarioRechazo());

                // animate is set before the row is notified so the rebind triggered by
                // notifyItemChanged sees the flag.
                animate = true;
                notifyItemChanged(i);
                // Setting i to the list size ends the loop after the first match.
                i = arrayList.size();
            }
        }
    }

    public boolean isClock() {
        return clock;
    }

    /**
     * A new value takes effect on each timer's next tick. Setting it to true does not restart
     * timers that have already cancelled; only a bind in state 2 or 4 starts one.
     */
    public void setClock(boolean clock) {
        this.clock = clock;
    }

    /**
     * Implemented by the screen hosting the list. onClickCancelar is called only after the user
     * confirms in the dialog.
     */
    public interface PickUpListener {
        public void onClickPickup(MSCartData cartData);

        public void onClickCancelar(MSCartData cartData);
    }
}

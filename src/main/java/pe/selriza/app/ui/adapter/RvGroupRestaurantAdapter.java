/*
 * Shows a vertical list of restaurant groups, each row holding a name header, a "see all" link and
 * a horizontal RecyclerView of that group's locals, filled by a new RvRestaurantAdapter on every
 * bind. The caller hands over the group list with setGroupRestaurantArrayList and then refreshes
 * the adapter itself. The flag given at construction picks the row colours for every row. Taps on
 * a local, and "see all" taps, are sent to the same ILocalView.IRestaurantView callback. Touch
 * listeners on the header and on the inner list report through the ScrollBus singleton whether a
 * horizontal drag is in progress.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.ui.activity.main.bus.ScrollBus;
import pe.selriza.app.ui.viewmodel.ILocalView;
import pe.selriza.client.MesaApp;

public class RvGroupRestaurantAdapter extends RecyclerView.Adapter<RvGroupRestaurantAdapter.GroupRestaurantViewHolder> {
    private Context context;
    /**
     * Layout resource inflated for each group row.
     */
    private int idGroupRestaurant;
    /**
     * Layout resource passed on to each inner RvRestaurantAdapter for its cards.
     */
    private int idRestaurant;
    private ArrayList<GroupLocal> groupLocalArrayList;
    private ILocalView.IRestaurantView callback1;
    /**
     * Colour mode read in bind: 0 for reservation, 1 for the main pickup screen, 3 for delivery;
     * other values change no colours.
     */
    private int flag;

    public static final int DATA_VIEW_TYPE = 0;
    public static final int PILLS_VIEW_TYPE = 1;
    /**
     * Shared by every row's inner RecyclerView, so card views scrolled out of one group can be
     * reused by another.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private boolean orderDistance;

    public RvGroupRestaurantAdapter(Context context, int idGroupRestaurant, int idRestaurant, int flag, ILocalView.IRestaurantView callback1) {
        this.context = context;
        this.idGroupRestaurant = idGroupRestaurant;
        this.idRestaurant = idRestaurant;
        this.groupLocalArrayList = new ArrayList<>();
        this.callback1 = callback1;
        this.flag = flag;
    }

    /**
     * Same as the other constructor, but every row uses R.layout.item_group_restaurant.
     */
    public RvGroupRestaurantAdapter(Context context, int idRestaurant, int flag, ILocalView.IRestaurantView callback1) {
        this.context = context;
        this.idGroupRestaurant = R.layout.item_group_restaurant;
        this.idRestaurant = idRestaurant;
        this.groupLocalArrayList = new ArrayList<>();
        this.callback1 = callback1;
        this.flag = flag;
    }

    @Override
    public GroupRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.idGroupRestaurant, parent, false);
        return new GroupRestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupRestaurantViewHolder holder, int position) {
        holder.bind(groupLocalArrayList.get(position), position, flag);
    }

    @Override
    public int getItemCount() {
        return groupLocalArrayList.size();
    }

    public ArrayList<GroupLocal> getGroupRestaurantArrayList() {
        return groupLocalArrayList;
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must refresh the adapter
     * afterwards.
     */
    public void setGroupRestaurantArrayList(ArrayList<GroupLocal> groupLocalArrayList, boolean orderDistance) {
        this.groupLocalArrayList = groupLocalArrayList;
        this.orderDistance = orderDistance;
    }

    /**
     * The position is checked against the current list so a stale layout position does nothing.
     * The second callback argument is "0" when the group's first local has non-null etiquetas and
     * "1" otherwise.
     */
    private void seeAllRestaurants(int position) {
        if (position >= 0 && position < getItemCount()) {
            GroupLocal groupLocal = groupLocalArrayList.get(position);
            // The list must hold at least one local here.
            MSPickupLocal msPickupLocal = groupLocal.getMsPickupLocalArrayList().get(0);
             if (msPickupLocal.getEtiquetas() != null) {
                callback1.onSelectGroupRestaurants(groupLocal, "0");
            }
            else {
                 callback1.onSelectGroupRestaurants(groupLocal, "1");
            }
        }
    }

    public class GroupRestaurantViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout clHeader;
        private ConstraintLayout clGroupRestaurant;
        private RecyclerView rvGroup;
        private TextView tvGroupName;
        private TextView tvSeeAll;
        private ImageView arrowRight;
        private RecyclerView rvGroups;
        Location mLocation;
        LatLng locationAux;


        public GroupRestaurantViewHolder(View itemView) {
            super(itemView);

            clHeader = itemView.findViewById(R.id.clHeader);
            clGroupRestaurant = itemView.findViewById(R.id.clGroupRestaurant);
            rvGroup = itemView.findViewById(R.id.rvGroup);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll);
            arrowRight = itemView.findViewById(R.id.arrowRight);

            // The layout position is read at click time, not at construction, so the click follows
            // the row's current place in the list.
            tvSeeAll.setOnClickListener(view -> {
                seeAllRestaurants(getLayoutPosition());
            });
        }
        public void colorReservations(){
            clGroupRestaurant.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.mesa_menu_background_reserva)); //Fondo
            tvSeeAll.setTextColor(ContextCompat.getColor(context, R.color.mesa_menu_reserva)); //Texto
            arrowRight.setColorFilter(ContextCompat.getColor(context, R.color.mesa_menu_reserva)); //Flecha

        }
        public void colorDeliveryMain(){
            clGroupRestaurant.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.mesa_menu_background_takeout_yellow)); //Fondo
            tvSeeAll.setTextColor(ContextCompat.getColor(context, R.color.mesa_menu_takeout_yellow)); //Texto
            arrowRight.setColorFilter(ContextCompat.getColor(context, R.color.mesa_menu_takeout_yellow)); //Flecha
        }
        public void colorDelivery(){
            tvSeeAll.setTextColor(ContextCompat.getColor(context, R.color.mesa_menu_takeout_yellow)); //Texto
            arrowRight.setColorFilter(ContextCompat.getColor(context, R.color.mesa_menu_takeout_yellow)); //Flecha
        }

        public void bind(GroupLocal groupLocal, int position, int flag) {

            //flag 0 -> reservation 1 -> pickup
            if(flag == 0){
                colorReservations();
            }
            if(flag == 1){
                colorDeliveryMain();
            }
            if(flag == 3){
                colorDelivery();
            }

            // A group with a null or empty local list is hidden entirely rather than shown as an
            // empty strip.
            if(groupLocal.getMsPickupLocalArrayList() != null && !groupLocal.getMsPickupLocalArrayList().isEmpty()) {
                clGroupRestaurant.setVisibility(View.VISIBLE);
            }else{
                clGroupRestaurant.setVisibility(View.GONE);
            }

            tvGroupName.setText(groupLocal.getGroupName() != null ? groupLocal.getGroupName() : "");

            // Any move, release or cancel on the header tells ScrollBus that events are enabled.
            // Returning false lets the touch continue to its normal handlers.
            clHeader.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        ScrollBus.getInstance().setEvents(true);
                        break;
                }
                return false;
            });


            // Each card is forced to 85% of the list width so the next card peeks in from the
            // edge; with a 400 px wide list a card gets 400 * 85 / 100 = 340 px. Returning true
            // makes RecyclerView accept the changed params.
            LinearLayoutManager layoutManager = new LinearLayoutManager(rvGroup.getContext(), RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // force width of viewHolder here, this will override layout_width from xml
                    lp.width = (int) (getWidth() * 85 / 100);
                    return true;
                }
            };

            // Prefetching the whole group lets the nested list lay out its cards ahead of time
            // while the outer list scrolls.
            layoutManager.setInitialPrefetchItemCount(groupLocal.getMsPickupLocalArrayList() != null ? groupLocal.getMsPickupLocalArrayList().size() : 0);

            RvRestaurantAdapter rvRestaurantAdapter = new RvRestaurantAdapter(context, idRestaurant, callback1);
            rvGroup.setLayoutManager(layoutManager);
            rvGroup.setAdapter(rvRestaurantAdapter);
            // The list is set after setAdapter without a notify call; this works because the
            // adapter has not yet been laid out with its earlier, empty list.
            rvRestaurantAdapter.setGroupRestaurantArrayList(groupLocal.getMsPickupLocalArrayList());
            rvGroup.setRecycledViewPool(viewPool);
            // A horizontal move sends false to ScrollBus and a release or cancel sends true again.
            // Returning false in every case keeps the inner list's own scrolling working.
            rvGroup.setOnTouchListener((view, event) ->{
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        ScrollBus.getInstance().setEvents(false);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        ScrollBus.getInstance().setEvents(true);
                        break;
                }
                return false;
            });

        }
    }
}

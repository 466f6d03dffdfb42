/*
 * Lists pickup locations in a RecyclerView, one item_change_local row per MSPickupLocal, showing
 * the name, the address and the distance. Places that are neither deferred nor attending are
 * greyed out. Tapping a row hands its MSPickupLocal to the MSChangeLocalListener given to the
 * constructor.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSPickupLocal;

public class MSChangeLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;

    Context context;
    private MSChangeLocalListener listener;

    private ArrayList<MSPickupLocal> items;

    public interface MSChangeLocalListener {
        void onClickItemList(MSPickupLocal local);
    }

    public MSChangeLocalAdapter(Context context, ArrayList<MSPickupLocal> items, MSChangeLocalListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_local, parent, false);
        return new ItemMesaHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MSPickupLocal mDataFila = items.get(position);
        final ItemMesaHolder holder = (ItemMesaHolder) viewHolder;
        holder.llContent.setTag(mDataFila);
        holder.txtName.setText(mDataFila.getLocalName());
        holder.txtAddress.setText(mDataFila.getLocalAddress());
        // Distance is read as meters: 0 leaves the label empty, and above 1000 it is divided by
        // 1000 and shown with two decimals, so 1534 gives "1.53 km". Anything else, including
        // exactly 1000 and negative values, is shown as meters, as in "1000 m". The km value is
        // formatted in the default locale, so the separator may be a comma.
        if(mDataFila.getDistance()==0){
            holder.txtDistance.setText("");
        }else if(mDataFila.getDistance()>1000){
            double distance=mDataFila.getDistance()/1000f;
            holder.txtDistance.setText(String.format("%.2f",distance)+" km");
        }else {
            holder.txtDistance.setText(mDataFila.getDistance()+" m");
        }

        // A place is styled as available when either flag equals 1; otherwise all three views get
        // the disabled gray look. Both branches set every view, so recycled rows never keep old
        // colours.
        if(mDataFila.getLocalDeferred()==1 || mDataFila.getLocalAttention()==1){
            holder.txtName.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtAddress.setTextColor(ContextCompat.getColor(context, R.color.gray_55));
            holder.txtDistance.setBackgroundResource(R.drawable.background_blue_mesa_corner);
        }else{
            holder.txtName.setTextColor(ContextCompat.getColor(context, R.color.gray_disable_text));
            holder.txtAddress.setTextColor(ContextCompat.getColor(context, R.color.gray_disable_text));
            holder.txtDistance.setBackgroundResource(R.drawable.background_gray_disable_corner_all);
        }


        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's MSPickupLocal comes from the tag set during binding. The listener is
                // called without a null check, so the constructor must receive one.
                MSPickupLocal mDataFila1 = (MSPickupLocal) v.getTag();
                listener.onClickItemList(mDataFila1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Looks up the three text views and the clickable container once per inflated row.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtDistance, txtAddress;
        public View llContent;

        public ItemMesaHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtDistance = (TextView) itemView.findViewById(R.id.txtDistance);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            llContent = (View) itemView.findViewById(R.id.llContent);

        }
    }

}

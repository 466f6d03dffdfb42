/*
 * Shows a list of MAddress entries in a RecyclerView, with each row inflated from a layout id the
 * caller supplies, and reports a tapped row's address to the OnItemClickAddress callback.
 * loadItems swaps in a new list and redraws every row. A row's click listener maps its current
 * adapter position through selectAddress back to the list, and bind shows the check icon only for
 * the default address.
 */
package pe.selriza.app.ui.activity.main.location.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.ui.activity.main.location.interfaces.SupportInterface;

public class RvAddressAdapter extends RecyclerView.Adapter<RvAddressAdapter.AddressAdapterViewHolder> {
    private SupportInterface.OnItemClickAddress callback;
    /**
     * Layout resource inflated for every row; it must contain the four views the holder binds, or
     * binding fails.
     */
    private final int idAddress;
    private ArrayList<MAddress> MAddressArrayList;


    public RvAddressAdapter(int idAddress, SupportInterface.OnItemClickAddress callback) {
        this.idAddress = idAddress;
        this.callback = callback;
        this.MAddressArrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public AddressAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(idAddress, parent, false);
        return new AddressAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressAdapterViewHolder holder, int position) {
        holder.bind(MAddressArrayList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return MAddressArrayList.size();
    }

    public void loadItems(ArrayList<MAddress> MAddressArrayList) {
        // The caller's list itself is kept, not copied, so the caller's later edits show only
        // after another notify call.
        this.MAddressArrayList = MAddressArrayList;
        notifyDataSetChanged();
    }

    public void selectAddress(int positionAdapter) {
        this.callback.onClickAddress(MAddressArrayList.get(positionAdapter));

    }

    public class AddressAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.clAddress)
        ConstraintLayout clAddress;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;
        @BindView(R.id.vLine)
        View vLine;
        public AddressAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clAddress.setOnClickListener(view -> {
                // The position is read at click time instead of being captured in bind, so it
                // stays current after items shift; NO_POSITION means the row has no adapter
                // position, and the click is dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    selectAddress(position);
                }
            });
        }

        public void bind(MAddress MAddress1, int position) {
            tvAddress.setText(MAddress1.getAddress());
            // Only the exact string "1" counts as default; null or any other value, e.g. "0",
            // hides the check with GONE.
            if(MAddress1.getmDefault() != null){
                if(MAddress1.getmDefault().equals("1")){
                    ivCheck.setVisibility(View.VISIBLE);
                }else{
                    ivCheck.setVisibility(View.GONE);
                }
            }else{
                ivCheck.setVisibility(View.GONE);
            }
        }
    }
}

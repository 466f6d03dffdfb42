/*
 * Shows recommended restaurants as cards with a logo, name, food type and rating. A tap on a card
 * goes through selectRestaurant to the IRecommendedListener given in the constructor.
 * setRecommendedArrayList only swaps the list reference, so the caller must trigger a RecyclerView
 * notify call before new rows appear.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSRecommend;
import pe.selriza.app.ui.viewmodel.IRecommendedListener;
import pe.selriza.app.util.DeviceUtil;

public class MSRecommendedAdapter extends RecyclerView.Adapter<MSRecommendedAdapter.MSRecommendedViewHolder> {

    private Context context;
    private ArrayList<MSRecommend> msRecommendArrayList;
    private IRecommendedListener listener;

    /**
     * The list and listener are stored as given; getItemCount and every card tap dereference them.
     */
    public MSRecommendedAdapter(Context context, ArrayList<MSRecommend> msRecommendArrayList, IRecommendedListener listener) {
        this.context = context;
        this.msRecommendArrayList = msRecommendArrayList;
        this.listener = listener;
    }

    public void setRecommendedArrayList(ArrayList<MSRecommend> msRecommendArrayList){
        this.msRecommendArrayList = msRecommendArrayList;
    }

    /**
     * Sends the chosen restaurant straight to the listener; the adapter keeps no selection state.
     */
    public void selectRestaurant(MSRecommend msRecommend){
        listener.onClickRecommendedItem(msRecommend);

    }


    @Override
    public MSRecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended, parent, false);
        return new MSRecommendedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MSRecommendedViewHolder holder, final int position) {
        // Each bind refreshes every field and the click handler, so recycled holders never keep an
        // earlier restaurant's data.
        holder.bind(msRecommendArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return msRecommendArrayList.size();
    }

    /**
     * Caches the card and its text and image views for reuse across binds.
     */
    public class MSRecommendedViewHolder extends RecyclerView.ViewHolder{

        private CardView cvRestaurant;
        private ImageView ivRestaurant;
        private TextView tvName;
        private TextView tvDetail;
        private TextView nrating;

        public MSRecommendedViewHolder(View itemView) {
            super(itemView);
            cvRestaurant = itemView.findViewById(R.id.cvRestaurant);
            ivRestaurant = itemView.findViewById(R.id.ivRestaurant);
            tvName = itemView.findViewById(R.id.tvName);
            tvDetail=itemView.findViewById(R.id.tvDetail);
            nrating=itemView.findViewById(R.id.nrating);

        }

        public void bind(MSRecommend msRecommend, int position){

            DeviceUtil.setImageUrl(ivRestaurant, msRecommend.getLogo());
            // CENTER_CROP fills the image view and trims overflow instead of leaving margins.
            ivRestaurant.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clips the drawn image to the view's outline, so its corners follow the view's
            // background shape.
            ivRestaurant.setClipToOutline(true);
            tvName.setText(msRecommend.getName());
            tvDetail.setText(msRecommend.getType_of_food());
            nrating.setText(msRecommend.getRating());

            // The lambda captures this bind's item, so the tap reports the restaurant currently
            // shown.
            cvRestaurant.setOnClickListener(view -> selectRestaurant(msRecommend));

        }
    }
}

/*
 * Flattens the search response into one list at construction, with each group's message string
 * followed by its locals. The Java type of a row decides its view type, which drives both the
 * layout inflated and the way the row is bound, and isHeader exposes the same test to the
 * sticky-header decoration. A tapped local row goes to the listener set with setOnItemLocal, on
 * one of two callbacks chosen by the local's guest value.
 */
package pe.selriza.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSAutoLocal;
import pe.selriza.app.domain.MSAutoLocalGroup;
import pe.selriza.app.domain.MSSearchV3Response;

/**
 * KAT search results: each group of the response is a header row with its message, followed by
 * one row per local. Headers stick to the top through MSStickHeaderItemDecoration.
 */
public class MSKatLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; the header decoration depends on TYPE_HEADER through
     * isHeader.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Flat list of rows: a String is a group header, an MSAutoLocal a local.
     */
    private ArrayList<Object> rows = new ArrayList<>();
    private OnItemLocal onItemLocal;

    /**
     * Receives taps on local rows; the guest value read in onBindViewHolder decides which method
     * is called.
     */
    public interface OnItemLocal {
        void onLocalItem(MSAutoLocal local);
        void onLocalItemInvitado(MSAutoLocal local);
    }

    /**
     * Built once from the response. For example, group A with 2 locals and group B with 1 local
     * give rows [A, local, local, B, local], with headers at positions 0 and 3. Nothing in this
     * class changes rows later.
     */
    public MSKatLocalAdapter(MSSearchV3Response response) {
        for (MSAutoLocalGroup group : response.getLocals()) {
            rows.add(group.getMessage());
            rows.addAll(group.getLocalsRecomendations());
        }
    }

    public void setOnItemLocal(OnItemLocal onItemLocal) {
        this.onItemLocal = onItemLocal;
    }

    /**
     * MSStickHeaderItemDecoration uses this to walk back from the top row to its group header.
     */
    public boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // A group message is a String and each local is an MSAutoLocal, so this type test alone
        // tells the two apart.
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kat_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kat_local, parent, false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by holder class, which matches the view type created in onCreateViewHolder.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).txtTitle.setText((String) rows.get(position));
            return;
        }
        final MSAutoLocal local = (MSAutoLocal) rows.get(position);
        LocalViewHolder holder = (LocalViewHolder) viewHolder;
        holder.txtName.setText(local.getName());
        // The detail line joins the food type and the location with a bar, for example "Pizza |
        // Centro".
        holder.txtDetail.setText(local.getTypeOfFood() + " | " + local.getUbication());
        holder.rating.setRating(local.getRating());
        holder.txtPrice.setText(local.getAvgPrice());
        holder.txtInfo.setText(local.getAnticipationMessage());
        holder.txtHour.setText(local.getHour());
        // The placeholder drawable is shown while the logo loads.
        Glide.with(holder.imgLogo.getContext()).load(local.getLogo())
                .placeholder(R.drawable.empty_image_no_bg).into(holder.imgLogo);
        // A guest local ("1") opens its profile without the search data.
        final boolean invitado = "1".equals(local.getGuest());
        // A new listener is set on every bind because holders are reused; it captures this row's
        // local, so a recycled view never opens the previous local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setOnItemLocal is called are ignored.
                if (onItemLocal == null)
                    return;
                if (invitado)
                    onItemLocal.onLocalItemInvitado(local);
                else
                    onItemLocal.onLocalItem(local);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Holds the single text of a header row; the decoration also creates one of these for its
     * floating copy.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    public class LocalViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtName, txtDetail, txtPrice, txtInfo, txtHour;
        RatingBar rating;

        public LocalViewHolder(View convertView) {
            super(convertView);
            imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            txtName = (TextView) convertView.findViewById(R.id.txtName);
            txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            txtHour = (TextView) convertView.findViewById(R.id.txtHour);
        }
    }
}

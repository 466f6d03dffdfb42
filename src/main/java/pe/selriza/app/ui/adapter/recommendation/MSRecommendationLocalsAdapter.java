/*
 * Lists recommended restaurants below two fixed rows: a phone prompt at position 0 and a message
 * at position 1. Each later position shows the MSRecommendation at index position - 2. Tapping the
 * phone row sends the stored phone text to onItemClickCall. Tapping a restaurant row sends its
 * recommendation to onItemClickRecommendation. Both go through the listener given to setListener,
 * and taps are ignored while it is null. Restaurant images load through Glide with the application
 * context and one RequestOptions built in the constructor.
 */
package pe.selriza.app.ui.adapter.recommendation;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.client.MesaApp;

public class MSRecommendationLocalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_LOCAL = 2;
    private ArrayList<MSRecommendation> recomendations;
    private OnItemSheduleClickListener listener;
    private String messageRecommend;
    private String phone;
    /**
     * Built once and shared by every image load: center crop, high priority.
     */
    RequestOptions options;

    public MSRecommendationLocalsAdapter(ArrayList<MSRecommendation> recomendations, String messageRecommend, String phone) {
        this.recomendations = recomendations;
        this.messageRecommend = messageRecommend;
        this.phone = phone;
        options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
    }

    public void setListener(OnItemSheduleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than message or local falls through to the phone layout below.
        if (viewType == TYPE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_message, parent, false);
            return new ItemMessageMesaHolder(view);
        } else if (viewType == TYPE_LOCAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_local, parent, false);
            return new ItemLocalViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_phone, parent, false);
        return new ItemPhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        // This check is separate from the chain below. That works only because the three types
        // never overlap.
        if (viewHolder.getItemViewType() == TYPE_MESSAGE) {
            ItemMessageMesaHolder holder = (ItemMessageMesaHolder) viewHolder;
            holder.txtMessage.setText(messageRecommend);
        }

        if (viewHolder.getItemViewType() == TYPE_PHONE) {
            ItemPhoneViewHolder holder = (ItemPhoneViewHolder) viewHolder;
            // The label comes from the application instance, not from the parent view's context.
            String text = MesaApp.getInstance().getString(R.string.llama_al);
            String number = text + " " + phone;
            SpannableString mySpannableString = new SpannableString(number);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Skips the label and the joining space so only the number is underlined. For a
            // 7-character label and phone "123", number has length 11 and the span covers 8 to 11.
            // A null phone is concatenated as "null", and that text is underlined.
            int start = text.length() + 1;
            mySpannableString.setSpan(underlineSpan, start, number.length(), 0);
            holder.txtPhone.setText(mySpannableString);
            // The click handler reads the phone from this tag, so a null phone reaches
            // onItemClickCall as null.
            holder.view.setTag(phone);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value = (String) view.getTag();
                    if (listener != null) {
                        listener.onItemClickCall(value);
                    }
                }
            });
        } else if (viewHolder.getItemViewType() == TYPE_LOCAL) {
            // Subtracts the two fixed rows. With three recommendations getItemCount is 5, and
            // positions 2 to 4 read indices 0 to 2.
            MSRecommendation recomendation = recomendations.get(i-2);
            ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
            holder.view.setTag(recomendation);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MSRecommendation recomendation = (MSRecommendation) view.getTag();
                    if (listener != null) {
                        listener.onItemClickRecommendation(recomendation);
                    }
                }
            });

            // The application context is not bound to any screen's lifecycle, so these loads are
            // not cancelled when an activity stops.
            Glide.with(MesaApp.getContext()).load(recomendation.getImagenListado()).apply(options).into(holder.imgLocal);
            Glide.with(MesaApp.getContext()).load(recomendation.getImagenLogo()).apply(options).into(holder.imgLogo);
            holder.txtName.setText(recomendation.getNombreRestaurante());
            // Concatenation prints "null" for a missing district or food type.
            holder.txtDetail.setText(recomendation.getDistrito() + " | " + recomendation.getNombreTipoComida());
        }
    }

    @Override
    public int getItemCount() {
        // Adds the phone row and the message row to the recommendations.
        return recomendations.size() + 1 + 1;

    }

    @Override
    public int getItemViewType(int position) {

        // Phone comes before message, although the type constants number message first.
        if (position == 0) {
            return TYPE_PHONE;
        } else if (position == 1) {
            return TYPE_MESSAGE;
        }
        return TYPE_LOCAL;
    }

    public static class ItemMessageMesaHolder extends RecyclerView.ViewHolder {

        TextView txtMessage;
        View view;

        public ItemMessageMesaHolder(View itemView) {
            super(itemView);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            this.view = itemView;
        }
    }

    public class ItemPhoneViewHolder extends RecyclerView.ViewHolder {

        TextView txtPhone;
        View view;

        public ItemPhoneViewHolder(View itemView) {
            super(itemView);
            txtPhone = (TextView) itemView.findViewById(R.id.txtPhone);
            this.view = itemView;
        }
    }

    public class ItemLocalViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtDetail;
        ImageView imgLocal, imgLogo;
        View view;

        public ItemLocalViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
            imgLocal = (ImageView) itemView.findViewById(R.id.imgLocal);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            this.view = itemView;
        }
    }

    public interface OnItemSheduleClickListener {
        /**
         * The parameter receives the phone text stored on the phone row, not a recommendation.
         */
        void onItemClickCall(String recomendation);

        void onItemClickRecommendation(MSRecommendation recomendation);
    }
}

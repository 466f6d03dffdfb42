/*
 * Shows a list of purchasable experiences, one card per MSExperience. Taps on the card body or its
 * buy button go to an ExperinceListener given at construction. onBindViewHolder fills the title,
 * detail, whole-number price, an optional discount badge and a Glide-loaded image. It stores the
 * bound experience as the tag of both clickable views, so the click handlers act on the current
 * item rather than on a captured one.
 */
package pe.selriza.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.client.MesaApp;

public class MSLocalExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MSExperience> arrayList;
    private ExperinceListener experinceListener;
    private static final int TYPE_ITEM = 1;

    public MSLocalExperienceAdapter(ArrayList<MSExperience> items, ExperinceListener experinceListener){
        this.arrayList = items;
        this.experinceListener = experinceListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_local_experience,parent,false);
        return new ExperienceLocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExperienceLocalViewHolder itemHolder = (ExperienceLocalViewHolder) holder;
        MSExperience item = arrayList.get(position);
        itemHolder.viewContent.setTag(item);
        itemHolder.btnBuy.setTag(item);
        itemHolder.txtTitle.setText(item.getExperienceTitle());
        itemHolder.txtDetail.setText(item.getExperienceDetail());
        // The price arrives as a string and is rounded to the nearest whole number. For example,
        // "59.5" becomes 60 and shows as the currency followed by " 60". A null price throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        int valueEntero1 = (int) Math.round(Double.parseDouble((item.getExperiencePrice())));

        itemHolder.txtPrice.setText(item.getExperienceCurrency() + " " + valueEntero1);
        // The background is set again on every bind, so a recycled button always starts from the
        // same drawable.
        itemHolder.btnBuy.setBackgroundResource(R.drawable.background_orange_allborders);

        double valueDouble = Double.parseDouble(item.getExperienceDiscount());
        // A discount of "12.4" rounds to 12 and shows as "12%". Zero or a negative value hides the
        // badge, and GONE frees its space. The discount string has the same parse failure cases as
        // the price.
        if(valueDouble > 0){
            int valueEntero = (int) Math.round(valueDouble);
            itemHolder.txtDiscount.setText(valueEntero + "%");
            itemHolder.llDiscount.setVisibility(View.VISIBLE);
        } else {
            itemHolder.llDiscount.setVisibility(View.GONE);
        }

        RequestOptions glideOptions = new RequestOptions().centerCrop().priority(Priority.HIGH);
        // The image is center-cropped to fill the view and requested at high priority.
        Glide.with(MesaApp.getContext()).load(item.getExperienceImage()).apply(glideOptions).into(itemHolder.imgExperience);

        itemHolder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSExperience experience = (MSExperience) v.getTag();
                // Both click targets end here. The listener must be non-null, or a tap throws
                // NullPointerException.
                experinceListener.onClickExperience(experience);
            }
        });

        itemHolder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSExperience experience = (MSExperience) v.getTag();
                experinceListener.onClickExperience(experience);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read on each call, so changes show once the
        // adapter is notified.
        return arrayList.size();
    }

    public class ExperienceLocalViewHolder extends RecyclerView.ViewHolder{
        TextView txtTitle;
        TextView txtPrice;
        TextView txtDetail;
        ImageView imgExperience;
        View viewContent;
        TextView txtDiscount;
        Button btnBuy;
        LinearLayout llDiscount;

        public ExperienceLocalViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
            txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
            imgExperience = (ImageView) itemView.findViewById(R.id.imgExperience);
            viewContent = itemView.findViewById(R.id.viewContent);
            txtDiscount = (TextView) itemView.findViewById(R.id.txtDiscount);
            btnBuy = (Button) itemView.findViewById(R.id.btnBuy);
            llDiscount = (LinearLayout) itemView.findViewById(R.id.llDiscount);

        }
    }

    /**
     * Callback that receives the experience whose card or buy button was tapped.
     */
    public interface ExperinceListener {
        void onClickExperience(MSExperience experience);
    }
}

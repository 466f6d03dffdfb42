/*
 * Binds a list of experience items into recycler rows. onCreateViewHolder inflates one row layout
 * into an ExperienceLocalViewHolder, and onBindViewHolder fills it from the item at the same
 * position: text fields, a discount badge, category chips and two images loaded with Glide. The
 * item is stored as the tag of the row content view and of the buy button, and click handlers read
 * it back from there. A row click always goes to the ExperinceListener. A buy click goes to the
 * listener only when the item's external URL is empty; otherwise that URL is opened with the
 * stored Context.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.client.MesaApp;

/**
 * Only one row kind is ever created, so every holder this adapter sees is an
 * ExperienceLocalViewHolder.
 */
public class MSExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    /**
     * Position n in the recycler maps to index n here, and getItemCount reports this list's size.
     */
    private ArrayList<MSExperience> arrayList;
    private  final static int TYPE_ITEM = 1;
    private ExperinceListener experinceListener;
    /**
     * Used only to start the ACTION_VIEW intent for external URLs; the rest of binding takes its
     * context from the views or from MesaApp.
     */
    private Context context;

    public MSExperienceAdapter(ArrayList<MSExperience> arrayList, ExperinceListener experinceListener, Context context) {
        this.arrayList = arrayList;
        this.experinceListener = experinceListener;
        this.context = context;
    }



    public interface ExperinceListener
    {
        void onClickExperience(MSExperience experience);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_local, parent, false);

        return new ExperienceLocalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns ExperienceLocalViewHolder.
        ExperienceLocalViewHolder viewHolder = (ExperienceLocalViewHolder) holder;



        MSExperience experience = arrayList.get(position);





        // The click listeners read the item from these tags when a click happens, so they get the
        // item currently bound, not one from an earlier position this holder showed.
        viewHolder.viewContent.setTag(experience);
        viewHolder.btnBuy.setTag(experience);




        viewHolder.txtTitle.setText(experience.getExperienceTitle());


        // Holders are recycled, so chips left over from the previous item must be cleared before
        // this item's categories are added.
        viewHolder.chipGroup.removeAllViews();


        // With COMPLEX_UNIT_PX the value passes through unchanged, so px is 1 and the blank
        // DisplayMetrics has no effect; it becomes a one-pixel chip stroke.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, new DisplayMetrics());

        ColorStateList chipColorChecked = ContextCompat.getColorStateList(viewHolder.chipGroup.getContext(), R.color.experience_chip);




        // Adds one non-clickable chip per category string, in list order, with the checked color
        // state list as background and a gray stroke and text.
        for (String key : experience.getExperienceCategorys()) {

            Chip itemChip = new Chip(viewHolder.chipGroup.getContext());

            itemChip.setClickable(false);

            itemChip.setChipBackgroundColor(chipColorChecked);
            itemChip.setTextColor(ContextCompat.getColor(viewHolder.chipGroup.getContext(), R.color.gray_72));
            itemChip.setChipStrokeColorResource(R.color.gray_72);
            // The label is wrapped in a gray span covering the whole string, from 0 to
            // key.length().
            SpannableString save = new SpannableString(key);
            int spanColor = viewHolder.chipGroup.getContext().getResources().getColor(R.color.gray_72);
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(spanColor);
            SpannableStringBuilder spanSave = new SpannableStringBuilder();
            save.setSpan(foregroundColorSpan, 0, key.length(), 0);
            spanSave.append(save);
            itemChip.setChipText(spanSave);
            itemChip.setChipStrokeWidth(px);
            viewHolder.chipGroup.addView(itemChip);

        }


        viewHolder.txtDetail.setText(experience.getExperienceDetail());

        viewHolder.txtDateRange.setText(experience.getExperienceDateRange());


        double pricel = 0.0;
        try {
            pricel = Double.parseDouble(experience.getExperiencePrice());
        } catch (NumberFormatException | NullPointerException e) {
            pricel = 0.0;
        }

        // The shown price is the currency and the alternate price string joined by a space, for
        // example USD and 50 give "USD 50".
        viewHolder.txtPrice.setText(experience.getExperienceCurrency() + " " + experience.getExperiencePriceAlt());

        viewHolder.btnBuy.setBackgroundResource(R.drawable.background_orange_allborders);


        viewHolder.txtLocalName.setText(experience.getExperienceLocal().getLocalName());



        //Discount
        double discount = Double.parseDouble(experience.getExperienceDiscount());
        // When the parsed discount is above zero it is shown rounded to a whole percent, so 12.5
        // becomes "13%".
        if(discount>0.0)
        {
            int percentage = (int) Math.round(discount);
            viewHolder.txtDiscount.setText(percentage + "%");
            viewHolder.llDiscount.setVisibility(View.VISIBLE);
        }else
        {
            // Hiding the badge explicitly matters because a recycled holder may still show it from
            // an item that had a discount.
            viewHolder.llDiscount.setVisibility(View.GONE);
        }


        //Imagenes
        RequestOptions sharedOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        // Both images use the same options, center-cropped at high priority, and load through the
        // context returned by MesaApp.getContext().
        Glide.with(MesaApp.getContext())
                .load(experience.getExperienceImage())
                .apply(sharedOptions)
                .into(viewHolder.imgExperience);

        Glide.with(MesaApp.getContext())
                .load(experience.getExperienceLocal().getLocalLogo())
                .apply(sharedOptions)
                .into(viewHolder.imgLogo);




        // A new listener replaces the one set for the holder's previous item on each bind.
        viewHolder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSExperience msExperience = (MSExperience) v.getTag();


                // compareTo returns zero only when the URL equals the empty string; then the
                // purchase stays in the app through the listener, otherwise the URL is parsed and
                // sent to whatever activity handles ACTION_VIEW.
                if(msExperience.getExternal_url().compareTo("")==0)
                {
                    experinceListener.onClickExperience(msExperience);
                }else
                {
                    Intent launchNewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msExperience.getExternal_url()));
                    context.startActivity(launchNewIntent);
                }

            }
        });

        // A tap on the row content always reports the tagged item, whatever its external URL.
        viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MSExperience msExperience = (MSExperience) v.getTag();
                experinceListener.onClickExperience(msExperience);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up each row view once by id, so binding does not search the view tree again; all these
     * ids must exist in item_experience_local.
     */
    public class ExperienceLocalViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtPrice;

        TextView txtDetail;

        ImageView imgExperience;
        ImageView imgLogo;
        View viewContent;

        TextView txtLocalName;
        TextView txtDateRange;


        TextView txtDiscount;
        LinearLayout llDiscount;


        Button btnBuy;

        ChipGroup chipGroup;

        public ExperienceLocalViewHolder(View convertView) {
            super(convertView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtDetail = itemView.findViewById(R.id.txtDetail);

            imgExperience = itemView.findViewById(R.id.imgExperience);

            imgLogo = itemView.findViewById(R.id.imgLogo);

            viewContent = itemView.findViewById(R.id.viewContent);

            txtLocalName = itemView.findViewById(R.id.txtLocalName);

            txtDateRange = itemView.findViewById(R.id.txtDateRange);

            txtDiscount = itemView.findViewById(R.id.txtDiscount);

            btnBuy = itemView.findViewById(R.id.btnBuy);


            chipGroup = itemView.findViewById(R.id.chipGroup);

            llDiscount = itemView.findViewById(R.id.llDiscount);
        }
    }

    /**
     * Holds the same kinds of view lookups, with txtStatus in place of the venue name and discount
     * views.
     */
    public class ExperienceChipViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtPrice;

        TextView txtDetail;

        ImageView imgExperience;
        ImageView imgLogo;
        View viewContent;

        TextView txtStatus;

        TextView txtDateRange;



        Button btnBuy;

        ChipGroup chipGroup;

        public ExperienceChipViewHolder(View convertView) {
            super(convertView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtDetail = itemView.findViewById(R.id.txtDetail);

            imgExperience = itemView.findViewById(R.id.imgExperience);

            imgLogo = itemView.findViewById(R.id.imgLogo);

            viewContent = itemView.findViewById(R.id.viewContent);

            txtStatus = itemView.findViewById(R.id.txtStatus);

            txtDateRange = itemView.findViewById(R.id.txtDateRange);

            btnBuy = itemView.findViewById(R.id.btnBuy);


            chipGroup = itemView.findViewById(R.id.chipGroup);
        }
    }

}

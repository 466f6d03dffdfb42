/*
 * Lists the bookable time slots of an experience and reports the slot the user picks. Each
 * MSExperienceHour becomes one row whose layout depends on whether its discount string parses to a
 * number above zero. Plain rows show the slot price, while discounted rows also show the
 * caller-supplied normal price struck through and the discount percentage. Rows with zero places
 * are shown as sold out with no click handler. Other rows store their hour in the button tag and
 * pass it to the ExperinceScheduleListener on click. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.client.MesaApp;

public class MSExperienceScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row kinds; a slot is discounted only when its discount string parses to a value above zero.
     */
    private static final int TYPE_ITEM_NORMAL = 1;
    private static final int TYPE_ITEM_DISCOUNT = 2;

    private ArrayList<MSExperienceHour> arrayList;
    /**
     * Price text shown struck through on discounted rows. It comes from the caller rather than
     * from each hour and is displayed exactly as given.
     */
    private String priceNormal;

    /**
     * Receives the hour of a tapped available slot. It is not null-checked, so it must be set
     * whenever any row has places left.
     */
    private ExperinceScheduleListener experinceScheduleListener;

    public MSExperienceScheduleAdapter(String priceNormal, ArrayList<MSExperienceHour> arrayList, ExperinceScheduleListener experinceScheduleListener)
    {
        this.arrayList = arrayList;
        this.priceNormal = priceNormal;
        this.experinceScheduleListener = experinceScheduleListener;
    }

    /**
     * Parses the discount on every call. A null or non-numeric value throws, and "0" or a negative
     * value gives a plain row.
     */
    @Override
    public int getItemViewType(int position) {
        if(Double.parseDouble(arrayList.get(position).getHourDiscount()) > 0){
            return TYPE_ITEM_DISCOUNT;
        }else{
            return TYPE_ITEM_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        if(viewType == TYPE_ITEM_DISCOUNT){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_hour_discount,parent, false);
            return new ItemDiscountViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_hour,parent, false);
            return new ItemViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Plain row: the price reads as the currency, then hourPriceAlt, then the per-person
        // label.
        if(holder.getItemViewType() == TYPE_ITEM_NORMAL){
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            MSExperienceHour hour = arrayList.get(position);
            itemViewHolder.txtSchedule.setText(hour.getHourInit() + " - " + hour.getHourEnd());
            itemViewHolder.txtPrice.setText(hour.getHourCurrency() + " " + hour.getHourPriceAlt() + " " +MesaApp.getInstance().getString(R.string.experience_person_per_person));
            // The hour is stored in the button tag so the click handler can read it back from the
            // clicked view instead of capturing the position.
            itemViewHolder.btnSeleted.setTag(hour);
            // hourPlaces must be an integer string or parsing throws. Only exactly 0 counts as
            // sold out, so a negative count takes the available branch.
            Integer placesOver = Integer.parseInt(hour.getHourPlaces());
            if(placesOver == 0){
                itemViewHolder.btnSeleted.setTag(hour);
                itemViewHolder.btnSeleted.setBackgroundResource(R.drawable.background_gray_mesa_corner_22);
                // Removing the listener matters because holders are recycled. Otherwise a view
                // last bound to an available slot would still fire its old listener for this
                // sold-out one.
                itemViewHolder.btnSeleted.setOnClickListener(null);
                itemViewHolder.txtStock.setText(MesaApp.getInstance().getString(R.string.experience_sold_out));
                itemViewHolder.btnSeleted.setText(MesaApp.getInstance().getString(R.string.experience_sold_out));
            }else {
                // Both branches set the background, stock text and button text, so nothing from a
                // previously bound slot survives recycling.
                itemViewHolder.btnSeleted.setTag(hour);
                itemViewHolder.btnSeleted.setBackgroundResource(R.drawable.background_green_experience_corner);
                itemViewHolder.txtStock.setText(placesOver + " " + MesaApp.getInstance().getString(R.string.experience_stock));
                itemViewHolder.btnSeleted.setText(MesaApp.getInstance().getString(R.string.seleccione));

                itemViewHolder.btnSeleted.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        experinceScheduleListener.onClickHour((MSExperienceHour)v.getTag());
                    }
                });
            }
        }
        else
        {
            ItemDiscountViewHolder itemDiscountViewHolder = (ItemDiscountViewHolder)holder;
            MSExperienceHour hour = arrayList.get(position);

            Double priceLocal = Double.parseDouble(hour.getHourPrice());

            itemDiscountViewHolder.txtSchedule.setText(hour.getHourInit() + " - " + hour.getHourEnd());
            // The normal price is set as plain text, read back, and re-set as a SpannableString
            // with a StrikethroughSpan across its whole length. As a result, the per-person label
            // is struck through too.
            itemDiscountViewHolder.txtPrice.setText(priceNormal + " " + MesaApp.getInstance().getString(R.string.experience_person_per_person));
            String priceNormalStr = new String(itemDiscountViewHolder.txtPrice.getText().toString());
            SpannableString spannablePriceNormal = new SpannableString(priceNormalStr);
            spannablePriceNormal.setSpan(new StrikethroughSpan(), 0, priceNormalStr.length(), 0);
            itemDiscountViewHolder.txtPrice.setText(spannablePriceNormal);

            Context context = itemDiscountViewHolder.txtPrice.getContext();
            // The percentage is cast to int, which truncates; a discount of "12.9" shows as "(12%
            // " followed by the discount label and ")". The line before it reads currency,
            // hourPriceAlt and the per-person label.
            double discount = Double.parseDouble(hour.getHourDiscount());
            itemDiscountViewHolder.txtPriceDiscount.setText(hour.getHourCurrency() + " " + hour.getHourPriceAlt() + " " +MesaApp.getInstance().getString(R.string.experience_person_per_person) + " ("+(int)discount+"% "+ context.getString(R.string.experience_discount) +")");
            itemDiscountViewHolder.btnSeleted.setTag(hour);
            Integer placesOver = Integer.parseInt(hour.getHourPlaces());
            if(placesOver == 0){
                itemDiscountViewHolder.btnSeleted.setTag(hour);
                itemDiscountViewHolder.btnSeleted.setBackgroundResource(R.drawable.background_gray_mesa_corner_22);
                itemDiscountViewHolder.btnSeleted.setOnClickListener(null);
                itemDiscountViewHolder.txtStock.setText(MesaApp.getInstance().getString(R.string.experience_sold_out));
                itemDiscountViewHolder.btnSeleted.setText(MesaApp.getInstance().getString(R.string.experience_sold_out));
            }else {
                itemDiscountViewHolder.btnSeleted.setTag(hour);
                itemDiscountViewHolder.btnSeleted.setBackgroundResource(R.drawable.background_green_experience_corner);
                itemDiscountViewHolder.txtStock.setText(placesOver + " " + MesaApp.getInstance().getString(R.string.experience_stock));
                itemDiscountViewHolder.btnSeleted.setText(MesaApp.getInstance().getString(R.string.experience_select));
                // Same available-slot handling as the plain row: the click passes the tagged hour
                // to the listener.
                itemDiscountViewHolder.btnSeleted.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        experinceScheduleListener.onClickHour((MSExperienceHour)v.getTag());
                    }
                });
            }
        }
    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ItemDiscountViewHolder extends RecyclerView.ViewHolder{
        TextView txtSchedule;
        TextView txtPrice;
        TextView txtPriceDiscount;
        TextView txtStock;
        Button btnSeleted;
        View viewContent;
        public ItemDiscountViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSchedule = (TextView) itemView.findViewById(R.id.txtSchedule);
            txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
            txtPriceDiscount = (TextView) itemView.findViewById(R.id.txtPriceDiscount);
            txtStock = (TextView) itemView.findViewById(R.id.txtStock);
            btnSeleted = (Button) itemView.findViewById(R.id.btnSeleted);
            viewContent = (View) itemView.findViewById(R.id.viewContent);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txtSchedule;
        TextView txtPrice;
        TextView txtStock;
        Button btnSeleted;
        View viewContent;
        public ItemViewHolder(@NonNull View convertView) {

            super(convertView);
            txtSchedule = (TextView) convertView.findViewById(R.id.txtSchedule);
            txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            txtStock = (TextView) convertView.findViewById(R.id.txtStock);
            btnSeleted = (Button) convertView.findViewById(R.id.btnSeleted);
            viewContent = (View) convertView.findViewById(R.id.viewContent);
        }
    }

    /**
     * Callback for slot selection. It receives the same MSExperienceHour object held in the
     * adapter's list, taken from the button tag.
     */
    public interface ExperinceScheduleListener{
        void onClickHour(MSExperienceHour experienceHour);
    }
}

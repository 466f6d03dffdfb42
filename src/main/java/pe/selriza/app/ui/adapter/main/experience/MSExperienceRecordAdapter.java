/*
 * Lists experience records as cards, each showing the experience title, a detail text with date,
 * hour range and attendee count, and an image loaded with Glide. onBindViewHolder builds the
 * detail text from the record's cart, using its date, its first hour and its person count, and
 * takes the title and image from the record's detail. Each card's content view is tagged with its
 * record, and a tap passes that record to the listener given to the constructor.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.client.MesaApp;

public class MSExperienceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, and both the item count and the binding read it directly.
     */
    private ArrayList<MSExperienceRecord> arrayList;
    private ExperinceRecordListener experinceRecordListener;

    private static final int TYPE_ITEM = 1;

    public MSExperienceRecordAdapter(ArrayList<MSExperienceRecord> arrayList, ExperinceRecordListener experinceRecordListener) {
        this.arrayList = arrayList;
        this.experinceRecordListener = experinceRecordListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MSExperienceRecord experienceRecord = arrayList.get(position);
        String txtDate = "";
        // The cart's date string must match yyyy-MM-dd. Otherwise the ParseException below is
        // caught and txtDate stays empty.
        SimpleDateFormat fmt = new  SimpleDateFormat("yyyy-MM-dd");
        Date date;

        MSExperienceCart experienceCart = experienceRecord.getExperienceCart();

        try {
            date = fmt.parse(experienceCart.getExperienceDate().getDate());
            // Weekday name, two-digit day and standalone month name, in the default
            // locale.
            SimpleDateFormat fmtOut = new SimpleDateFormat("EEEE dd LLLL");
            txtDate = fmtOut.format(date);
        } catch (ParseException e) {
            // After a parse failure the detail starts with only the hour range, for example "
            // 19:00 - 21:00".
            e.printStackTrace();
        }

        // Only the first hour is shown, so the hours list must be non-empty.
        MSExperienceHour hour = experienceCart.getExperienceDate().getHours().get(0);
        txtDate += " " + hour.getHourInit() + " - " + hour.getHourEnd();

        String txtPax = MesaApp.getContext().getString(R.string.experience_person);

        // The plural word is used only above one, so zero and one persons both get the singular
        // word. For example, 2 persons adds a second line of "2 " plus the plural word.
        if(experienceCart.getPersons().size() > 1){
            txtPax = MesaApp.getContext().getString(R.string.experience_persons);
        }

        txtDate = txtDate + "\n" + experienceCart.getPersons().size() + " " + txtPax;

        MSExperienceDetail experienceDetail = experienceRecord.getExperienceDetail();
        final ProductViewHolder productViewHolder = (ProductViewHolder)holder;
        productViewHolder.txtTitle.setText(experienceDetail.getTitle());
        productViewHolder.txtDetail.setText(txtDate);

        RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH);
        // Glide loads the image asynchronously into the holder's ImageView, center-cropped and at
        // high priority.
        Glide.with(MesaApp.getContext()).load(experienceDetail.getImage()).apply(options).into(productViewHolder.imgProduct);

        // The click handler reads the record back from this tag, so a recycled card reports the
        // record of its latest bind.
        productViewHolder.view.setTag(experienceRecord);
        productViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(experinceRecordListener != null){
                    experinceRecordListener.onClickExperienceRecord((MSExperienceRecord) v.getTag());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtDetail;
        ImageView imgProduct;
        View view;

        public ProductViewHolder(View convertView) {

            super(convertView);
            txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
            txtDetail = (TextView)convertView.findViewById(R.id.txtDetail);
            imgProduct = (ImageView)convertView.findViewById(R.id.imgProduct);
            view = convertView.findViewById(R.id.viewContent);

        }

    }

    /**
     * Receives the record whose card was tapped.
     */
    public interface ExperinceRecordListener {
        void onClickExperienceRecord(MSExperienceRecord experienceRecord);
    }

}

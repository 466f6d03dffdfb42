/*
 * Renders one experience record as a single vertical list built from two sources: the record's
 * detail items and its cart. Rows come in a fixed order: a header, one row per detail item, a
 * titled block of persons, then a titled block of payment lines ending in a total. getItemCount,
 * getItemViewType and onBindViewHolder all rely on the same offset arithmetic to map a position
 * into one of these blocks. getItemViewType picks a row kind, onCreateViewHolder inflates a layout
 * and holder for it, and onBindViewHolder fills it from the data captured in the constructor.
 * Changing the block order or sizes means changing all three methods together.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.IExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceItem;
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.client.MesaApp;

public class MSExperienceRecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row kinds returned by getItemViewType. RecyclerView keeps a separate holder pool per value,
     * so TYPE_ITEM_PAYMENT and TYPE_ITEM_TOTAL can share AmountViewHolder yet never receive each
     * other's layout.
     */
    private static final int TYPE_ITEM_HEADER = 1;
    private static final int TYPE_ITEM_SIMPLE = 2;
    private static final int TYPE_ITEM_PROFILE = 3;
    private static final int TYPE_ITEM_NORMAL = 4;
    private static final int TYPE_ITEM_MAP = 5;
    private static final int TYPE_ITEM_CALENDAR = 6;
    private static final int TYPE_ITEM_SPACE = 7;
    private static final int TYPE_ITEM_TITLE = 8;
    private static final int TYPE_ITEM_ME = 9;
    private static final int TYPE_ITEM_PAYMENT = 10;
    private static final int TYPE_ITEM_TOTAL = 11;


    /**
     * Values of getDetailType() that select a detail-row layout. Any other value, including one
     * differing only in case, falls back to TYPE_ITEM_SPACE.
     */
    private static final String TYPE_ITEM_SIMPLE_KEY = "simple-detail";
    private static final String TYPE_ITEM_PROFILE_KEY = "profile-local";
    private static final String TYPE_ITEM_NORMAL_KEY = "detail";
    private static final String TYPE_ITEM_MAP_KEY = "map";
    private static final String TYPE_ITEM_CALENDAR_KEY = "calendar";

    /**
     * Detail items in display order. The detail at position p is element p - 1 because position 0
     * is the header. Every element must be an MSExperienceItem, since both the constructor and
     * onBindViewHolder cast to it.
     */
    private ArrayList<IExperienceDetail> arrayList = new ArrayList<>();

    /**
     * A single calendar adapter for the record's dates, created once and attached to every
     * calendar row that gets bound, so those rows share its state.
     */
    private MSExperienceCalendarAdapter experienceCalendarAdapter;

    /**
     * Glide options built once (center-crop, high priority) and used for the host photo in profile
     * rows.
     */
    private RequestOptions options;

    /**
     * experienceDetail supplies the detail rows and dates. experienceCart supplies the order code,
     * the persons block and the payment block, and its lists are read again on every count, type
     * and bind call.
     */
    private MSExperienceDetail experienceDetail;
    private MSExperienceCart experienceCart;

    /**
     * Copies the detail references into arrayList, so later changes to the record's own details
     * list are not seen, while the cart is kept by reference. A detail that is not an
     * MSExperienceItem makes the cast throw ClassCastException here.
     */
    public MSExperienceRecordDetailAdapter(MSExperienceRecord experienceRecord) {
        this.experienceDetail = experienceRecord.getExperienceDetail();
        this.experienceCart = experienceRecord.getExperienceCart();
        for (IExperienceDetail detail:this.experienceDetail.getDetails()){
            arrayList.add((MSExperienceItem)detail);
        }
        this.experienceCalendarAdapter = new MSExperienceCalendarAdapter(experienceDetail.getDates());
        this.options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
    }

    /**
     * Maps a position to a row kind by subtracting the size of each earlier block. With 3 details,
     * 2 persons and 2 payment items, 0 is the header, 1 to 3 are details, 4 is the persons title
     * and 5 to 6 are persons. At 7 the local offset is 7 - 4 = 3, which is not below 2 + 1, so it
     * becomes 3 - 3 = 0, the payment title. Positions 8 to 9 are payment lines and 10 is the
     * total.
     */
    @Override
    public int getItemViewType(int position) {
        //Header
        if(position == 0){
            return TYPE_ITEM_HEADER;
        }else if(position < arrayList.size()+1){
            IExperienceDetail mainItem = arrayList.get(position - 1);
            // compareTo returning 0 means the strings are equal; a null detail type throws
            // NullPointerException here.
            if(mainItem.getDetailType().compareTo(TYPE_ITEM_SIMPLE_KEY) == 0){
                return TYPE_ITEM_SIMPLE;
            }else if(mainItem.getDetailType().compareTo(TYPE_ITEM_PROFILE_KEY) == 0){
                return TYPE_ITEM_PROFILE;
            }else if(mainItem.getDetailType().compareTo(TYPE_ITEM_NORMAL_KEY) == 0){
                return TYPE_ITEM_NORMAL;
            }else if(mainItem.getDetailType().compareTo(TYPE_ITEM_MAP_KEY) == 0){
                return TYPE_ITEM_MAP;
            }else if(mainItem.getDetailType().compareTo(TYPE_ITEM_CALENDAR_KEY) == 0){
                return TYPE_ITEM_CALENDAR;
            }else{
                return TYPE_ITEM_SPACE;
            }
        }else{
            // Offset within the persons block, where 0 is its title and 1 through persons.size()
            // are persons.
            position = position -(arrayList.size()+1);
            if(position < experienceCart.getPersons().size()+1){
                if(position == 0){
                    return TYPE_ITEM_TITLE;
                }else{
                    return TYPE_ITEM_ME;
                }
            }else {
                // Offset within the payment block: 0 is its title, then one row per payment item,
                // and anything beyond is the total, which getItemCount limits to exactly one row.
                position = position -(experienceCart.getPersons().size()+1);
                if(position == 0){
                    return TYPE_ITEM_TITLE;
                }
                else if(position < experienceCart.getExperiencePayment().getItems().size() + 1){
                    return TYPE_ITEM_PAYMENT;
                }else{
                    return TYPE_ITEM_TOTAL;
                }
            }
        }
    }


    /**
     * Inflates the layout for the row kind without attaching it to the parent, as RecyclerView
     * requires. TYPE_ITEM_SPACE and any unlisted value get the spacer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == TYPE_ITEM_HEADER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_record_item_header,parent, false);
            return new HeaderViewHolder(view);
        }else if(viewType == TYPE_ITEM_SIMPLE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_simple,parent, false);
            return new SimpleViewHolder(view);
        }else if(viewType == TYPE_ITEM_PROFILE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_host,parent, false);
            return new ProfileViewHolder(view);
        }else if(viewType == TYPE_ITEM_NORMAL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_normal,parent, false);
            return new NormalViewHolder(view);
        }
        else if(viewType == TYPE_ITEM_MAP){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_map,parent, false);
            return new MapViewHolder(view);
        }
        else if(viewType == TYPE_ITEM_CALENDAR){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_calendar,parent, false);
            return new CalendarViewHolder(view);
        }
        else if(viewType == TYPE_ITEM_TITLE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_sub_title,parent, false);
            return new TitleViewHolder(view);
        }
        else if(viewType == TYPE_ITEM_ME){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_person_me,parent, false);
            return new PersonViewHolder(view);
        }
        else if(viewType == TYPE_ITEM_PAYMENT){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_cart_amount,parent, false);
            return new AmountViewHolder(view);
        }else if(viewType == TYPE_ITEM_TOTAL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_cart_total,parent, false);
            return new AmountViewHolder(view);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_space,parent, false);
            return new SpaceViewHolder(view);
        }
    }

    /**
     * Fills a holder using the same block offsets as getItemViewType. Detail rows are located by
     * position and then told apart by holder type. A spacer row matches none of the inner branches
     * and is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType() == TYPE_ITEM_HEADER){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            headerViewHolder.txtTitle.setText(MesaApp.getInstance().getString(R.string.experience_data));
            headerViewHolder.txtOrder.setText(experienceCart.getOrderCode());
        }
        //Items
        else if(position <= arrayList.size()){
            MSExperienceItem experienceItem = (MSExperienceItem) arrayList.get(position - 1);
            if(holder.getItemViewType() == TYPE_ITEM_SIMPLE){
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
                simpleViewHolder.txtTitle.setText(experienceItem.getName());
            }
            else if(holder.getItemViewType() == TYPE_ITEM_PROFILE){
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
                profileViewHolder.txtTitle.setText(experienceItem.getTitle());
                profileViewHolder.txtDetail.setText(experienceItem.getDetail());
                // Loading through the application context ties the Glide request to the app's
                // lifecycle rather than to the screen showing this row.
                Glide.with(MesaApp.getContext()).load(experienceItem.getPhoto()).apply(options).into(profileViewHolder.imgHost);
            }
            else if(holder.getItemViewType() == TYPE_ITEM_NORMAL){
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.txtTitle.setText(experienceItem.getTitle());
                normalViewHolder.txtDetail.setText(experienceItem.getDetail());
            }
            else if(holder.getItemViewType() == TYPE_ITEM_MAP){
                MapViewHolder mapViewHolder = (MapViewHolder) holder;
                // The item URL is parsed and handed to the Fresco SimpleDraweeView, which loads
                // the map image itself.
                Uri uri = Uri.parse(experienceItem.getUrl());
                mapViewHolder.imgMap.setImageURI(uri);
            }
            else if(holder.getItemViewType() == TYPE_ITEM_CALENDAR){
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                // The shared calendar adapter and a new horizontal LinearLayoutManager are set on
                // every bind. setHasFixedSize tells RecyclerView that adapter content changes do
                // not alter the calendar view's own size.
                calendarViewHolder.recyclerViewCalendar.setAdapter(experienceCalendarAdapter);
                calendarViewHolder.recyclerViewCalendar.setHasFixedSize(true);
                calendarViewHolder.recyclerViewCalendar.setLayoutManager(new LinearLayoutManager(calendarViewHolder.recyclerViewCalendar.getContext(), RecyclerView.HORIZONTAL,false));
            }
        }else{
            int positionLocal = position -(arrayList.size()+1);
            // Title versus person is decided here by holder type. This agrees with getItemViewType
            // because both use the same offset.
            if(positionLocal < experienceCart.getPersons().size()+1){
                if(holder.getItemViewType() == TYPE_ITEM_TITLE){
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.txtTitle.setText(MesaApp.getInstance().getText(R.string.experience_assistants));
                }else{
                    PersonViewHolder personViewHolder = (PersonViewHolder) holder;
                    MSExperiencePerson person = experienceCart.getPersons().get(positionLocal-1);
                    // An empty name is replaced in the cart's own person object with a localized
                    // label plus the 1-based person number. For example, person 2 gets the label
                    // followed by " 2" and keeps that name on later binds. A null name throws
                    // here, while a null last name is allowed.
                    if(person.getPersonName().length() == 0){
                        person.setPersonName(MesaApp.getInstance().getString(R.string.experience_person) + " " + positionLocal);
                    }
                    // Initials are the first letter of the name plus the first letter of the last
                    // name when present. They fall back to "P" only when both are empty.
                    String iniciales = "";
                    if(person.getPersonName().length() > 0){
                        iniciales = person.getPersonName().substring(0,1);
                    }
                    if(person.getPersonLastName() != null && person.getPersonLastName().length() > 0){
                        iniciales = iniciales + person.getPersonLastName().substring(0,1);
                    }
                    iniciales = iniciales.length() == 0 ? "P" : iniciales;
                    personViewHolder.txtIniciales.setText(iniciales);
                    // The last name is appended after a space whenever it is not null, so an empty
                    // last name still adds a trailing space.
                    personViewHolder.txtName.setText(person.getPersonName() + (person.getPersonLastName() != null ? " " + person.getPersonLastName() : ""));
                }
            }
            else {
                // In the payment block the row is chosen by offset rather than holder type, and
                // offset 0 is the purchase-detail title.
                positionLocal = positionLocal - (experienceCart.getPersons().size()+1);
                if(positionLocal == 0){
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.txtTitle.setText(MesaApp.getInstance().getString(R.string.experience_purchase_detail));
                }
                else if(positionLocal < experienceCart.getExperiencePayment().getItems().size() + 1){
                    AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
                    // Payment line at offset i reads item i - 1 and sets both texts to black
                    // explicitly, rather than relying on the layout's colors.
                    MSItemSimple item = experienceCart.getExperiencePayment().getItems().get(positionLocal - 1);
                    amountViewHolder.txtName.setText(item.getTitle());
                    amountViewHolder.txtPrice.setText(item.getValue());
                    amountViewHolder.txtName.setTextColor(ContextCompat.getColor(amountViewHolder.txtName.getContext(),R.color.black));
                    amountViewHolder.txtPrice.setTextColor(ContextCompat.getColor(amountViewHolder.txtPrice.getContext(),R.color.black));
                }else{
                    AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
                    // The total row shows a fixed "Total" label with the payment total, and its
                    // text colors come from its own layout.
                    amountViewHolder.txtName.setText("Total");
                    amountViewHolder.txtPrice.setText(experienceCart.getExperiencePayment().getTotal());
                }
            }
        }
    }

    /**
     * Counts header, details, persons title, persons, payment title, payment items and total. With
     * 3 details, 2 persons and 2 items, that is 3 + 1 + 1 + 2 + 1 + 2 + 1 = 11 rows.
     */
    @Override
    public int getItemCount() {
        return arrayList.size() + 1 + 1 + experienceCart.getPersons().size() + 1 + experienceCart.getExperiencePayment().getItems().size() + 1;
    }

    /**
     * Each holder class looks up its child views once per inflated row. Each expects the ids it
     * reads to exist in the layout onCreateViewHolder inflates for it, and a missing id leaves
     * that field null.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtOrder;

        public HeaderViewHolder(@NonNull View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtOrder = (TextView) convertView.findViewById(R.id.txtOrder);
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        public SimpleViewHolder(@NonNull View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtDetail;
        ImageView imgHost;

        public ProfileViewHolder(@NonNull View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
            imgHost = (ImageView) convertView.findViewById(R.id.imgHost);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtDetail;

        public NormalViewHolder(@NonNull View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
        }
    }


    /**
     * Holds a Fresco SimpleDraweeView, which accepts a Uri directly instead of going through
     * Glide.
     */
    public class MapViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imgMap;

        public MapViewHolder(@NonNull View convertView) {
            super(convertView);
            imgMap = (SimpleDraweeView) convertView.findViewById(R.id.imgMap);
        }
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerViewCalendar;

        public CalendarViewHolder(@NonNull View convertView) {
            super(convertView);
            recyclerViewCalendar = (RecyclerView) convertView.findViewById(R.id.recyclerViewCalendar);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;

        public TitleViewHolder(@NonNull View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }


    public class PersonViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtIniciales;

        public PersonViewHolder(@NonNull View convertView) {
            super(convertView);
            txtName = (TextView) convertView.findViewById(R.id.txtName);
            txtIniciales = (TextView) convertView.findViewById(R.id.txtIniciales);
        }
    }

    /**
     * Shared by payment lines and the total row, whose layouts must both provide txtName and
     * txtPrice.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtPrice;
        View view;
        public AmountViewHolder(@NonNull View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtName = (TextView) convertView.findViewById(R.id.txtName);
            txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
        }
    }


    public class SpaceViewHolder extends RecyclerView.ViewHolder {

        View viewContent;

        public SpaceViewHolder(@NonNull View convertView) {
            super(convertView);
            viewContent = (View) convertView.findViewById(R.id.viewContent);
        }
    }
}

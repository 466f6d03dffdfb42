/*
 * Renders an experience's detail screen as one scrolling list. Position 0 is a header with the
 * title, the large logo and a horizontal, snapping image gallery, and each later position shows
 * one detail item of the experience. getItemViewType maps each item's detail-type string to a view
 * type, onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it using
 * the same index shifted by one. The gallery and calendar child adapters are built once in the
 * constructor and attached again on each bind. Tapping a map image builds a Local from the item's
 * coordinates and opens the map activity.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.IExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceItem;
import pe.selriza.app.ui.activity.MSLocalInMapActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Local;

public class MSExperienceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. The header is tied to position 0, and the space type
     * is the fallback for any detail type that matches none of the keys below.
     */
    private static final int TYPE_ITEM_HEADER = 1;
    private static final int TYPE_ITEM_SIMPLE = 2;
    private static final int TYPE_ITEM_PROFILE = 3;
    private static final int TYPE_ITEM_NORMAL = 4;
    private static final int TYPE_ITEM_MAP = 5;
    private static final int TYPE_ITEM_CALENDAR = 6;
    private static final int TYPE_ITEM_SPACE = 7;

    /**
     * Keys compared with getDetailType() to pick a row layout. A match must be exact and is
     * case-sensitive, so "Map" falls through to the space type.
     */
    private static final String TYPE_ITEM_SIMPLE_KEY = "simple-detail";
    private static final String TYPE_ITEM_PROFILE_KEY = "profile-local";
    private static final String TYPE_ITEM_NORMAL_KEY = "detail";
    private static final String TYPE_ITEM_MAP_KEY = "map";
    private static final String TYPE_ITEM_CALENDAR_KEY = "calendar";
    /**
     * Detail items in the order the experience gives them. Adapter position p shows index p - 1 of
     * this list, because position 0 is the header.
     */
    private ArrayList<IExperienceDetail> arrayList;
    private MSExperienceDetail experienceDetail;

    /**
     * Created once and shared by every calendar row bind, so every calendar row shows the same
     * date list.
     */
    private MSExperienceCalendarAdapter experienceCalendarAdapter;
    private MSExperienceGalleryAdapter experienceGalleryAdapter;
    /**
     * Center-crop, high-priority Glide options, shared by the header logo load and the host photo
     * load.
     */
    private RequestOptions options;


    public MSExperienceDetailAdapter(MSExperienceDetail experienceDetail) {
        this.arrayList = new ArrayList<>();
        this.experienceDetail = experienceDetail;

        // Copies the items into this adapter's own list. Items added to or removed from the
        // experience's list later do not appear until a new adapter is built.
        for (MSExperienceItem item: experienceDetail.getDetails()) {
            this.arrayList.add(item);
        }

        this.experienceCalendarAdapter = new MSExperienceCalendarAdapter(experienceDetail.getDates());
        this.experienceGalleryAdapter = new MSExperienceGalleryAdapter(experienceDetail.getImages());
        this.options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
    }

    /**
     * Picks a row type from the detail at index position - 1. For example, with details ["detail",
     * "map"], position 2 reads index 1 ("map") and returns TYPE_ITEM_MAP. A detail type that
     * matches no key returns TYPE_ITEM_SPACE.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_ITEM_HEADER;

        // Position 0 is the header, so details are shifted by one
        IExperienceDetail detail=this.arrayList.get(position - 1);

        // compareTo returning 0 means the two strings are equal. A null detail type throws a
        // NullPointerException here.
        if(detail.getDetailType().compareTo(TYPE_ITEM_SIMPLE_KEY) == 0) {
            return TYPE_ITEM_SIMPLE;
        } else if(detail.getDetailType().compareTo(TYPE_ITEM_PROFILE_KEY) == 0) {
            return TYPE_ITEM_PROFILE;
        } else if(detail.getDetailType().compareTo(TYPE_ITEM_NORMAL_KEY) == 0) {
            return TYPE_ITEM_NORMAL;
        } else if(detail.getDetailType().compareTo(TYPE_ITEM_MAP_KEY) == 0) {
            return TYPE_ITEM_MAP;
        } else if(detail.getDetailType().compareTo(TYPE_ITEM_CALENDAR_KEY) == 0) {
            return TYPE_ITEM_CALENDAR;
        }

        return TYPE_ITEM_SPACE;
    }

    /**
     * Inflates one layout for each view type. Any type not listed here, including TYPE_ITEM_SPACE,
     * gets the spacer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_header_gallery, parent, false);
            return new ItemColeccionViewHolder(view);
        } else if (viewType == TYPE_ITEM_SIMPLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_simple, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == TYPE_ITEM_PROFILE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_host, parent, false);
            return new ProfileViewHolder(view);
        } else if (viewType == TYPE_ITEM_NORMAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_normal, parent, false);
            return new NormalViewHolder(view);
        } else if (viewType == TYPE_ITEM_MAP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_map, parent, false);
            return new MapViewHolder(view);
        } else if (viewType == TYPE_ITEM_CALENDAR) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_calendar, parent, false);
            return new CalendarViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_space, parent, false);
            return new SpaceViewHolder(view);
        }
    }

    /**
     * Binds by the holder's view type rather than by recomputing it, so the cast on each branch
     * matches the holder that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {

        if (viewHolders.getItemViewType() == TYPE_ITEM_HEADER) {
            ItemColeccionViewHolder viewHolder = (ItemColeccionViewHolder) viewHolders;
            viewHolder.txtTitle.setText(experienceDetail.getTitle());
            Glide.with(MesaApp.getContext()).load(experienceDetail.getLogoBig()).apply(options).into(viewHolder.imgLogo);


            // A recycled header already has a fling listener from an earlier snap helper, and
            // attachToRecyclerView throws IllegalStateException if one is set. Clearing it first
            // lets the header be bound again.
            viewHolder.recyclerView.setOnFlingListener(null);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(viewHolder.recyclerView);

            // The same gallery adapter instance is reused on every header bind instead of a new
            // one being created.
            viewHolder.recyclerView.setAdapter(this.experienceGalleryAdapter);
            viewHolder.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            viewHolder.recyclerView.setLayoutManager(layoutManager);
        } else if (position <= this.arrayList.size()) {
            // This cast holds because the constructor adds only MSExperienceItem objects to the
            // list.
            MSExperienceItem item = (MSExperienceItem) this.arrayList.get(position - 1);

            if (viewHolders.getItemViewType() == TYPE_ITEM_SIMPLE) {
                SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolders;
                viewHolder.txtTitle.setText(item.getName());
            } else if (viewHolders.getItemViewType() == TYPE_ITEM_PROFILE) {
                ProfileViewHolder viewHolder = (ProfileViewHolder) viewHolders;
                viewHolder.txtTitle.setText(item.getTitle());
                viewHolder.txtDetail.setText(item.getDetail());
                Glide.with(MesaApp.getContext()).load(item.getPhoto()).apply(options).into(viewHolder.imgHost);
            } else if (viewHolders.getItemViewType() == TYPE_ITEM_NORMAL) {
                NormalViewHolder viewHolder = (NormalViewHolder) viewHolders;
                viewHolder.txtTitle.setText(item.getTitle());
                viewHolder.txtDetail.setText(item.getDetail());
            } else if (viewHolders.getItemViewType() == TYPE_ITEM_MAP) {
                MapViewHolder viewHolder = (MapViewHolder) viewHolders;

                // Uri.parse does not check the address; the SimpleDraweeView loads whatever the
                // item's URL points to.
                Uri uri = Uri.parse(item.getUrl());
                viewHolder.imgMap.setImageURI(uri);

                // The item is kept as the view's tag, and the click listener reads it back. A
                // recycled map row therefore opens the item it is bound to now.
                viewHolder.imgMap.setTag(item);
                viewHolder.imgMap.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        MSExperienceDetailAdapter.this.openMap((MSExperienceItem) v.getTag());
                    }
                });
            } else if (viewHolders.getItemViewType() == TYPE_ITEM_CALENDAR) {
                CalendarViewHolder viewHolder = (CalendarViewHolder) viewHolders;

                // Attaches the shared calendar adapter with a new horizontal layout manager on
                // each bind.
                viewHolder.recyclerViewCalendar.setAdapter(this.experienceCalendarAdapter);
                viewHolder.recyclerViewCalendar.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.recyclerViewCalendar.getContext(), LinearLayoutManager.HORIZONTAL, false);
                viewHolder.recyclerViewCalendar.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * One header row plus one row per detail item. With no details the list has a single row, the
     * header.
     */
    @Override
    public int getItemCount() {
        return this.arrayList.size() + 1;
    }

    /**
     * Holder for "simple-detail" rows; only the item's name is shown.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public SimpleViewHolder(View convertView) {
            super(convertView);

            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    /**
     * Holder for "profile-local" rows: title, detail text and a host photo loaded with Glide.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtDetail;
        ImageView imgHost;

        public ProfileViewHolder(View convertView) {
            super(convertView);

            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
            imgHost = (ImageView) convertView.findViewById(R.id.imgHost);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtDetail;

        public NormalViewHolder(View convertView) {
            super(convertView);

            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
        }
    }

    /**
     * Holder for "map" rows. A SimpleDraweeView loads the map image straight from a URI.
     */
    public class MapViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgMap;

        public MapViewHolder(View convertView) {
            super(convertView);

            imgMap = (SimpleDraweeView) convertView.findViewById(R.id.imgMap);
        }
    }

    /**
     * Holder for "calendar" rows, which contain a nested horizontal list of dates.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerViewCalendar;

        public CalendarViewHolder(View convertView) {
            super(convertView);

            recyclerViewCalendar = (RecyclerView) convertView.findViewById(R.id.recyclerViewCalendar);
        }
    }

    /**
     * Holder for spacer rows. onBindViewHolder sets nothing on it, so the row shows its layout
     * unchanged.
     */
    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        View viewContent;

        public SpaceViewHolder(View convertView) {
            super(convertView);

            viewContent = convertView.findViewById(R.id.viewContent);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView imgExperience;
        ImageView imgLogo;
        TextView txtTitle;

        public HeaderViewHolder(View convertView) {
            super(convertView);

            imgExperience = (ImageView) convertView.findViewById(R.id.imgExperience);
            imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    /**
     * Holder used for the header row at position 0.
     */
    public class ItemColeccionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageView imgLogo;
        TextView txtTitle;

        public ItemColeccionViewHolder(View convertView) {
            super(convertView);

            recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    /**
     * Opens the map activity for one map item. The Local gets the experience title as its name and
     * the item's coordinates.
     */
    private void openMap(MSExperienceItem experienceItem) {

        Local local = new Local(0, this.experienceDetail.getTitle());
        // Latitude and longitude arrive as strings. Double.parseDouble throws
        // NumberFormatException for non-numeric text and NullPointerException for null, which
        // would end the click handler.
        local.setLatitud(Double.parseDouble(experienceItem.getLatitude()));
        local.setLongitud(Double.parseDouble(experienceItem.getLongitude()));

        Intent intent = new Intent(MesaApp.getInstance(), MSLocalInMapActivity.class);
        intent.putExtra("local", local);
        // The intent is started through MesaApp rather than an Activity, and starting an activity
        // from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        MesaApp.getInstance().startActivity(intent);
    }
}

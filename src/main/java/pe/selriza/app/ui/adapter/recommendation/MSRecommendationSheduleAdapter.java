/*
 * Builds the rows for one day of reservable time slots and binds them into a RecyclerView.
 * addProgramationToArray turns a list of EspacioReserva into typed MSRecommendationType entries in
 * items: a date title, rows of up to three slots, an optional show-more entry that holds the
 * overflow rows, and a divider. getItemViewType reads each entry's type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. One extra position past items
 * maps to a loader row. Slot buttons report taps through OnItemSheduleClickListener, and the
 * show-more row expands the hidden rows in place.
 */
package pe.selriza.app.ui.adapter.recommendation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.recommendation.MSRecommendationType;
import pe.selriza.server.model.EspacioReserva;

public class MSRecommendationSheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * View type codes stored in each MSRecommendationType and returned by getItemViewType.
     * TYPE_LOADER is never stored in items; it is only returned for the trailing position past the
     * list.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SHEDULE = 1;
    private static final int TYPE_SHOW_MORE = 2;
    private static final int TYPE_DIVIDER = 3;
    private static final int TYPE_LOADER = 4;


    private Date dateSeleted;
    /**
     * Number of slot rows shown before the remaining rows are moved behind the show-more entry.
     */
    Integer numRow = 3;
    private boolean page;
    private boolean loadingMore = false;

    /**
     * Holds every row except the trailing loader. It grows with each addProgramationToArray call
     * and is rearranged when show-more is tapped.
     */
    private ArrayList<MSRecommendationType> items= new ArrayList<>();
    private OnItemSheduleClickListener listener;

    public MSRecommendationSheduleAdapter(ArrayList<EspacioReserva> espacioReservas){
        addProgramationToArray(espacioReservas);
    }

    /**
     * Each call appends a full day block after whatever items already holds, so two calls give two
     * titled blocks, each ending in its own divider. An empty list adds nothing and sends no
     * change notice.
     */
    public void addProgramationToArray(ArrayList<EspacioReserva> espacioReservas){

        if(espacioReservas.size() > 0) {

            EspacioReserva first = espacioReservas.get(0);
            SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd");
            // "EEEE" and "LLLL" give the weekday and stand-alone month names in the default
            // locale.
            SimpleDateFormat formatOutput = new SimpleDateFormat("EEEE dd LLLL");

            try {
                // The day of the first reservation titles the whole block. A date that fails to
                // parse throws before anything is added, so items is left unchanged.
                Date date = formatInput.parse(first.getFecha());
                MSRecommendationType typeTitle = new MSRecommendationType();
                typeTitle.setType(TYPE_TITLE);
                typeTitle.setValue(formatOutput.format(date));
                items.add(typeTitle);

                // Schedules go in rows of three; rows beyond numRow are hidden behind a "show more" item
                Integer lenArray = espacioReservas.size();
                // Ceiling division by three. For 10 slots, (9/3)+1 = 4 groups covering indices
                // 0-2, 3-5, 6-8 and 9; for 9 slots, (8/3)+1 = 3. lenArray is at least 1 here, so
                // numGroup is never zero.
                Integer numGroup = ((lenArray - 1)/3) + 1;
                boolean showMore = false;
                ArrayList<MSRecommendationType> itemsShowMore = new ArrayList<>();
                for (int i = 0; i < numGroup; i++) {

                    // End index of this group, clamped to the list size so that the last group may
                    // hold one or two slots.
                    Integer limitMax = (i+1)*3;
                    if(lenArray < limitMax){
                        limitMax = lenArray;
                    }

                    ArrayList<EspacioReserva> group = new ArrayList<>();
                    for (int j = i*3; j < limitMax; j++) {
                        EspacioReserva espacioReserva = espacioReservas.get(j);
                        group.add(espacioReserva);
                    }

                    MSRecommendationType typeSheduler = new MSRecommendationType();
                    typeSheduler.setType(TYPE_SHEDULE);
                    typeSheduler.setValueArray(group);


                    if(i < numRow) {
                        items.add(typeSheduler);
                        // Only the last visible row gets the fade, and only when more rows follow
                        // it. With 10 slots, row 2 is marked because 2 == numRow-1 and 2 < 3. With
                        // 9 slots, row 2 is the final group, so there is no fade and no show-more.
                        if ((i == numRow - 1) && (i < numGroup - 1)) {
                            typeSheduler.setGradient(true);
                        }
                    }else{
                        showMore = true;
                        // Overflow rows are kept as ready-built entries so that the show-more
                        // click can splice them straight back into items.
                        itemsShowMore.add(typeSheduler);
                    }

                }

                if(showMore) {
                    MSRecommendationType typeShowMore = new MSRecommendationType();
                    typeShowMore.setType(TYPE_SHOW_MORE);
                    typeShowMore.setValueArray(itemsShowMore);
                    items.add(typeShowMore);
                }

                // The divider closes the block and comes after the show-more entry, when there is
                // one.
                MSRecommendationType typeDivider = new MSRecommendationType();
                typeDivider.setType(TYPE_DIVIDER);
                items.add(typeDivider);

                notifyDataSetChanged();

            } catch (ParseException e) {
                // On a bad date the exception is only printed; the caller gets no signal and no
                // rows are added.
                e.printStackTrace();
            }
        }
    }

    public void setListener(OnItemSheduleClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type code not matched here, including TYPE_DIVIDER, falls through to the divider
        // layout.
        if(viewType == TYPE_TITLE ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_title,parent,false);
            return new ItemTitleMesaHolder(view);
        }else if(viewType == TYPE_SHEDULE ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_shedule,parent,false);
            return new ItemSheduleMesaHolder(view);
        }else if(viewType == TYPE_SHOW_MORE ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_show_more, parent, false);
            return new ItemShowMoreViewHolder(view);
        }else if(viewType == TYPE_LOADER ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_loader, parent, false);
            return new ItemLoaderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_divider, parent, false);
            return new ItemDividerViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position){
        // The last position is the loader row, which has no entry in items and gets no binding.
        if(position < items.size()) {

            final MSRecommendationType item = items.get(position);
            if (holder.getItemViewType() == TYPE_TITLE) {
                ((ItemTitleMesaHolder) holder).txtName.setText((item.getValue()));
            } else if (holder.getItemViewType() == TYPE_SHEDULE) {
                ItemSheduleMesaHolder itemSheduleMesaHolder = (ItemSheduleMesaHolder) holder;

                // Each row has exactly three slot views, and slots beyond the group size are
                // hidden. A final group of one therefore shows one button and two blanks.
                for (int i = 0; i < 3; i++) {
                    if (i < item.getValueArray().size()) {
                        itemSheduleMesaHolder.frShedules[i].setVisibility(View.VISIBLE);
                        EspacioReserva espacioReserva = (EspacioReserva) item.getValueArray().get(i);
                        itemSheduleMesaHolder.btnShedules[i].setText(espacioReserva.toString());
                        itemSheduleMesaHolder.btnShedules[i].setTag(espacioReserva);
                        itemSheduleMesaHolder.btnShedules[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EspacioReserva espacioReserva1 = (EspacioReserva) v.getTag();
                                if(listener != null){
                                    listener.onItemClickPosition(espacioReserva1);
                                }
                            }
                        });
                    } else {
                        // INVISIBLE keeps the slot's space so buttons stay aligned across rows.
                        // Clearing the listener stops a recycled holder from reporting a slot it
                        // no longer shows.
                        itemSheduleMesaHolder.frShedules[i].setVisibility(View.INVISIBLE);
                        itemSheduleMesaHolder.btnShedules[i].setOnClickListener(null);
                    }
                }

                // Both states are set explicitly because a holder recycled from the faded row
                // would otherwise keep its gradient.
                if(item.isGradient()){
                    itemSheduleMesaHolder.viewGradient.setVisibility(View.VISIBLE);
                }else{
                    itemSheduleMesaHolder.viewGradient.setVisibility(View.INVISIBLE);
                }

            } else if (holder.getItemViewType() == TYPE_SHOW_MORE) {
                ItemShowMoreViewHolder itemShowMoreViewHolder = (ItemShowMoreViewHolder) holder;
                // The show-more entry is placed on the view tag, so the click reads it back from
                // the view rather than from a list index.
                itemShowMoreViewHolder.view.setTag(item);
                itemShowMoreViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSRecommendationType item = (MSRecommendationType) v.getTag();

                        // The show-more entry is added right after the last visible row, so
                        // position-1 is the row carrying the fade. That fade is cleared before the
                        // hidden rows are revealed below it.
                        MSRecommendationType lastGroupShedule = items.get(position-1);
                        lastGroupShedule.setGradient(false);

                        // Hidden rows are inserted where the show-more entry sits, and then the
                        // entry itself is removed. With 4 groups the list goes from title, 3 rows,
                        // show-more, divider to title, 4 rows, divider.
                        items.addAll(position, item.getValueArray());
                        items.remove(item);

                        notifyDataSetChanged();
                    }
                });
            }

        }

    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public int getItemCount() {
        // Adds one extra position for the loader row at the end.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < items.size()) {
            return items.get(position).getType();
        }else{
            return TYPE_LOADER;
        }
    }

    /**
     * Receives the EspacioReserva bound to the tapped slot button.
     */
    public interface OnItemSheduleClickListener {
        void onItemClickPosition(EspacioReserva espacioReserva);
    }

    public static class ItemTitleMesaHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;

        public ItemTitleMesaHolder(@NonNull View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            this.view = itemView;
        }
    }


    /**
     * Slot frames and buttons are also gathered into parallel arrays so that binding can address
     * slot i by index.
     */
    public static class ItemSheduleMesaHolder extends RecyclerView.ViewHolder {
        View view,viewGradient;
        View frShedule1,frShedule2,frShedule3;
        Button btnShedule1,btnShedule2,btnShedule3;
        View[] frShedules;
        Button[] btnShedules;

        public ItemSheduleMesaHolder(@NonNull View itemView) {
            super(itemView);
            this.frShedule1 = itemView.findViewById(R.id.frShedule1);
            this.frShedule2 = itemView.findViewById(R.id.frShedule2);
            this.frShedule3 = itemView.findViewById(R.id.frShedule3);
            this.btnShedule1 = (Button) itemView.findViewById(R.id.btnShedule1);
            this.btnShedule2 = (Button) itemView.findViewById(R.id.btnShedule2);
            this.btnShedule3 = (Button) itemView.findViewById(R.id.btnShedule3);
            this.viewGradient = itemView.findViewById(R.id.viewGradient);
            this.frShedules = new View[]{frShedule1,frShedule2,frShedule3};
            this.btnShedules = new Button[]{btnShedule1,btnShedule2,btnShedule3};
            this.view = itemView;
        }
    }

    public class ItemShowMoreViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ItemShowMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    public class ItemLoaderViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ItemLoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    public class ItemDividerViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ItemDividerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}

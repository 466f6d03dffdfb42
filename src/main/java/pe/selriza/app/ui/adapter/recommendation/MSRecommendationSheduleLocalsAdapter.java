/*
 * Lays out a RecyclerView with a message, then one day of reservable time slots, then optionally a
 * second message and recommended restaurants. The constructor stores the message entry first in
 * items, then builds the day block: a date title, rows of up to three slots, an optional show-more
 * entry and a divider. Positions past items are computed rather than stored. While page is true,
 * one loader row follows. After addRecommendation, the loader is dropped and a header plus one
 * card per MSRecommendation are counted instead. Bound slots and cards report taps through
 * OnItemSheduleClickListener, and card images load through Glide.
 */
package pe.selriza.app.ui.adapter.recommendation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import pe.selriza.app.domain.recommendation.MSRecommendation;
import pe.selriza.app.domain.recommendation.MSRecommendationType;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.EspacioReserva;

public class MSRecommendationSheduleLocalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_MESSAGE is stored once, at index 0 of items, and is also returned for the
     * recommendation header past items. TYPE_LOADER and TYPE_LOCAL are never stored in items.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_SHEDULE = 2;
    private static final int TYPE_SHOW_MORE = 3;
    private static final int TYPE_DIVIDER = 4;
    private static final int TYPE_LOADER = 5;
    private static final int TYPE_LOCAL = 6;


    private Date dateSeleted;
    Integer numRow = 3;
    /**
     * Stays true until addRecommendation runs; while it is true, one loader position follows
     * items.
     */
    private boolean page = true;
    private boolean loadingMore = false;

    private ArrayList<MSRecommendationType> items= new ArrayList<>();
    /**
     * Restaurant cards shown after items. They are counted and reached by position and are never
     * stored in items.
     */
    private ArrayList<MSRecommendation> recommendations = new ArrayList<>();
    private OnItemSheduleClickListener listener;
    /**
     * Text of the first row, stored in items at index 0.
     */
    private String message;
    /**
     * Text of the header row bound above the recommendation cards.
     */
    private String messageRecommend;
    /**
     * Shared Glide options for both card images: centre-crop, loaded at high priority.
     */
    RequestOptions options;

    public MSRecommendationSheduleLocalsAdapter(ArrayList<EspacioReserva> espacioReservas, String message){
        this.message = message;

        // Added before the day block, so the message sits at position 0 and the date title at
        // position 1.
        MSRecommendationType msRecommendationTypeMesagge = new MSRecommendationType();
        msRecommendationTypeMesagge.setType(TYPE_MESSAGE);
        msRecommendationTypeMesagge.setValue(this.message);
        items.add(msRecommendationTypeMesagge);

        addProgramationToArray(espacioReservas);

        // Built after items are filled; it is only read when cards are bound.
        options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
    }

    /**
     * Turning page off removes the loader position and makes the header and cards count.
     * Recommendations accumulate across calls, while the header text is replaced by the latest
     * message.
     */
    public void addRecommendation(ArrayList<MSRecommendation> msRecommendations, String message){
        this.messageRecommend = message;
        this.page = false;
        recommendations.addAll(msRecommendations);
        notifyDataSetChanged();
    }

    /**
     * Appends a title, rows, optional show-more and a divider after the existing entries. An empty
     * list, or a first date that fails to parse, adds nothing.
     */
    public void addProgramationToArray(ArrayList<EspacioReserva> espacioReservas){

        if(espacioReservas.size() > 0) {

            EspacioReserva first = espacioReservas.get(0);
            SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatOutput = new SimpleDateFormat("EEEE dd LLLL");

            try {
                Date date = formatInput.parse(first.getFecha());
                MSRecommendationType typeTitle = new MSRecommendationType();
                typeTitle.setType(TYPE_TITLE);
                typeTitle.setValue(formatOutput.format(date));
                items.add(typeTitle);

                // Schedules go in rows of three; rows beyond numRow are hidden behind a "show more" item
                Integer lenArray = espacioReservas.size();
                // For 7 slots: (6/3)+1 = 3 groups of 3, 3 and 1. All of them fit within numRow, so
                // there is no fade and no show-more.
                Integer numGroup = ((lenArray - 1)/3) + 1;
                boolean showMore = false;
                ArrayList<MSRecommendationType> itemsShowMore = new ArrayList<>();
                for (int i = 0; i < numGroup; i++) {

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

                    // With 12 slots there are 4 groups. Groups 0-2 are shown, group 2 gets the
                    // fade because a fourth group follows, and group 3 goes behind show-more.
                    if(i < numRow) {
                        items.add(typeSheduler);
                        if ((i == numRow - 1) && (i < numGroup - 1)) {
                            typeSheduler.setGradient(true);
                        }
                    }else{
                        showMore = true;
                        itemsShowMore.add(typeSheduler);
                    }

                }

                if(showMore) {
                    MSRecommendationType typeShowMore = new MSRecommendationType();
                    typeShowMore.setType(TYPE_SHOW_MORE);
                    typeShowMore.setValueArray(itemsShowMore);
                    items.add(typeShowMore);
                }

                MSRecommendationType typeDivider = new MSRecommendationType();
                typeDivider.setType(TYPE_DIVIDER);
                items.add(typeDivider);

                notifyDataSetChanged();

            } catch (ParseException e) {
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

        // TYPE_DIVIDER and any unknown code fall through to the divider layout.
        if(viewType == TYPE_MESSAGE ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_message,parent,false);
            return new ItemMessageMesaHolder(view);
        }else if(viewType == TYPE_TITLE ){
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
        }else if(viewType == TYPE_LOCAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_local, parent, false);
            return new ItemLocalViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_divider, parent, false);
            return new ItemDividerViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position){
        // Positions inside items are bound from their entries. Later positions (loader,
        // recommendation header, cards) are bound from fields and from the recommendations list.
        if(position < items.size()) {

            final MSRecommendationType item = items.get(position);
            if (holder.getItemViewType() == TYPE_MESSAGE) {
                ((ItemMessageMesaHolder) holder).txtMessage.setText((item.getValue()));
            } else if (holder.getItemViewType() == TYPE_TITLE) {
                ((ItemTitleMesaHolder) holder).txtName.setText((item.getValue()));
            } else if (holder.getItemViewType() == TYPE_SHEDULE) {
                ItemSheduleMesaHolder itemSheduleMesaHolder = (ItemSheduleMesaHolder) holder;

                // Each row has three fixed slots. Unused slots are made INVISIBLE to keep
                // alignment, and their listeners are cleared so a recycled holder cannot report a
                // stale slot.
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
                        itemSheduleMesaHolder.frShedules[i].setVisibility(View.INVISIBLE);
                        itemSheduleMesaHolder.btnShedules[i].setOnClickListener(null);
                    }
                }

                // Set both ways so that a recycled holder does not keep the fade.
                if(item.isGradient()){
                    itemSheduleMesaHolder.viewGradient.setVisibility(View.VISIBLE);
                }else{
                    itemSheduleMesaHolder.viewGradient.setVisibility(View.INVISIBLE);
                }

            } else if (holder.getItemViewType() == TYPE_SHOW_MORE) {
                ItemShowMoreViewHolder itemShowMoreViewHolder = (ItemShowMoreViewHolder) holder;
                itemShowMoreViewHolder.view.setTag(item);
                itemShowMoreViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSRecommendationType item = (MSRecommendationType) v.getTag();

                        // The show-more entry directly follows the last visible row, so position-1
                        // is the faded row. Its fade is cleared once the remaining rows appear
                        // below it.
                        MSRecommendationType lastGroupShedule = items.get(position-1);
                        lastGroupShedule.setGradient(false);

                        // The hidden rows replace the show-more entry in place. Everything after
                        // it, including the divider and the recommendation positions, shifts down
                        // and is recomputed on the full refresh.
                        items.addAll(position, item.getValueArray());
                        items.remove(item);

                        notifyDataSetChanged();
                    }
                });
            }

        }else{
            // The header past items is bound with messageRecommend, not with the message entry at
            // index 0.
            if(holder.getItemViewType() == TYPE_MESSAGE){
                ((ItemMessageMesaHolder) holder).txtMessage.setText(messageRecommend);
            }else
            if(holder.getItemViewType() == TYPE_LOCAL){
                // Offset past items. Once page is false, offset 0 is the header, so offset k shows
                // recommendation k-1. With 6 items and 2 recommendations, positions 6, 7 and 8 are
                // the header, card 0 and card 1.
                Integer posRep = position - items.size();
                MSRecommendation msRecommendation = recommendations.get(posRep-1);
                ItemLocalViewHolder itemLocalViewHolder = (ItemLocalViewHolder) holder;
                itemLocalViewHolder.view.setTag(msRecommendation);
                itemLocalViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                        listener.onItemClickRecommendation((MSRecommendation) v.getTag());
                    }
                });

                // Listing image and logo load with the same options into their own views. The
                // detail line joins district and food type with " | ".
                Glide.with(MesaApp.getContext())
                        .load(msRecommendation.getImagenListado())
                        .apply(options)
                        .into(itemLocalViewHolder.imgLocal);

                Glide.with(MesaApp.getContext())
                        .load(msRecommendation.getImagenLogo())
                        .apply(options)
                        .into(itemLocalViewHolder.imgLogo);

                itemLocalViewHolder.txtName.setText(msRecommendation.getNombreRestaurante());
                itemLocalViewHolder.txtDetail.setText(msRecommendation.getDistrito()+" | "+msRecommendation.getNombreTipoComida());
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
        // Worked count: 6 items with page still true and no recommendations gives 6+1+0 = 7. After
        // addRecommendation with 2 cards it gives 6+0+(2+1) = 9, the extra one being the header.
        return items.size()+(page ? 1 : 0)+(recommendations.size() == 0 ? 0 : (recommendations.size()+1));
    }

    @Override
    public int getItemViewType(int position) {
        // The loader check comes first because position items.size() is the loader only while page
        // is true. Otherwise that position is the recommendation header.
        if(page && (position == items.size())) {
            return TYPE_LOADER;
        }else
        if(position < items.size()) {
            return items.get(position).getType();
        }else{
            Integer posRepl = position - items.size();

            if(posRepl == 0) {
                return TYPE_MESSAGE;
            }else{
                return TYPE_LOCAL;
            }
        }
    }

    /**
     * Slot taps report an EspacioReserva; card taps report the MSRecommendation read back from the
     * card's tag.
     */
    public interface OnItemSheduleClickListener {
        void onItemClickPosition(EspacioReserva espacioReserva);
        void onItemClickRecommendation(MSRecommendation msRecommendation);
    }

    public static class ItemMessageMesaHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtMessage;

        public ItemMessageMesaHolder(@NonNull View itemView) {
            super(itemView);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            this.view = itemView;
        }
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
     * Card views for one recommended restaurant: two images and two lines of text.
     */
    public class ItemLocalViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName,txtDetail;
        ImageView imgLocal,imgLogo;
        public ItemLocalViewHolder(@NonNull View itemView) {
            super(itemView);
            this.txtName = (TextView) itemView.findViewById(R.id.txtName);
            this.txtDetail= (TextView) itemView.findViewById(R.id.txtDetail);
            this.imgLocal = (ImageView) itemView.findViewById(R.id.imgLocal);
            this.imgLogo= (ImageView) itemView.findViewById(R.id.imgLogo);
            this.view = itemView;
        }
    }

    /**
     * Slot frames and buttons are also held in arrays so that binding can reach slot i by index.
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

/*
 * Shows a list of TipoComida entries as cards with a name, an image and a check mark, where the
 * llTypeFood panel and imgCheck are always shown or hidden together to mark an entry.
 * onBindViewHolder first lets the holder's bind set visibility from the entry's selected flag and
 * attach the tap handler. It then runs a chain of checks that compare the entry against the name
 * and id fields while stepping the counters ind, tempname and firstname, so what a row shows
 * depends on how many binds came before it. A tap clears every selected flag in the shared list,
 * selects the tapped entry, rebinds all rows and reports the choice through EventListener. An
 * entry whose selected flag is true ends up shown, because that check runs last.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.server.model.TipoComida;

public class MSTypeFoodAdapterFilter extends RecyclerView.Adapter<MSTypeFoodAdapterFilter.TypeFoodFilterViewHolder> {
    private Context context;
    /**
     * The list the rows show; bind and the tap handler change the selected flags on these same
     * objects, so the caller's list sees the changes.
     */
    private ArrayList<TipoComida> itemsType;
    EventListener listener;
    /**
     * Steps through -1, 0 and -2 each time the entry whose getId equals id is bound: it starts at
     * -1, the first such bind moves it to 0 and the next to -2.
     */
    int ind=-1;
    int onlyfor;
    int name;
    int id;
    /**
     * Working copy of name that the bind chain moves among name, 0, -1 and -2; it starts at 0 with
     * the constructors that leave it unset.
     */
    int tempname;
    int firstname;
    /**
     * Created empty only by the first constructor; the other two leave it null.
     */
    private ArrayList<TipoComida> filtroGeneral;
    /**
     * Replaced by a new empty list on every bind and filled on a tap with id-and-name copies of
     * every entry; isExists searches it by name.
     */
    private  ArrayList<TipoComida> tipoComidaSelecte;

    /**
     * Leaves name, id, tempname and firstname at 0, so the name and id checks in onBindViewHolder
     * match only entries whose getId is 0.
     */
    public  MSTypeFoodAdapterFilter(Context context, ArrayList<TipoComida>itemsType,EventListener listener){
        this.context=context;
        this.itemsType=itemsType;
        this.listener=listener;
        this.filtroGeneral= new ArrayList<>();
    }
    public  MSTypeFoodAdapterFilter(Context context, ArrayList<TipoComida>itemsType,int name,EventListener listener){
        this.context=context;
        this.itemsType=itemsType;
        this.listener=listener;
        this.name=name;
    }
    /**
     * Starts tempname and firstname at name and ind at -1, so the first bind of the entry matching
     * id takes the last of the three id branches.
     */
    public MSTypeFoodAdapterFilter(Context context, ArrayList<TipoComida>itemsType,int name,int id, EventListener listener){
        this.context=context;
        this.itemsType=itemsType;
        this.listener=listener;
        this.name=name;
        this.id=id;

        ind=-1;
        tempname=name;

        this.firstname=name;

    }
    @Override
    public TypeFoodFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_food, parent, false);
        return new TypeFoodFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeFoodFilterViewHolder holder, int position) {
        // Starts hidden; bind and the checks below may show it again.
        holder.llTypeFood.setVisibility(View.GONE);
        holder.imgCheck.setVisibility(View.GONE);
        holder.titleTypeFood.setText(itemsType.get(position).getNombre());
        DeviceUtil.setImageUrl(holder.imgTypeFood, itemsType.get(position).getImagen());
        holder.bind(itemsType,position);

        // Branch for the entry matching name. It is shown only while tempname and firstname are
        // both 0, and that first showing sets firstname to -1 so later binds hide it here. For
        // example, with name 5 and both counters 0, the first bind of entry 5 shows it and leaves
        // firstname -1 and tempname -1.
        if(itemsType.get(position).getId()==this.name){

            holder.llTypeFood.setVisibility(View.GONE);
            holder.imgCheck.setVisibility(View.GONE);
            if(itemsType.get(position).getId()==this.name && tempname==0){

                holder.llTypeFood.setVisibility(View.VISIBLE);
                holder.imgCheck.setVisibility(View.VISIBLE);
                if(itemsType.get(position).getId()==this.name && firstname==0 ){

                    holder.llTypeFood.setVisibility(View.VISIBLE);
                    holder.imgCheck.setVisibility(View.VISIBLE);
                    firstname=-1;
                }

                else {
                    holder.llTypeFood.setVisibility(View.GONE);
                    holder.imgCheck.setVisibility(View.GONE);
                }

            }
            // After this branch a tempname of 0 always becomes -1.
            if(tempname==0)
                tempname=-1;
        }

        // The three id branches run in sequence. From ind -2 this branch sets ind to 0 and the
        // next one then sets it back to -2 in the same call. From 0 only the middle branch runs
        // and sets -2. From -1 only the last one runs and sets 0.
        if (itemsType.get(position).getId()==id && this.ind==-2)
        {

            ind=0;
            holder.llTypeFood.setVisibility(View.GONE);

            holder.imgCheck.setVisibility(View.GONE);





            // When the entry also matches name and tempname is -1, it is shown and tempname moves
            // to -2. The firstname -1 check below hides it again.
            if(itemsType.get(position).getId()==this.name && tempname==-1 ){

                holder.llTypeFood.setVisibility(View.VISIBLE);
                holder.imgCheck.setVisibility(View.VISIBLE);

                if(tempname==-1)
                    tempname=-2;
            }
            if(itemsType.get(position).getId()==this.name && firstname==-1 ){

                holder.llTypeFood.setVisibility(View.GONE);
                holder.imgCheck.setVisibility(View.GONE);
                if(tempname==-1)
                    tempname=-2;
            }
            if(tempname==-1){
                tempname=-2;
            }


        }

        if (itemsType.get(position).getId()==id && this.ind==0)
        {

            ind=-2;
            holder.llTypeFood.setVisibility(View.GONE);

            holder.imgCheck.setVisibility(View.GONE);

            // The entry is shown when it matches name and tempname is -2 or -1, and tempname then
            // moves to 0. The name block below can still change the outcome.
            if(itemsType.get(position).getId()==this.name  && tempname==-2 ){
                holder.llTypeFood.setVisibility(View.VISIBLE);
                holder.imgCheck.setVisibility(View.VISIBLE);
                if(tempname==-2 || tempname==-1){
                    tempname=0;
                }

            }
            if(itemsType.get(position).getId()==this.name  && tempname==-1 ){

                holder.llTypeFood.setVisibility(View.VISIBLE);
                holder.imgCheck.setVisibility(View.VISIBLE);
                if(tempname==-2 || tempname==-1){
                    tempname=0;
                }
            }



            // Inside this block ind is -2, so a non-zero firstname hides the entry. It is shown
            // again when tempname is still -2 or -1, or when tempname is 0 and the entry's id is
            // not 0.
            if(itemsType.get(position).getId()==this.name){
                if(ind==-2 && firstname!=0){

                    holder.llTypeFood.setVisibility(View.GONE);

                    holder.imgCheck.setVisibility(View.GONE);
                }
                if(firstname !=0){
                    if(tempname==-2 || tempname==-1) {

                        holder.llTypeFood.setVisibility(View.VISIBLE);
                        holder.imgCheck.setVisibility(View.VISIBLE);

                    }
                    else{
                        holder.llTypeFood.setVisibility(View.GONE);
                        holder.imgCheck.setVisibility(View.GONE);
                    }
                }
                if(tempname==0 && itemsType.get(position).getId()!=tempname ){
                    holder.llTypeFood.setVisibility(View.VISIBLE);
                    holder.imgCheck.setVisibility(View.VISIBLE);
                }
            }
            // Leaves tempname at 0 whenever this branch found it negative.
            if(tempname==-2 || tempname==-1){
                tempname=0;
            }

        }


        // First bind of the id entry: the entry is shown. If it is also the name entry, its
        // selected flag is set, so the final check and later binds keep it shown until a tap
        // clears it.
        if(itemsType.get(position).getId()==id && this.ind==-1)
        {
            ind=0;
            onlyfor=0;
            holder.llTypeFood.setVisibility(View.VISIBLE);
            holder.imgCheck.setVisibility(View.VISIBLE);
            if (itemsType.get(position).getId()==this.name)
                itemsType.get(position).setSelected(true);
            if(tempname==-1 || tempname==-2){
                tempname=0;
            }
        }




        // Runs last, so a selected entry is shown whatever the checks above decided; a null flag
        // counts as not selected.
        if (itemsType.get(position).getSelected() != null && itemsType.get(position).getSelected()) {
            holder.llTypeFood.setVisibility(View.VISIBLE);
            holder.imgCheck.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return itemsType.size();
    }

    public class  TypeFoodFilterViewHolder extends RecyclerView.ViewHolder{
        ImageView imgTypeFood,imgCheck;
        TextView titleTypeFood;
        LinearLayout llTypeFood;
        CardView cvTypeFood;
        int check=0;
        public TypeFoodFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTypeFood=itemView.findViewById(R.id.imgTypeFood);
            titleTypeFood=itemView.findViewById(R.id.titleTypeFood);
            imgCheck=itemView.findViewById(R.id.imgCheck);
            cvTypeFood=itemView.findViewById(R.id.cvTypeFood);
            llTypeFood=itemView.findViewById(R.id.llTypeFood);


        }

        /**
         * Gives tipoComidaSelecte a fresh list on each call and sets the panel and check from the
         * entry's selected flag. The tap handler captures the items and position from this bind.
         */
        public void bind(final ArrayList<TipoComida> items, final int position) {
            if (items==null)
                return;
            tipoComidaSelecte = new ArrayList<>();


            llTypeFood.setVisibility(View.GONE);
            imgCheck.setVisibility(View.GONE);
            if (items.get(position).getSelected() != null && items.get(position).getSelected()) {
                llTypeFood.setVisibility(View.VISIBLE);
                imgCheck.setVisibility(View.VISIBLE);
            } else {
                llTypeFood.setVisibility(View.GONE);
                imgCheck.setVisibility(View.GONE);
            }

            cvTypeFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag before the tapped entry is set leaves exactly one entry
                    // selected after a tap.
                    for (TipoComida tipoComida : items) {
                        tipoComida.setSelected(false);
                    }

                    // Appends an id-and-name copy of every entry to tipoComidaSelecte, which the
                    // next bind replaces with an empty list.
                    for (TipoComida tipoComida : items) {
                        TipoComida tipoComida1 = new TipoComida(tipoComida.getId(), tipoComida.getNombre());
                        tipoComidaSelecte.add(tipoComida1);
                    }
                    items.get(position).setSelected(true);
                    // Rebinds every row so the old choice is hidden and the new one shown.
                    // reloadTypeFoodSelected then receives true, since the flag was just set.
                    notifyDataSetChanged();
                    listener.reloadTypeFoodSelected(items.get(position).getSelected());
                    listener.reloadTypeFood(items.get(position), items);
                }
            });
        }
        /**
         * Returns true as soon as a copy in tipoComidaSelecte has a name equal to tipoComida's by
         * compareTo.
         */
        private boolean isExists (TipoComida tipoComida, int position) {
            for (TipoComida tipo : tipoComidaSelecte) {
                if (tipo.getNombre().compareTo(tipoComida.getNombre()) == 0) {
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Tap callbacks, fired in this order: the tapped entry's selected flag, then the entry with
     * the whole list.
     */
    public interface EventListener {
        void reloadTypeFood(TipoComida tipoComida, ArrayList<TipoComida> tipoComidaArrayList);
        void reloadTypeFoodSelected(Boolean select);
    }

}

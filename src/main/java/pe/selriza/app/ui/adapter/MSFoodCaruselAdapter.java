/*
 * Shows one row per TipoComida, each with a title and a horizontal nested RecyclerView of the
 * Local entries that match that food type. The constructor groups the locals once into
 * localsFilter and sets up an empty selection list per type in localsFilterSeleted. Both lists are
 * indexed like items, and onBindViewHolder hands the pair at a position to a fresh
 * MSLocalXFoodAdapter. getLocalsFilterSeleted exposes the per-type selection lists.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class MSFoodCaruselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TipoComida> items;
    private ArrayList<Local> locals;
    /**
     * Holds one entry per food type, in the order of items. It is built only in the constructor,
     * so indices stay aligned with items only while items keeps its contents.
     */
    private ArrayList<ArrayList<Local>> localsFilter;
    /**
     * Parallel to localsFilter. It is owned here rather than by the nested adapters, so its lists
     * outlive each rebind that creates a new nested adapter.
     */
    private ArrayList<ArrayList<Local>> localsFilterSeleted;
    Activity activity;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    DisplayImageOptions mOptions;


    private static final int TYPE_CARUSEL = 1;

    private ViewGroup.LayoutParams layoutParams;

    public class ItemFoodViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitulo;
        RecyclerView recyclerView;

        public ItemFoodViewHolder(View convertView) {
            super(convertView);
            recyclerView = convertView.findViewById(R.id.recyclerView);
            txtTitulo = convertView.findViewById(R.id.txtTitle);
        }
    }

    public MSFoodCaruselAdapter(Activity activity, ArrayList<TipoComida> items, ArrayList<Local> locals) {
        this.items = items;
        this.locals = locals;
        this.activity = activity;
        localsFilter = new ArrayList<>();
        localsFilterSeleted = new ArrayList<>();
        for (TipoComida tipoComida : items){
            localsFilter.add( getArrayLocal(tipoComida, this.locals));
            localsFilterSeleted.add(new ArrayList<Local>());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ms_food, parent, false);
        return new ItemFoodViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemFoodViewHolder vh = (ItemFoodViewHolder) holder;
        final TipoComida tipoComida = items.get(position);
        // A new nested adapter and layout manager are made on every bind, so any state they hold
        // apart from the two lists passed in does not survive a rebind of the row.
        final MSLocalXFoodAdapter adapter = new MSLocalXFoodAdapter(activity,this.localsFilter.get(position), localsFilterSeleted.get(position));
        vh.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        vh.recyclerView.setHasFixedSize(true);
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
        vh.txtTitulo.setText(tipoComida.getNombre());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CARUSEL;
    }

    private  ArrayList<Local> getArrayLocal(TipoComida tipoComida, ArrayList<Local> mLocals){
        ArrayList<Local> localsList = new ArrayList<>();
        for (Local local : mLocals){
            // Matching is a case-insensitive substring test. A local whose type is Comida Criolla,
            // Mariscos joins both the Criolla and the Mariscos lists, so one local can appear
            // under several types.
            if(local.getTipoComida().toLowerCase().contains(tipoComida.getNombre().toLowerCase())){
                localsList.add(local);
            }
        }
        return localsList;
    }

    public ArrayList<ArrayList<Local>> getLocalsFilterSeleted() {
        return localsFilterSeleted;
    }
}

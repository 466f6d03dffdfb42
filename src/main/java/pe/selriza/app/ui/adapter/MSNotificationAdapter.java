/*
 * Shows notifications in a RecyclerView with one row layout, filling in the title, the message and
 * a date built with the pattern "dd MMMM yyyy". A tap on a row goes to the OnClickListenerList
 * given at construction.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.notification.MSNotification;

public class MSNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    Activity activity;
    OnClickListenerList listenerList;
    private ArrayList<MSNotification> items;
    private ViewGroup.LayoutParams layoutParams;

    public MSNotificationAdapter(Activity activity,
                                 ArrayList<MSNotification> items,
                                 OnClickListenerList listenerList) {
        this.items = items;
        this.activity = activity;
        this.listenerList = listenerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_notificacion, parent, false);
        return new ItemNotificationViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position) {
        final ItemNotificationViewHolder holder = (ItemNotificationViewHolder) abstractViewHolder;
        MSNotification item = this.items.get(position);

        holder.textoTitulo.setText(item.getTitle());
        holder.textoDescripcion.setText(item.getMessage());
        holder.textoFecha.setText(item.getDateFormat("dd MMMM yyyy"));

        // The row stores its notification as the tag and the click reads it back, so a recycled
        // view reports the item bound to it now. The listener is called without a null check, so
        // one must be supplied.
        holder.lnyContent.setTag(item);
        holder.lnyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerList.onClickList((MSNotification) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor on each call, so that list must be non-null.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so onCreateViewHolder ignores viewType.
        return TYPE_ITEM;
    }

    /**
     * Receives the MSNotification of the tapped row.
     */
    public interface OnClickListenerList {
        void onClickList(MSNotification notification);
    }

    /**
     * Looks up the row's three text views and its clickable container once per inflated layout.
     */
    public class ItemNotificationViewHolder extends RecyclerView.ViewHolder {
        TextView textoTitulo, textoDescripcion, textoFecha;
        View lnyContent;

        public ItemNotificationViewHolder(View convertView) {
            super(convertView);
            textoTitulo = convertView.findViewById(R.id.texto_titulo);
            textoDescripcion = convertView.findViewById(R.id.texto_descripcion);
            textoFecha = convertView.findViewById(R.id.txtDate);
            lnyContent = convertView.findViewById(R.id.lnyContent);
        }
    }
}

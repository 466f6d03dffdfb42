/*
 * Shows search results as an optional leading message row followed by one row per Local. The
 * message row is present only when message is non-empty. getLocal shifts adapter positions by one
 * to skip that row, and getItemCount adds one for it. Each place row uses a guest layout when
 * getMensajeHorarios equals "REDMESAINVITADO" and the standard layout otherwise. Both layouts open
 * or close an options panel by flipping the Local's open flag, so the state survives recycling.
 * Buttons forward the bound Local to ResultListener, and logos load through Universal Image Loader
 * with one shared options object.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.bitmap.MesaRecyclerSearchLoadingListener;
import pe.selriza.server.model.Local;

public class MSResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    ResultListener resultListener;
    private final static int TYPE_ITEM = 1;
    /**
     * View type for the single message row at position 0.
     */
    private final static int TYPE_MESSAGE = 0;
    /**
     * View type for places whose schedule message marks them as guest entries.
     */
    private final static int TYPE_ITEM_INVITADO = 2;
    Activity activity;
    private ArrayList<Local> items;
    private String message;
    /**
     * Picks the message icon: 1 to 4 map to specific drawables, and any other value gets the
     * default icon.
     */
    private int typeMessage;
    DisplayImageOptions mOptions;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    private ViewGroup.LayoutParams layoutParams;



    public MSResultAdapter(Activity activity, ArrayList<Local> items, String message, int typeMessage, ResultListener resultListener) {


        this.items = items;
        this.activity = activity;
        this.message = message;
        this.typeMessage = typeMessage;
        this.resultListener = resultListener;
        Log.i("items", "items_patro =" + items.size());
        // Empty or failed URIs show the placeholder. resetViewBeforeLoading clears a recycled view
        // so the old logo does not flash. Images are cached on disk and scaled exactly to the
        // view. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, and new images fade in
        // over 300 ms.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_image_no_bg)
                .showImageOnFail(R.drawable.empty_image_no_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, so the chosen layout always matches the branch used
        // in onBindViewHolder.
        if (viewType == TYPE_MESSAGE) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_search_message, viewGroup, false);
            return new ItemMessageViewHolder(v);
        } else if (viewType == TYPE_ITEM_INVITADO) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_local_invitado, viewGroup, false);
            return new ItemLocalInvitadoViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_local_new_busqueda, viewGroup, false);
            return new ItemLocalViewHolder(v);
        }
    }
    /**
     * Converts an adapter position into a list index. With a message shown, position 3 becomes
     * index 2; without one, position 3 stays index 3.
     */
    private Local getLocal(int position) {
        int index = position;
        if (message.length() != 0) {
            index--;
        }
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The same three-way split as onCreateViewHolder, so each cast matches the holder that was
        // created.
        if (viewHolder.getItemViewType() == TYPE_MESSAGE) {
            ItemMessageViewHolder holder = (ItemMessageViewHolder) viewHolder;
            holder.txtMessage.setText(message);
            if(typeMessage == 1) {
                holder.imgIco.setImageResource(R.drawable.ic_message_search1);
            } else if( typeMessage == 2 ) {
                holder.imgIco.setImageResource(R.drawable.ic_message_search4);
            } else if( typeMessage == 3 ) {
                holder.imgIco.setImageResource(R.drawable.ic_message_search3);
            } else if( typeMessage == 4 ) {
                holder.imgIco.setImageResource(R.drawable.ic_message_search5);
            } else {
                holder.imgIco.setImageResource(R.drawable.ic_message_search2);
            }
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_INVITADO) {
            final Local local = getLocal(position);
            final ItemLocalInvitadoViewHolder holder = (ItemLocalInvitadoViewHolder) viewHolder;
            holder.nombre.setText(local.getNombre());
            mImageLoader.displayImage(local.getImagenLogo(), holder.image, mOptions, new MesaRecyclerSearchLoadingListener(holder.loader));
            // Builds "district | food type".
            holder.detalle.setText(local.getDistrito().concat(" | ").concat(local.getTipoComida()));
            holder.anticipacion.setText(activity.getString(R.string.local_tiempo_anticipacion) + " " + local.getTiempoAnticipado());
            holder.rating.setRating(local.getRating());
            holder.view.setTag(local);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultListener.onItemLocal((Local) view.getTag());
                }
            });
            // Tapping the row shows or hides the options panel and records the new state on the
            // Local itself.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (local.isOpen()) {
                        holder.llOption.setVisibility(View.GONE);
                    } else {
                        holder.llOption.setVisibility(View.VISIBLE);
                    }
                    // The flip happens after the visibility change, so the stored flag matches
                    // what is now on screen.
                    local.setOpen(!local.isOpen());
                }
            });
            holder.btnLlamar.setTag(local);
            holder.btnLlamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultListener.onLlamarLocal((Local) view.getTag());
                }
            });
            holder.btnVerLocal.setTag(local);
            holder.btnVerLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultListener.onVerLocal((Local) view.getTag());
                }
            });

            // Restores panel visibility from the model on every bind, because a recycled holder
            // may still show another place's open state.
            if(local.isOpen()) {
                holder.llOption.setVisibility(View.VISIBLE);
            } else {
                holder.llOption.setVisibility(View.GONE);
            }
        } else {
            final Local local = getLocal(position);
            final ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
            holder.nombre.setText(local.getNombre());
            mImageLoader.displayImage(local.getImagenLogo(), holder.image, mOptions, new MesaRecyclerSearchLoadingListener(holder.loader));
            holder.detalle.setText(local.getDistrito().concat(" | ").concat(local.getTipoComida()));
            holder.anticipacion.setText(activity.getString(R.string.local_tiempo_anticipacion) + " " + local.getTiempoAnticipado());
            holder.rating.setRating(local.getRating());
            holder.precioPromedio.setText(local.getPrecioPromedio());

            // The price badge color checks the 1000-points flag first, then the 500-points flag,
            // then falls back to the default color; a place with both flags gets magenta.
            if( local.isMilPuntos() ) {
                holder.precioPromedio.setBackgroundColor(activity.getResources().getColor(R.color.magenta));
            } else if( local.isQuinientosPuntos() ) {
                holder.precioPromedio.setBackgroundColor(activity.getResources().getColor(R.color.background_orange));
            } else {
                holder.precioPromedio.setBackgroundColor(activity.getResources().getColor(R.color.text_resenha));
            }

            // The Local is stored as the tag, so tap handlers read the place bound at that moment.
            holder.view.setTag(local);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(local.isOpen()) {
                        holder.llOption.setVisibility(View.GONE);
                    } else {
                        holder.llOption.setVisibility(View.VISIBLE);
                    }
                    local.setOpen(!local.isOpen());
                }
            });
            holder.btnReservar.setTag(local);
            // The reserve button passes the tagged Local to the listener.
            holder.btnReservar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultListener.onReservaLocal((Local) view.getTag());
                }
            });
            holder.btnVerLocal.setTag(local);
            holder.btnVerLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultListener.onVerLocal((Local) view.getTag());
                }
            });
            // As in the guest branch, visibility is reset from the Local on each bind so recycled
            // rows are correct.
            if(local.isOpen()) {
                holder.llOption.setVisibility(View.VISIBLE);
            } else {
                holder.llOption.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the message row, so 5 places with a message give 6 rows, and 5 places
        // without one give 5.
        int value = items.size();
        return message.length() != 0 ? value + 1 : value;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the message only when a message exists; otherwise position 0 is the first
        // place.
        if (position == 0 && message.length() != 0)
            return TYPE_MESSAGE;
        final Local local = getLocal(position);
        // The null check comes before compareTo to avoid a NullPointerException. compareTo
        // returning 0 means the text matches exactly, including letter case.
        if (local.getMensajeHorarios() != null && local.getMensajeHorarios().compareTo("REDMESAINVITADO") == 0) {
            return TYPE_ITEM_INVITADO;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the message text and its icon for the leading row.
     */
    public class ItemMessageViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtMessage;
        ImageView imgIco;

        public ItemMessageViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
            imgIco = (ImageView) convertView.findViewById(R.id.imgIco);
        }
    }

    /**
     * Standard place row. view is the inner viewContent child rather than the root, so taps
     * register only on that area.
     */
    public class ItemLocalViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView nombre;
        LoaderItemView imagenLogo;
        ImageView image;
        RelativeLayout loader;
        TextView detalle;
        RatingBar rating;
        TextView precioPromedio;
        TextView anticipacion;
        View llOption;
        Button btnReservar;
        Button btnVerLocal;
        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            nombre = (TextView)convertView.findViewById(R.id.nombre);
            imagenLogo = (LoaderItemView)convertView.findViewById(R.id.imagen_logo);
            // LoaderItemView supplies both the image view that receives the logo and the loader
            // view passed to the loading listener.
            image = imagenLogo.getImageView();
            loader = imagenLogo.getLoaderView();
            detalle = (TextView)convertView.findViewById(R.id.detalle);
            rating = (RatingBar)convertView.findViewById(R.id.rating);
            precioPromedio = (TextView)convertView.findViewById(R.id.precio_promedio);
            anticipacion = (TextView)convertView.findViewById(R.id.anticipacion);
            llOption = convertView.findViewById(R.id.llOption);
            btnReservar = (Button)convertView.findViewById(R.id.btnReservar);
            btnVerLocal = (Button)convertView.findViewById(R.id.btnVerLocal);
        }
    }

    /**
     * Guest place row: it has a call button instead of a reserve button and no price badge.
     */
    public class ItemLocalInvitadoViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView nombre;
        LoaderItemView imagenLogo;
        ImageView image;
        RelativeLayout loader;
        TextView detalle;
        RatingBar rating;
        TextView anticipacion;
        View llOption;
        Button btnLlamar;
        Button btnVerLocal;
        public ItemLocalInvitadoViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            nombre = (TextView)convertView.findViewById(R.id.nombre);
            imagenLogo = (LoaderItemView)convertView.findViewById(R.id.imagen_logo);
            image = imagenLogo.getImageView();
            loader = imagenLogo.getLoaderView();
            detalle = (TextView)convertView.findViewById(R.id.detalle);
            rating = (RatingBar)convertView.findViewById(R.id.rating);
            anticipacion = (TextView)convertView.findViewById(R.id.anticipacion);
            llOption = convertView.findViewById(R.id.llOption);
            btnLlamar = (Button)convertView.findViewById(R.id.btnLlamar);
            btnVerLocal = (Button)convertView.findViewById(R.id.btnVerLocal);
        }
    }

    /**
     * Actions the hosting screen handles; each receives the Local bound to the tapped view.
     */
    public interface ResultListener {
        void onItemLocal(Local local);
        void onReservaLocal(Local local);
        void onLlamarLocal(Local local);
        void onVerLocal(Local local);
    }

}

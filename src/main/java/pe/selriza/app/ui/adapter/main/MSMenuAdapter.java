/*
 * Feeds a RecyclerView menu whose rows are laid out as a user header at position 0, a country row
 * at position 1, the menu entries from the items list, and a version label as the last row.
 * getItemViewType turns each position into a type code, and onCreateViewHolder inflates the
 * matching layout into one of the holder classes. onBindViewHolder then fills the holder from the
 * shared items, usuario and pais fields, and reads SessionStore for the notification badge and the
 * current country. Taps on entry rows and on the country row are forwarded to the optional
 * OnItemMenuClickListener set through setListener.
 */
package pe.selriza.app.ui.adapter.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.util.MSFontCache;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Usuario;

public class MSMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so all
     * three must agree on them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_COUNTRY = 3;
    private static final int TYPE_VERSION = 4;

    /**
     * The list passed to the constructor is stored by reference. Adapter positions are shifted by
     * two against it, because the header and country rows come before the entries.
     */
    private ArrayList<MSMenuItem> items;
    Activity activity;
    private Usuario usuario;
    private MSCountry pais;

    ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Optional callback; both click handlers check it for null before calling it.
     */
    private OnItemMenuClickListener listener;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * onItemClickPosition receives the entry's type code, which is read back from the row's view
     * tag, and not its adapter position. onChangeCountry is fired by the country row.
     */
    public interface OnItemMenuClickListener {
        public void onItemClickPosition(int position);
        public void onChangeCountry ();
    }

    /**
     * Caches the views of an entry row. defaultTypeface is captured from the freshly inflated
     * layout so that binding can restore it after the holder has shown a bold-font entry.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIco;
        FrameLayout frBadge;
        TextView txtBadge;
        View view;
        Typeface defaultTypeface;
        public ItemMesaHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            defaultTypeface = txtTitle.getTypeface();
            imgIco = (ImageView) itemView.findViewById(R.id.imgIco);
            frBadge = (FrameLayout) itemView.findViewById(R.id.frBadge);
            txtBadge = (TextView) itemView.findViewById(R.id.txtBadge);
            view = itemView;
        }
    }

    public static class ItemFooterMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        View view;
        public ItemFooterMesaHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            view = itemView;
        }
    }

    public static class ItemCountryMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIco;
        View view;
        public ItemCountryMesaHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgIco = itemView.findViewById(R.id.imgIco);
            view = itemView;
        }
    }

    /**
     * Holds the header row's views: name, email, avatar, points, credits, and the points/credits
     * container whose visibility depends on the session country.
     */
    public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtEmail;
        ImageView imgAvatar;
        TextView txtPoints;
        TextView txtPointComplement;
        LinearLayout llCredits;
        LinearLayout llpuntoscreditos;
        MSTextView txtCredits;
        View view;
        public ItemHeaderViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtEmail = (TextView) itemView.findViewById(R.id.txtEmail);
            imgAvatar = (ImageView) itemView.findViewById(R.id.imgAvatar);
            txtPoints = (TextView) itemView.findViewById(R.id.txtPoints);
            txtPointComplement = (TextView) itemView.findViewById(R.id.txtPointComplement);
            llCredits = (LinearLayout) itemView.findViewById(R.id.llCredits);
            llpuntoscreditos = (LinearLayout) itemView.findViewById(R.id.llpuntoscreditos);
            txtCredits = (MSTextView) itemView.findViewById(R.id.txtCredits);
            view = itemView;
        }
    }

    public static class ItemVersionMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        View view;
        public ItemVersionMesaHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            view = itemView;
        }
    }

    /**
     * Only references are kept. The header bind dereferences usuario without a null check, so it
     * must be non-null. A null pais makes the country row skip its binding.
     */
    public MSMenuAdapter(Activity activity, ArrayList<MSMenuItem> items, Usuario usuario, MSCountry pais) {
        this.items = items;
        this.activity = activity;
        this.usuario = usuario;
        this.pais = pais;
    }

    public void setListener(OnItemMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than ITEM, FOOTER, COUNTRY or VERSION, including TYPE_HEADER, falls
        // through to the header layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item, parent, false);
            ItemMesaHolder viewHolder = new ItemMesaHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_footer, parent, false);
            ItemFooterMesaHolder viewHolder = new ItemFooterMesaHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_COUNTRY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_country, parent, false);
            ItemCountryMesaHolder viewHolder = new ItemCountryMesaHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_VERSION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_version, parent, false);
            ItemVersionMesaHolder viewHolder = new ItemVersionMesaHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_header, parent, false);
            ItemHeaderViewHolder viewHolder = new ItemHeaderViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Entry mapping example: with 5 items, positions 2 to 6 bind items 0 to 4.
        if (viewHolder.getItemViewType() == TYPE_ITEM) {
            // Menu items start after the header and country rows
            final MSMenuItem item = items.get(position - 2);
            final ItemMesaHolder holder = (ItemMesaHolder) viewHolder;
            holder.txtTitle.setText(item.getTitle());
            holder.imgIco.setImageResource(item.getIcon());
            // The type code stored in the tag is what the click handler passes to the listener.
            // The handler is replaced on each bind, so a recycled row reports its current entry.
            holder.view.setTag(item.getType());
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (listener != null)
                        listener.onItemClickPosition(position);
                }
            });
            // Only type 7 shows a badge, with text taken from SessionStore. An empty string or "0"
            // hides the badge; "3", for example, shows 3. Other types hide it explicitly so that a
            // recycled holder does not keep a stale badge.
            if (item.getType() == 7) {
                String countNotifications = SessionStore.getInstance(MesaApp.getContext()).getBadgeNotifications();
                if (countNotifications.length() == 0 || countNotifications.compareTo("0") == 0) {
                    holder.frBadge.setVisibility(View.GONE);
                } else {
                    holder.frBadge.setVisibility(View.VISIBLE);
                    holder.txtBadge.setText(countNotifications);
                }
            } else {
                holder.frBadge.setVisibility(View.GONE);
            }

            // Recycled holders may still carry the bold font from a type-14 row, so the default
            // typeface is restored before the type-specific styling runs.
            holder.txtTitle.setTypeface(holder.defaultTypeface);
            // Type 14 uses salmon bold text and a fixed logo, and it clears the color filter so
            // the logo keeps its own colors. The other branches reapply the orange filter, which
            // re-tints a holder that last showed type 14.
            if (item.getType() == 14) {
                holder.txtTitle.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_new_salmon));
                Typeface typeface =  MSFontCache.getFont(activity.getApplicationContext(), "PublicSans-Bold.ttf");
                holder.txtTitle.setTypeface(typeface);
                holder.imgIco.setImageResource(R.drawable.logo_prime_menu);
                holder.imgIco.clearColorFilter();
            } else if (item.getType() == 9) {
                holder.txtTitle.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_new_orange));
                holder.imgIco.setColorFilter(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_orange_strong));
            } else {
                holder.txtTitle.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.black));
                holder.imgIco.setColorFilter(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_orange_strong));
            }

        } else if (viewHolder.getItemViewType() == TYPE_FOOTER) {
            final MSMenuItem item = items.get(position - 1);
            ItemFooterMesaHolder holder = (ItemFooterMesaHolder) viewHolder;
            holder.txtTitle.setText(item.getTitle());
        } else if (viewHolder.getItemViewType() == TYPE_COUNTRY) {
            ItemCountryMesaHolder holder = (ItemCountryMesaHolder) viewHolder;
            // With no country, the row keeps whatever a recycled holder showed before.
            if (pais == null) {
                return;
            }
            // For "PE" a local flag is set first. Glide then loads pais.getBandera() into the same
            // ImageView for every country, and that result replaces the local flag once it is
            // loaded.
            if (pais.getAbreviacion().compareTo("PE") ==0 ){
                holder.imgIco.setImageResource(R.drawable.app_peru_new);
            }
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .priority(Priority.HIGH);
            Glide.with(activity).load(pais.getBandera()).apply(options).into(holder.imgIco);
            holder.txtTitle.setText(pais.getAbreviacion());
            holder.txtTitle.setText(pais.getAbreviacion());
            // Tapping the country row fires onChangeCountry.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onChangeCountry();
                }
            });
        } else if (viewHolder.getItemViewType() == TYPE_VERSION) {
            ItemVersionMesaHolder holder = (ItemVersionMesaHolder) viewHolder;
            // The version row shows a fixed label built by concatenating literals; no data from
            // the model is involved.
            holder.txtTitle.setText("2.30.0" + "-" + 202506051 + "" + "");
        } else {
            ItemHeaderViewHolder holder = (ItemHeaderViewHolder) viewHolder;
            holder.txtTitle.setText(usuario.getNombre());
            holder.txtEmail.setText(usuario.getEmail());
            // getPoints() must be non-null. Points and the suffix string appear only when the text
            // is non-empty; otherwise both are cleared and hidden.
            if (usuario.getPoints().length() > 0) {
                holder.txtPoints.setText(usuario.getPoints());
                holder.txtPointComplement.setText(activity.getString(R.string.filter_puntos));
                holder.txtPoints.setVisibility(View.VISIBLE);
                holder.txtPointComplement.setVisibility(View.VISIBLE);
            } else {
                holder.txtPoints.setText("");
                holder.txtPointComplement.setText("");
                holder.txtPoints.setVisibility(View.GONE);
                holder.txtPointComplement.setVisibility(View.GONE);
            }

            // Credits text that contains an S in either case is shown as it is, and anything else
            // gets a prefix: "25.00" becomes "S/ 25.00", while "S/ 25.00" stays unchanged.
            if (usuario.getCredits() != null && !usuario.getCredits().isEmpty()) {
                if (usuario.getCredits().contains("S") || usuario.getCredits().contains("s")) {
                    holder.txtCredits.setText(usuario.getCredits());
                } else {
                    holder.txtCredits.setText("S/ " + usuario.getCredits());
                }
                holder.llCredits.setVisibility(View.VISIBLE);
            } else {
                holder.txtCredits.setText("");
                holder.llCredits.setVisibility(View.GONE);
            }
            // The points/credits block is shown only when the stored session country abbreviation
            // is "PE", whatever the pais field holds.
            if (SessionStore.getInstance(MesaApp.getContext()).getCountry().getAbreviacion().compareTo("PE") == 0) {
                holder.llpuntoscreditos.setVisibility(View.VISIBLE);
            } else {
                holder.llpuntoscreditos.setVisibility(View.GONE);
            }

            // These options, combining circle crop, center crop and high priority, are applied
            // only to the placeholder icon. The avatar URL branch uses a plain circle crop
            // instead.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .centerCrop()
                    .priority(Priority.HIGH);
            // A non-empty avatar URL is loaded with Glide and cropped to a circle.
            if  (usuario.getAvatar() != null && usuario.getAvatar().length() > 0) {
                Glide.with(activity).load(usuario.getAvatar()).apply(RequestOptions.circleCropTransform()).into(holder.imgAvatar);
            } else {
                // With no avatar, the first letter of the name is drawn in upper case on a
                // generated bitmap. For example, "maria" gives "M".
                String initial = "";
                String name = usuario.getNombre();
                if (name != null && !name.isEmpty()) {
                    initial = name.substring(0, 1).toUpperCase();
                    int size = 100; // puedes ajustar el tamaño

                    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    // 🎨 Fondo
                    Paint paintBg = new Paint();
                    paintBg.setColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_orange_strong));
                    paintBg.setStyle(Paint.Style.FILL);
                    paintBg.setAntiAlias(true);

                    // The circle's center and radius are both half the side, so it fills the
                    // 100×100 bitmap edge to edge.
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paintBg);

                    // 🔤 Texto
                    Paint paintText = new Paint();
                    paintText.setAntiAlias(true);
                    paintText.setColor(Color.WHITE);
                    paintText.setTextSize(40);
                    paintText.setTextAlign(Paint.Align.CENTER);

                    // Centrar texto vertical
                    Paint.FontMetrics fm = paintText.getFontMetrics();
                    // The baseline is moved so the glyph box is centered vertically, because
                    // ascent is negative. For example, with an ascent of -37 and a descent of 10,
                    // y = 50 - (-27)/2 = 63.5.
                    float y = size / 2f - (fm.ascent + fm.descent) / 2;

                    canvas.drawText(initial, size / 2f, y, paintText);

                    holder.imgAvatar.setImageBitmap(bitmap);

                } else {
                    // si no hay nombre, muestra un ícono por defecto
                    Glide.with(activity)
                            .load(R.drawable.ic_person_black_48dp)
                            .apply(options)
                            .into(holder.imgAvatar);
                }
            }
        }
    }

    /**
     * With 5 items the count is 8: the header, the country row, 5 entries and the version row.
     */
    @Override
    public int getItemCount() {
        // Add 3: header, country row and version row
        return items.size() + 2 + 1;
    }

    /**
     * With 5 items, position 0 is the header, 1 is the country row, 7 (items.size() + 2) is the
     * version row, and positions 2 to 6 are entries. With an empty list, position 2 is the version
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }  else if (position == 1) {
            return TYPE_COUNTRY;
        } else if (position == items.size() + 2) {
            return TYPE_VERSION;
        } else {
            return TYPE_ITEM;
        }
    }
}

/*
 * Shows cards built from MSPickUpPillsResponse items, each with a photo, title and extract, and
 * opens the item's link when its card is tapped. setPills supplies the list and must run before
 * the RecyclerView asks for the item count.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.client.MesaApp;

public class MSPillsAdapter extends RecyclerView.Adapter<MSPillsAdapter.MSPillsViewHolder>{

    private ArrayList<MSPickUpPillsResponse> msPickUpPills;
    private Context context;
    int item ;

    @Override
    public MSPillsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pills,parent,false);
        MSPillsViewHolder viewHolder = new MSPillsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MSPillsViewHolder holder, final int position) {

        // An empty photo string clears the image and paints a solid background instead, so a
        // recycled view keeps no old picture.
        if(!msPickUpPills.get(position).getPhoto().equals("")){
            DeviceUtil.setImageUrl(holder.pillsPhoto, msPickUpPills.get(position).getPhoto());

        }else{
            holder.pillsPhoto.setImageDrawable(null);
            holder.pillsPhoto.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(),
                R.color.mesa_menu_background_reserva));
        }

        holder.pillsTitle.setText(msPickUpPills.get(position).getTitle());

        holder.pillsExtract.setText(msPickUpPills.get(position).getExtract());

        holder.pillsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is parsed as a URI and handed to ACTION_VIEW, leaving the choice of app
                // to the system.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msPickUpPills.get(position).getLink()));

                context.startActivity(browserIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so it must already have been given through setPills.
        return this.msPickUpPills.size();
    }

    public MSPillsAdapter(Context context, int item){
        this.context = context;
        this.item = item;

    }

    /**
     * Replaces the list reference only; the change is not announced to the RecyclerView here.
     */
    public void setPills(ArrayList<MSPickUpPillsResponse> msPickUpPills){
        this.msPickUpPills = msPickUpPills;
    }


    public class MSPillsViewHolder extends RecyclerView.ViewHolder {

        CardView pillsCardView;
        ImageView pillsPhoto;
        TextView pillsTitle;
        TextView pillsExtract;

        public MSPillsViewHolder(View itemView) {
            super(itemView);

            pillsCardView = (CardView)itemView.findViewById(R.id.pillsCardView);
            pillsPhoto = (ImageView)itemView.findViewById(R.id.pillsPhoto);
            pillsTitle = (TextView)itemView.findViewById(R.id.pillsTitle);
            pillsExtract =(TextView)itemView.findViewById(R.id.pillsExtract);

        }
    }


}

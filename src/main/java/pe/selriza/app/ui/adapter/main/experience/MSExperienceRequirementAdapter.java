/*
 * Shows the requirements of an experience one row each, binding the name and detail from the list
 * passed in. The row count is the list size, so the list must not be null.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceRequirement;

/**
 * Lists the requirements of an experience, each with its name and detail.
 */
public class MSExperienceRequirementAdapter extends RecyclerView.Adapter<MSExperienceRequirementAdapter.ItemViewHolder> {

    /**
     * Held by reference; the adapter neither copies nor changes it, so the caller adds rows and
     * notifies.
     */
    private ArrayList<MSExperienceRequirement> arrayList;

    public MSExperienceRequirementAdapter(ArrayList<MSExperienceRequirement> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_requirement, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MSExperienceRequirement requirement = arrayList.get(position);
        holder.txtName.setText(requirement.getName());
        holder.txtDetail.setText(requirement.getDetail());
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so pass an empty list when there are no requirements.
        return arrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDetail;

        /**
         * Looks up the two texts once per row view, so binding only has to set text.
         */
        public ItemViewHolder(@NonNull View convertView) {
            super(convertView);
            txtName = convertView.findViewById(R.id.txtName);
            txtDetail = convertView.findViewById(R.id.txtDetail);
        }
    }
}

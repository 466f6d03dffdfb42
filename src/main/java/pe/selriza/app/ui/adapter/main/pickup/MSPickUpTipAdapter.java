/*
 * Builds a tip picker with a "no tip" row first, one row for each preset in tipsData, and a final
 * row for a custom amount. The current choice lives in two strings, tipPercent and tipString. Each
 * click or focus handler sets one of them, clears the other and reports through TipListener. A row
 * is shown as the choice by being disabled. The handlers do not redraw the list themselves. Only
 * setTipString and setTipPercent call notifyDataSetChanged, so a caller passes the choice back
 * through them to make the rows update.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSTipData;

public class MSPickUpTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position layout is none at 0, presets at 1 to n, and custom at n + 1.
     */
    private static final int TYPE_NONE = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_CUSTOM = 3;
    private ArrayList<MSTipData> tipsData;
    private TipListener tipListener;

    /**
     * Both strings must stay non-null, because binding calls isEmpty and compareTo on them. An
     * empty string means no value of that kind is chosen.
     */
    private String tipString = "";
    private String tipPercent = "";

    public String getTipString() {
        return tipString;
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
        notifyDataSetChanged();
    }

    public String getTipPercent() {
        return tipPercent;
    }

    public void setTipPercent(String tipPercent) {
        this.tipPercent = tipPercent;
        notifyDataSetChanged();
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        void onPercentTip(String percent);

        void onCustomTip(String monto);
    }

    public MSPickUpTipAdapter(ArrayList<MSTipData> tipsData, TipListener tipListener) {
        this.tipsData = tipsData;
        this.tipListener = tipListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With three presets, position 0 is none, positions 1 to 3 are presets, and position 4 (3
        // + 1) is custom.
        if (position == 0) {
            return TYPE_NONE;
        } else if ((position - 1) == tipsData.size()) {
            return TYPE_CUSTOM;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // El tipo sin propina
        if (viewType == TYPE_NONE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_none, parent, false);
            return new TipItemViewHolder(view);
        }

        // El tipo item
        else if (viewType == TYPE_ITEM) {
            // Preset rows reuse the no-tip layout and holder; only the bound texts differ.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_none, parent, false);
            return new TipItemViewHolder(view);
        }

        // El tipo custom
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_custom, parent, false);
        return new TipCustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // El tipo sin propina
        if (viewHolder.getItemViewType() == TYPE_NONE) {
            final TipItemViewHolder holder = (TipItemViewHolder) viewHolder;
            holder.txtItem.setText("Sin");
            holder.txtName.setText("Propina");
            // Choosing no tip clears both strings and reports an empty amount through onCustomTip,
            // not onPercentTip.
            holder.view.setOnClickListener(view -> {
                tipPercent = "";
                tipString = "";
                if (tipListener != null) {
                    tipListener.onCustomTip("");
                }
            });
            // Disabled marks the current choice. This row is enabled only while a percentage is
            // chosen or tipString holds something other than "" or "0".
            holder.viewTip.setEnabled(!tipPercent.isEmpty() || (!tipString.isEmpty() && tipString.compareTo("0") != 0));
            holder.txtItem.setEnabled(!tipPercent.isEmpty() || (!tipString.isEmpty() && tipString.compareTo("0") != 0));
            holder.txtName.setEnabled(!tipPercent.isEmpty() || (!tipString.isEmpty() && tipString.compareTo("0") != 0));
            return;
        }

        // El tipo item
        else if (viewHolder.getItemViewType() == TYPE_ITEM) {

            // Shifts by one to skip the no-tip row, so position 1 reads tipsData index 0.
            final MSTipData data = tipsData.get(i-1);
            final TipItemViewHolder holder = (TipItemViewHolder) viewHolder;
            holder.txtItem.setText(data.getPercentString());
            holder.txtName.setText(data.getAmountCurrency());
            holder.view.setTag(data);
            holder.view.setOnClickListener(view -> {
                MSTipData data1 = (MSTipData) view.getTag();
                // The percent is kept in its String.valueOf form. Callers of setTipPercent must
                // pass the same text, or the compare below never matches.
                tipPercent = (String.valueOf(data1.getPercent()));
                tipString = "";
                if (tipListener != null) {
                    tipListener.onPercentTip(String.valueOf(data1.getPercent()));
                }
            });
            // Disables, and so marks, only the row whose percent text equals tipPercent.
            holder.viewTip.setEnabled(tipPercent.compareTo(String.valueOf(data.getPercent())) != 0);
            holder.txtItem.setEnabled(tipPercent.compareTo(String.valueOf(data.getPercent())) != 0);
            holder.txtName.setEnabled(tipPercent.compareTo(String.valueOf(data.getPercent())) != 0);
            return;
        }

        // El tipo custom

        final TipCustomViewHolder holder = (TipCustomViewHolder) viewHolder;
        // Rebinding rewrites the field from tipString. Text that has not yet been committed by
        // losing focus is replaced.
        holder.tipEditText.setText(tipString);

        // "0" counts as no amount, as in the no-tip row. The row is disabled, and so marked, only
        // once tipString holds another value.
        holder.viewTip.setEnabled(tipString.isEmpty() || tipString.compareTo("0") == 0);
    }

    @Override
    public int getItemCount() {
        // Extra rows for the no-tip entry and the custom entry.
        return tipsData.size()+2;
    }

    public class TipItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        View viewTip;
        TextView txtItem;
        TextView txtName;

        public TipItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            viewTip = itemView.findViewById(R.id.viewTip);
            txtItem = (TextView) itemView.findViewById(R.id.txtItem);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    public class TipCustomViewHolder extends RecyclerView.ViewHolder {

        View view;
        View viewTip;
        EditText tipEditText;

        public TipCustomViewHolder(View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.viewContent);
            viewTip = itemView.findViewById(R.id.viewTip);
            tipEditText = (EditText) itemView.findViewById(R.id.tipEditText);
            // Set once for each holder. Because TipCustomViewHolder is an inner class, the
            // listener writes the adapter's fields directly. The amount is committed only when the
            // field loses focus, and the raw text is passed on without any numeric check.
            tipEditText.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    tipString = tipEditText.getText().toString();
                    tipPercent = "";
                    if (tipListener != null) {
                        tipListener.onCustomTip(tipString);
                    }
                }
            });
        }
    }
}

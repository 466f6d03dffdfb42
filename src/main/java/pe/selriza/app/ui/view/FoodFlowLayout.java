/*
 * A vertical layout holds horizontal rows of tappable food-type labels. Each tap toggles the
 * label's selected state, recolors every label in items, adds or removes its TipoComida in
 * tipoComidaSet, and fires a callback. Callers build rows with addLinearLayout, attach a
 * FoodFlowListener to each label and put the label in items. items and the set are shared state
 * used by updateColor and by state saving and restoring. Restoring replays clicks on labels whose
 * ids were saved, so items must already be filled when the state is restored.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pe.selriza.app.util.MatUtil;
import pe.selriza.server.model.TipoComida;

public class FoodFlowLayout extends LinearLayout {

    /**
     * This is the color for unselected labels. It stays 0 unless a caller sets it, and an int
     * color of 0 is fully transparent.
     */
    public int colorUnseleted;

    public FoodFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
    }

    public interface FoodFlowSeleted {
        void onComidaSelected(FoodFlowLayout flowLayout, View view, TipoComida tipoComida);
        void onComidaUnselected(FoodFlowLayout flowLayout, View view, TipoComida tipoComida);

        /**
         * This no-op default keeps flowSeleted non-null, so clicks need no null check. It is one
         * constant shared by every layout that has no listener set.
         */
        FoodFlowSeleted foodFlowSeleted = new FoodFlowSeleted() {
            @Override
            public void onComidaSelected(FoodFlowLayout flowLayout, View view, TipoComida tipoComida) {}

            @Override
            public void onComidaUnselected(FoodFlowLayout flowLayout, View view, TipoComida tipoComida) {}
        };
    }

    private FoodFlowSeleted flowSeleted = FoodFlowSeleted.foodFlowSeleted;
    /**
     * Callers fill this, each label tagged with its TipoComida; only TextViews in it are recolored
     * by updateColor.
     */
    public final List<TextView> items = new ArrayList<>();
    /**
     * FoodFlowListener adds the chosen entries here and removes them again, so removal depends on
     * how TipoComida defines equality.
     */
    public Set<TipoComida> tipoComidaSet = new HashSet<>();
    private int colorSeleted;

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        // The set is copied into a list because a Bundle stores lists, not sets, which also means
        // TipoComida must be Parcelable for this call to compile.
        bundle.putParcelableArrayList("selected_ids", new ArrayList<>(tipoComidaSet));
        bundle.putInt("selected_text_colour", colorSeleted);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            ArrayList<TipoComida> parcelable = bundle.getParcelableArrayList("selected_ids");
            // A missing list keeps the current set rather than clearing it. Otherwise each label
            // whose id was saved is tapped again, so it shows as chosen and the set holds the
            // labels' own entries.
            if (parcelable != null) {
                tipoComidaSet = new HashSet<>();
                for (TextView textView : items)
                    for (TipoComida tipoComida : parcelable)
                        if (tipoComida.getId() == ((TipoComida) textView.getTag()).getId()) textView.performClick();
            }
            colorSeleted = bundle.getInt("selected_text_colour");
            super.onRestoreInstanceState(bundle.getParcelable("super_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public void setSelectedTextColor(int color) {
        colorSeleted = color;
        // Labels are recolored at once, so labels that are already selected take on the new color.
        updateColor();
    }

    private void updateColor() {
        for (TextView textView : items) {
            textView.setTextColor(textView.isSelected() ? colorSeleted : colorUnseleted);
        }
    }

    public void setOnComidaClickListener(FoodFlowSeleted foodFlowSeleted) {
        flowSeleted = foodFlowSeleted;
    }

    /**
     * This creates one centered horizontal row with MatUtil.interpolation(8) of padding above and
     * below, appends it to the given layout, and returns it so the caller can add labels to it.
     */
    public static LinearLayout addLinearLayout(FoodFlowLayout discoverGenresFlowLayout) {
        LinearLayout linearLayout = new LinearLayout(discoverGenresFlowLayout.getContext());
        int px8 = MatUtil.interpolation(8);
        linearLayout.setPadding(0, px8, 0, px8);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        discoverGenresFlowLayout.addView(linearLayout);
        return linearLayout;
    }

    public static class FoodFlowListener implements OnClickListener {

        final FoodFlowLayout flowLayout;
        final TipoComida tipoComida;

        public FoodFlowListener(FoodFlowLayout flowLayout, TipoComida tipoComida) {
            this.flowLayout = flowLayout;
            this.tipoComida = tipoComida;
        }

        @Override
        public final void onClick(View view) {
            // The state is toggled before recoloring, and updateColor only touches labels in
            // items, so a tapped label that is not in items keeps its color.
            view.setSelected(!view.isSelected());
            flowLayout.updateColor();
            // The branch follows the new state: a first tap selects the label, adds its entry and
            // calls onComidaSelected, and a second tap removes the entry and calls
            // onComidaUnselected.
            if (view.isSelected()) {
                flowLayout.tipoComidaSet.add(tipoComida);
                flowLayout.flowSeleted.onComidaSelected(flowLayout, view, tipoComida);
            } else {
                flowLayout.tipoComidaSet.remove(tipoComida);
                flowLayout.flowSeleted.onComidaUnselected(flowLayout, view, tipoComida);
            }
        }
    }

}

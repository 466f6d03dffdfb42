/*
 * Makes one calendar_cell per entry of daysOfMonth and passes the shared listener to each view
 * holder for its clicks. A cell is enabled when its text is in enabledDays, and it gets the orange
 * background and white text only when it is also the selected text; other enabled cells are black,
 * disabled ones gray.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;

/**
 * Day cells of one month for RobotoCalendarView. Blank texts fill the cells before the 1st; only
 * the enabled days take clicks, and the selected day is highlighted.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

    /**
     * Day numbers as plain text, e.g. "7", so enabledDays and selectedDay must use the same form.
     */
    private final ArrayList<String> daysOfMonth;
    private final ArrayList<String> enabledDays;
    /**
     * May be null; then no cell is highlighted.
     */
    private final String selectedDay;
    private final OnItemListener onItemListener;

    public CalendarAdapter(ArrayList<String> daysOfMonth, ArrayList<String> enabledDays, String selectedDay, OnItemListener onItemListener) {
        this.daysOfMonth = daysOfMonth;
        this.enabledDays = enabledDays;
        this.selectedDay = selectedDay;
        this.onItemListener = onItemListener;
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_cell, parent, false);
        return new CalendarViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        String day = daysOfMonth.get(position);
        boolean enabled = enabledDays.contains(day);
        // A selected day that is not enabled, such as a past one, is drawn as disabled.
        boolean selected = enabled && day.equals(selectedDay);

        holder.dayOfMonth.setText(day);
        holder.itemView.setEnabled(enabled);
        // Background 0 removes it, so a reused cell loses an earlier highlight.
        holder.llCell.setBackgroundResource(selected ? R.drawable.background_adapter_orange_allborders : 0);
        int color = selected ? R.color.white : enabled ? R.color.black : R.color.mesa_new_gray;
        holder.dayOfMonth.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
    }

    @Override
    public int getItemCount() {
        return daysOfMonth.size();
    }

    public interface OnItemListener {
        void onItemClick(int position, String dayText);
    }
}

/*
 * Holds the views of one calendar day cell and forwards a tap anywhere on the cell to a
 * CalendarAdapter.OnItemListener, passing the adapter position and the day text shown in the cell.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public final TextView dayOfMonth;
    public final LinearLayoutCompat llCell;
    private final pe.selriza.app.ui.fragment.main.reservation.local.CalendarAdapter.OnItemListener onItemListener;

    public CalendarViewHolder(@NonNull View itemView, pe.selriza.app.ui.fragment.main.reservation.local.CalendarAdapter.OnItemListener onItemListener)
    {
        super(itemView);
        dayOfMonth = itemView.findViewById(R.id.cellDayText);
        this.onItemListener = onItemListener;
        // The holder is the click listener for the whole item view, so onClick runs for a tap on
        // any part of the cell.
        itemView.setOnClickListener(this);
        llCell = itemView.findViewById(R.id.llCell);
    }

    @Override
    public void onClick(View view)
    {
        // getAdapterPosition is read when the tap happens, so the position is the cell's current
        // place in the adapter rather than the place it had when bound.
        onItemListener.onItemClick(getAdapterPosition(), (String) dayOfMonth.getText());
    }
}

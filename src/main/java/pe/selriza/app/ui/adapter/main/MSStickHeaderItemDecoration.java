/*
 * Paints a floating copy of the current group header over the list after the rows are drawn.
 * onDrawOver steps back through adapter positions from the top visible row to find its header. It
 * binds that header into one reused holder through getHeader, then shifts the copy up when the
 * next header reaches it. headerPosition caches which header the holder shows, and the adapter
 * observer resets it on any data change so the holder is rebound.
 */
package pe.selriza.app.ui.adapter.main;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the group under the top row over the list, so it stays visible while its
 * locals scroll. The next header pushes it up as it arrives.
 */
public class MSStickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final MSKatLocalAdapter adapter;
    /**
     * The single holder for the floating header, created on the first draw and rebound whenever
     * the group changes.
     */
    private RecyclerView.ViewHolder headerHolder;
    /**
     * The adapter position currently bound into headerHolder; NO_POSITION forces a rebind on the
     * next draw.
     */
    private int headerPosition = RecyclerView.NO_POSITION;

    public MSStickHeaderItemDecoration(MSKatLocalAdapter adapter) {
        this.adapter = adapter;
        // Every kind of change resets the cache, because positions may shift and the bound text
        // may be stale.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headerPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headerPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headerPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                headerPosition = RecyclerView.NO_POSITION;
            }
        });
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Child 0 is the topmost laid-out row, so an empty list draws nothing.
        View topChild = parent.getChildAt(0);
        if (topChild == null)
            return;
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION)
            return;

        int position = topPosition;
        // Walks back to the nearest header at or above the top row; for example, top row 5 with
        // headers at 0 and 3 stops at 3. When there is no header above, nothing is drawn.
        while (position >= 0 && !adapter.isHeader(position))
            position--;
        if (position < 0)
            return;

        View header = getHeader(parent, position);

        // the next header, if it reaches the bottom of this one, pushes it up
        int offset = 0;
        // Looks for a later header whose top lies inside the floating copy; for example, a header
        // height of 60 and a next-header top of 40 give an offset of -20, which lifts the copy 20
        // pixels.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition != RecyclerView.NO_POSITION
                    && adapter.isHeader(childPosition) && child.getTop() > 0
                    && child.getTop() < header.getHeight()) {
                offset = child.getTop() - header.getHeight();
                break;
            }
        }

        // save and restore keep the translation from affecting later drawing on the same canvas.
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
    }

    private View getHeader(RecyclerView parent, int position) {
        // The holder takes the view type of the first header drawn, which is always TYPE_HEADER
        // because position was found through isHeader.
        if (headerHolder == null)
            headerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        if (headerPosition != position) {
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View header = headerHolder.itemView;
        // The header is not attached to the RecyclerView, so it is measured and laid out by hand
        // at the parent's width less its padding, with the height its layout params ask for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), params.height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}

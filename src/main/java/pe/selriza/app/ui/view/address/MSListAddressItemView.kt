/*
 * Builds a vertical list of address rows from MSUserAddress items and lets the user pick one. Each
 * row is tagged with its index. A tap stores the chosen address in itemSeleted, reports the index
 * to listener, and then hides every other row. clearItems shows all rows again and drops the
 * selection without notifying listener.
 */
package pe.selriza.app.ui.view.address

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import androidx.core.view.children
import pe.selriza.app.domain.pickup.MSUserAddress

class MSListAddressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    var items: List<MSUserAddress> = listOf()


    var listener: ListAddressItemViewListener? = null

    var itemSeleted: MSUserAddress? = null

    fun initList(items: List<MSUserAddress>) {
        // Rebuilding from scratch means repeated calls never stack old rows.
        removeAllViews()
        orientation = VERTICAL
        this.items = items

        items.forEachIndexed { index, item ->
            val itemView = MSAddressItemView(context)
            itemView.textNormal = "${item.streetName} ${item.streetNumber}"
            itemView.textBold = item.alias
            // updateItems compares against this tag to decide which row stays visible.
            itemView.tag = index
            addView(itemView)
            itemView.setOnClickListener {
                // This reads the list passed to this call, captured by the lambda, not the
                // property.
                itemSeleted = items[index]
                listener?.onItemListPosition(index)

                updateItems(index)
            }

            // A click on the last row is simulated, so a non-empty list starts with its last
            // address selected and shown alone; the listener hears of it only if it was set before
            // initList.
            if (index == items.size-1) {
                itemView.performClick()
            }
        }
    }

    // Only the selected address stays visible
    private fun updateItems(mTag: Int) {
        Log.i("loglog", "updateItems")
        children.forEach { item ->

            if (item is MSAddressItemView) {
                item.visibility =
                    if (item.tag == mTag) {
                        VISIBLE
                    } else {
                        GONE
                    }
            }
        }
    }

    fun clearItems() {
        itemSeleted = null
        children.forEach { item ->
            if (item is MSAddressItemView) {
                item.visibility = VISIBLE
            }
        }
    }

}

/*
 * A compound view inflates the tip-item layout into itself and keeps references to its content
 * container, tip marker, title and detail text. Callers fill the public text fields directly, and
 * a single setEnabled call on the outer view also sets the enabled state of those four inner
 * views.
 */
package pe.selriza.app.ui.view.tips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import pe.selriza.R

class MSTipItemView: FrameLayout {

    private val root: View
    private val viewTip: View
    var txtTitle: AppCompatTextView
    var txtDetail: AppCompatTextView

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attrs, defStyleAttr) {
        // With this as the parent, the layout is attached to this FrameLayout, and the returned
        // view is used to look up the children.
        val root = inflate(context, R.layout.view_item_tip, this)
        this.root = root.findViewById<View>(R.id.viewContent)
        this.viewTip = root.findViewById<View>(R.id.viewTip)
        txtTitle = root.findViewById(R.id.txtTitle)
        txtDetail = root.findViewById(R.id.txtDetail)

    }

    /**
     * A plain View.setEnabled only changes this view, so each child is updated here to keep its
     * look in step with the outer view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        root.isEnabled = enabled
        viewTip.isEnabled = enabled
        txtTitle.isEnabled = enabled
        txtDetail.isEnabled = enabled
    }

}

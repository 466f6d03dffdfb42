/*
 * Inflates the custom-tip cell and exposes its root, tip area and edit text so the parent list can
 * attach click and focus handlers. The edit text and tip area are made non-focusable, so a tap
 * reaches their click listeners instead of giving the field focus for typing. setEnabled forwards
 * the state to the root and tip area, but not to the edit text.
 */
package pe.selriza.app.ui.view.tips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import pe.selriza.R

class MSCustomTipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    val mRoot: View
    val viewTip: View
    var tipEditText: AppCompatEditText

    init {
        val layout = inflate(context, R.layout.view_item_tip_custom, this)
        mRoot = layout.findViewById(R.id.viewContent)
        viewTip = layout.findViewById(R.id.viewTip)
        tipEditText = layout.findViewById(R.id.tipEditText)

        tipEditText.isFocusable = false
        viewTip.isFocusableInTouchMode = false


        viewTip.isFocusable = false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mRoot.isEnabled = enabled
        viewTip.isEnabled = enabled
    }
}

/*
 * Inflates the same layout as MSCustomTipItemView but keeps the focus settings the layout defines,
 * so its edit text is not made non-focusable here. Only the edit text is exposed publicly.
 * setEnabled forwards the state to the root and tip area.
 */
package pe.selriza.app.ui.view.tips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import pe.selriza.R

class MSDialogTipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private val root: View
    private val viewTip: View
    var tipEditText: AppCompatEditText

    init {
        val layout = inflate(context, R.layout.view_item_tip_custom, this)
        root = layout.findViewById(R.id.viewContent)
        viewTip = layout.findViewById(R.id.viewTip)
        tipEditText = layout.findViewById(R.id.tipEditText)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        root.isEnabled = enabled
        viewTip.isEnabled = enabled
    }
}

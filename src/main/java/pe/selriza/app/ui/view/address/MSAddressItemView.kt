/*
 * Shows one address as a single line in which an alias prefix is drawn in a bold face and the rest
 * in a regular face, both loaded from app assets. Setting either textBold or textNormal rebuilds
 * the whole styled string from the new value and the other property's stored value, so they can be
 * set in any order. The shown text and the plain text property follow the same spacing rule. The
 * init block must inflate the layout before any setter runs, since both setters write to
 * txtAddress.
 */
package pe.selriza.app.ui.view.address

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import pe.selriza.R
import pe.selriza.app.util.CustomTypefaceSpan

class MSAddressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Both faces are created once per view, before init runs, and are reused by every rebuild of
     * the text.
     */
    private val fontBold: Typeface =
        Typeface.createFromAsset(context.assets, context.getString(R.string.font_publicsans_bold))
    private val fontNormal: Typeface =
        Typeface.createFromAsset(context.assets, context.getString(R.string.font_publicsans_regular))

    private val root: View
    var txtAddress: AppCompatTextView


    var textNormal: String = ""
        set(value) {
            // A separating space is added only when there is a bold part, and it goes inside the
            // regular span, so an empty alias leaves no leading blank.
            val space = if (textBold.isEmpty()) "" else " "

            val spanStringBold = SpannableString(textBold)
            spanStringBold.setSpan(CustomTypefaceSpan(fontBold), 0, spanStringBold.length, 0)

            val spanStringNormal = SpannableString(space + value)
            spanStringNormal.setSpan(CustomTypefaceSpan(fontNormal), 0, spanStringNormal.length, 0)

            // For example, bold "Home" and normal "Av. Lima 12" give "Home Av. Lima 12", with only
            // "Home" in the bold face.
            txtAddress.setText(TextUtils.concat(spanStringBold, spanStringNormal))
            field = value
        }

    var textBold: String = ""
        set(value) {
            val space = if (value.isEmpty()) "" else " "

            val spanStringBold = SpannableString(value)
            spanStringBold.setSpan(CustomTypefaceSpan(fontBold), 0, spanStringBold.length, 0)

            // The stored textNormal is used here, so setting the alias after the street keeps the
            // street text.
            val spanStringNormal = SpannableString(space + textNormal)
            spanStringNormal.setSpan(CustomTypefaceSpan(fontNormal), 0, spanStringNormal.length, 0)

            txtAddress.setText(
                TextUtils.concat(
                    spanStringBold,
                    spanStringNormal
                )
            )

            field = value
        }

    /**
     * Plain form of the shown text; for example, an empty alias with "Av. Lima 12" gives just "Av.
     * Lima 12".
     */
    val text: String
        get() {
            return textBold + (if (textBold.isEmpty()) "" else " ") + textNormal
        }

    init {
        val layout = inflate(context, R.layout.address_item_view, this)
        root = layout.findViewById(R.id.viewContent)
        txtAddress = layout.findViewById(R.id.txtAddress)
    }

    /**
     * Passes the enabled state to the inflated content view so that child follows this view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        root.isEnabled = enabled
    }
}

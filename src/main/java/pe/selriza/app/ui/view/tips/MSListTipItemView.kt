/*
 * Lays out a horizontal row of preset tip cells followed by one wider custom-tip cell, and reports
 * the user's choice through listener. A tap on a preset stores it in itemSeleted, sends its index
 * and disables that cell to mark it. The custom cell opens a dialog whose entered text is sent as
 * onTipAmount, and focus loss on its edit text sends the same kind of amount. tipText holds the
 * custom amount as a whole-number string and is mirrored into the custom cell once initList has
 * created it.
 */
package pe.selriza.app.ui.view.tips

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import pe.selriza.R
import pe.selriza.app.domain.pickup.MSTipData

class MSListTipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    var items: List<MSTipData> = listOf()


    var listener: ListTipItemViewListener? = null

    var itemSeleted: MSTipData? = null

    var customTipItemView: MSCustomTipItemView? = null

    var tipText: String = ""
        set(value) {
            if (value.isNotEmpty()) {
                val valToInt = (value.toDouble()).toInt()
                customTipItemView?.tipEditText?.setText("${valToInt}")
                field = valToInt.toString()
            } else {
                // Before initList, customTipItemView is null, so only the field is stored;
                // initList copies it into the new cell later.
                customTipItemView?.tipEditText?.setText(value)
                field = value
            }
        }

    fun initList(items: List<MSTipData>) {
        removeAllViews()
        orientation = HORIZONTAL
        this.items = items

        // One weight per tip item plus two for the custom tip view
        weightSum = (items.size + 2).toFloat()

        items.forEachIndexed { index, item ->

            val itemView = MSTipItemView(context)
            itemView.txtTitle.text = item.percentString
            itemView.txtDetail.text = item.amountCurrency
            itemView.tag = index
            // Zero width with weight 1 lets the weights split the row; with three presets the
            // weight sum is 5, so each preset gets a fifth and the custom cell two fifths.
            addView(itemView, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

            itemView.setOnClickListener {
                itemSeleted = items[index]
                listener?.onItemListPosition(index)

                // Unlike the address list, cells stay visible here; the tapped one is disabled and
                // the others are enabled.
                updateItems(index)
            }
        }


        customTipItemView = MSCustomTipItemView(context)

        customTipItemView?.tipEditText?.setText(tipText)

        // When the edit text loses focus, its current content is reported as the tip amount.
        customTipItemView?.tipEditText?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    listener?.onTipAmount(customTipItemView?.tipEditText?.text.toString())
                }
            }

        customTipItemView?.mRoot?.setOnClickListener {
            openDialog()
        }

        customTipItemView?.tipEditText?.setOnClickListener {
            openDialog()
        }

        // The tag lies past the last preset index, and updateItems and clearItems act only on
        // MSTipItemView children, so this cell is never disabled by them.
        customTipItemView?.tag = items.size
        addView(
            customTipItemView,
            LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f)
        )

    }

    /**
     * Disables the preset cell whose tag equals mTag and enables every other preset cell.
     */
    fun updateItems(mTag: Int) {
        Log.i("loglog", "updateItems")
        children.forEach { item ->

            if (item is MSTipItemView) {
                item.isEnabled = !(item.tag == mTag)
            }
        }
    }

    /**
     * Resets visibility and re-enables every tip, undoing the selection state set by updateItems.
     */
    fun clearItems() {
        // Neither listener nor tipText is touched, so the custom amount stays as it was.
        itemSeleted = null
        children.forEach { item ->
            if (item is MSTipItemView) {
                item.visibility = VISIBLE
                item.isEnabled = true
            }
        }
    }


    /**
     * A new dialog is built on each call and prefilled with tipText. The send button dismisses it
     * and passes the raw, unparsed text to onTipAmount. Cancelling sends nothing. tipText and the
     * custom cell change only if the listener sets tipText.
     */
    fun openDialog() {
        val dialog = Dialog(context, R.style.AppTheme_Dialog)
        dialog.setContentView(R.layout.dialog_tip)
        dialog.setCancelable(true)
        dialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val btnEnviar: Button = dialog.findViewById(R.id.button_enviar) as Button
        val editTextTip: EditText = dialog.findViewById(R.id.editTextTip) as EditText

        editTextTip.setText(tipText)

        btnEnviar.setOnClickListener {
            val msgStr = editTextTip.text.toString()
            dialog.dismiss()
            listener?.onTipAmount(msgStr)
        }

        dialog.show()
    }

}

package pe.selriza.app.ui.view.tips

/**
 * Callbacks for a tapped preset tip index and a custom tip amount string.
 */
interface ListTipItemViewListener {
    fun onItemListPosition(position: Int)
    fun onTipAmount(amount: String)
}

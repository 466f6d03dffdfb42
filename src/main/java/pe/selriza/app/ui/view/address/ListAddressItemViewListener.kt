/*
 * Receives the index of the address row the user tapped.
 */
package pe.selriza.app.ui.view.address

interface ListAddressItemViewListener {
    fun onItemListPosition(position: Int)
}

/*
 * Emits the NetworkResult.Loading marker into the flow and does nothing else.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<*>>.emitUpdateAddressLoading() {
    emit(NetworkResult.Loading)
}

/*
 * Emits the loading marker, which carries no data, into the collecting flow.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.mvvm.shared.NetworkResult

internal suspend fun FlowCollector<NetworkResult<*>>.selectTypeLocalLoading() {
    emit(NetworkResult.Loading)
}

/*
 * Emits only the NetworkResult.Loading state into the receiving flow collector.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.addDeliveryItemLoading(
) = emit(NetworkResult.Loading)

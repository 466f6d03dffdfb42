/*
 * Emits an error result into the flow collector, wrapping whatever processThrowable makes of the
 * given throwable.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.addDeliveryItemError(
    error: Throwable
) = emit(NetworkResult.Error(processThrowable(error)))

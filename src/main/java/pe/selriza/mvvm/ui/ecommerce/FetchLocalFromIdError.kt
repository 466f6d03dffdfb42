/*
 * Emits an error result into the flow collector, with the cause first passed through
 * processThrowable.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.fetchLocalFromIdError(
    cause: Throwable
) = emit(NetworkResult.Error(processThrowable(cause)))

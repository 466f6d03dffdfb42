/*
 * Emits a NetworkResult.Error into the flow collector, built from processThrowable applied to the
 * error.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.fetchPlaceFromGoogleError(
    error: Throwable
) = emit(NetworkResult.Error(processThrowable(error)))

/*
 * Wraps a throwable into an error result through processThrowable and emits it into the flow.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult

internal suspend fun FlowCollector<NetworkResult<*>>.selectTypeLocalError(e: Throwable) {
    emit(NetworkResult.Error(processThrowable(e)))
}

/*
 * Turns a caught Throwable into a NetworkResult.Error through processThrowable and emits it into
 * the collecting flow.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<*>>.emitUpdateTakeoutError(e: Throwable) {
    emit(NetworkResult.Error(processThrowable(e)))
}

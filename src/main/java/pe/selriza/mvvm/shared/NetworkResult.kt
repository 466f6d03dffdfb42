package pe.selriza.mvvm.shared

import pe.selriza.app.io.service.MesaApiError

/**
 * What a repository flow emits for one request: loading, a result (with or without a body) or an
 * error. Not sealed: collectors handle only the cases they need.
 */
abstract class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val message: MesaApiError) : NetworkResult<Nothing>()
    object Loading : NetworkResult<Nothing>()
    object SuccessNoBody : NetworkResult<Nothing>()
}

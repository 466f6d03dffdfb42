/*
 * Runs tip updates for the UI and maps each repository result onto a NetworkStatus published
 * through LiveData. Each call to updateTip launches a new collection in viewModelScope. That
 * collection is cancelled when the ViewModel is cleared. Overlapping calls each post their own
 * statuses as their results arrive. The repository is resolved lazily from Koin on first use.
 */
package pe.selriza.mvvm.ui.ecommerce

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.mvvm.helper.NetworkStatus
import pe.selriza.mvvm.shared.NetworkResult

class MSPickUpCartViewModel : ViewModel() {

    private val repository: MSPickUpCartRepository by KoinJavaComponent.inject(
        MSPickUpCartRepository::class.java
    )

    /**
     * Writable backing field; observers read the read-only networkStatusUpdate view.
     */
    internal val _networkStatusUpdate = MutableLiveData<NetworkStatus>()
    val networkStatusUpdate: LiveData<NetworkStatus> = _networkStatusUpdate

    fun updateTip(localId: String, key: String, value: String) {
        viewModelScope.launch {
            repository.updateTip(
                localId,
                key,
                value
            )
                .collect { result ->
                    when (result) {
                        is NetworkResult.Loading -> {
                            // True marks a request in progress; the Error or success result that
                            // follows sets it back to false.
                            _networkStatusUpdate.value = NetworkStatus(true)
                        }

                        is NetworkResult.Error -> {
                            // The MesaApiError's message goes in as the second argument so
                            // observers can show it.
                            _networkStatusUpdate.value =
                                NetworkStatus(false, (result.message as MesaApiError).message)
                            Log.i("loglog", "NetworkResult.Error")
                        }

                        is NetworkResult.Success<*>, is NetworkResult.SuccessNoBody -> {
                            // Both success kinds produce the same status, and the payload of
                            // Success is ignored.
                            _networkStatusUpdate.value = NetworkStatus(false)
                        }

                        else -> throw AssertionError()
                    }
                }
        }
    }
}

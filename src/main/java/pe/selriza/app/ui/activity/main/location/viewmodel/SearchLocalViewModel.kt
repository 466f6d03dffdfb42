/*
 * Drives an address search screen: text longer than three characters is sent to the repository's
 * Google place search, a chosen prediction is turned into delivery data, and a filled-in request
 * is saved as an address. Each action collects a repository flow in viewModelScope and maps the
 * NetworkResult cases onto one-shot SingleLiveEvent streams for loading flags, results and error
 * text. Only the search keeps its Job, so a new query or clearJobs cancels the previous search,
 * while place lookups and saves run until they finish or the scope ends.
 */
package pe.selriza.app.ui.activity.main.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.libraries.places.api.model.AutocompletePrediction

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import pe.selriza.app.common.SingleLiveEvent
import pe.selriza.app.domain.AddressCreateRequest
import pe.selriza.app.domain.MAddress
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.ui.activity.main.location.repository.MSLocationRepository
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.shared.NetworkResult

class SearchLocalViewModel : ViewModel() {
    private var searchJob: Job? = null
    /**
     * The repository is taken from Koin lazily, so it is resolved on first use rather than at
     * construction.
     */
    private val repository by KoinJavaComponent.inject<MSLocationRepository>(MSLocationRepository::class.java)

    private val _autocompletePredictions: SingleLiveEvent<List<AutocompletePrediction>> =
        SingleLiveEvent()
    val autocompletePredictions: LiveData<List<AutocompletePrediction>> =
        _autocompletePredictions

    private val _deliveryData: SingleLiveEvent<DeliveryData> = SingleLiveEvent()
    val deliveryData: LiveData<DeliveryData> = _deliveryData

    /**
     * The loading flags start at false so that observers get a defined value before any request.
     */
    private val _loadingGoogle: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>().apply { value = false }
    val loadingGoogle: LiveData<Boolean> = _loadingGoogle

    private val _loading: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>().apply { value = false }
    val loading: LiveData<Boolean> = _loading

    private val _isShowedStepTwo: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>().apply { value = false }
    val isShowedStepTwo: LiveData<Boolean> = _isShowedStepTwo

    private val _isStoredAddress: SingleLiveEvent<MAddress> =
        SingleLiveEvent()
    val isStoredMAddress: LiveData<MAddress> = _isStoredAddress

    private val _messageError: SingleLiveEvent<String> =
        SingleLiveEvent()
    val messageError: LiveData<String> = _messageError


    fun fetchAutoCompletePlace(word: String) {
        // Queries of three characters or fewer are ignored, e.g. "lim" does nothing while "lima"
        // starts a search.
        if (word.length > 3) {
            // Cancelling the earlier search stops its collect, so late predictions for an older
            // query cannot overwrite newer ones.
            searchJob?.cancel()
            _loadingGoogle.postValue(true)
            searchJob = viewModelScope.launch {
                repository.fetchPlaceFromGoogle(word).collect {
                    when (it) {
                        is NetworkResult.Success -> {
                            _loadingGoogle.value = false
                            // The Success data is cast to a list of predictions without an element
                            // check.
                            @Suppress("UNCHECKED_CAST")
                            _autocompletePredictions.value = it.data as List<AutocompletePrediction>
                        }

                        is NetworkResult.Error -> {
                            // An error only ends the loading state, so earlier predictions stay
                            // and no message is shown.
                            _loadingGoogle.value = false
                        }
                    }
                }
            }
        }

    }

    fun fetchPlace(completePrediction: AutocompletePrediction) {
        viewModelScope.launch {
            repository.fetchPlaceFromPrediction(completePrediction).collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // Success data is cast to DeliveryData, and errors from this lookup leave
                        // the screen unchanged.
                        val data = it.data as DeliveryData
                        _isShowedStepTwo.value = true
                        _deliveryData.value = data
                    }

                    is NetworkResult.Error -> {}
                }
            }
        }

    }

    fun storeAddress(request: AddressCreateRequest) {
        // The loading flag is raised before the coroutine starts, so it is already on while the
        // request runs.
        _loading.postValue(true)
        viewModelScope.launch {
            repository.storeAddress(request).collect {
                when (it) {
                    is NetworkResult.Success -> {
                        val address = it.data as MAddress
                        _loading.value = false
                        _isStoredAddress.value = address
                    }

                    is NetworkResult.Error -> {
                        // The Error payload is cast to MesaApiError, and its message becomes the
                        // error text.
                        val e = it.message as MesaApiError
                        _loading.value = false
                        _messageError.value = e.message
                    }

                    is NetworkResult.SuccessNoBody -> {
                        _loading.value = false
                        // A response without a body still counts as stored, but observers get null
                        // instead of an address.
                        _isStoredAddress.value = null
                    }
                }
            }
        }

    }

    /**
     * Cancels only the search, since place and save coroutines are not tracked and run until
     * viewModelScope is cleared.
     */
    fun clearJobs() {
        searchJob?.cancel()
    }
}

/*
 * Loads a local through the injected repository, publishes it and the progress of each request
 * through LiveData, and runs the chain of repository calls that confirms a takeout or delivery
 * choice. fetchLocal fills localWidget, and loadDataZone reads it to pick the delivery group whose
 * zone holds the address point, so fetchLocal must have succeeded before that call. routeDetail
 * starts the chain with selectTypeLocal, then either updateTakeout or addDeliveryItem followed by
 * updateAddress, and changeShowLocal ends it by publishing the refreshed local to localDetail.
 * Each step reports into networkStatusDetail, and an error stops the chain at that step.
 */
package pe.selriza.mvvm.ui.ecommerce

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import pe.selriza.app.domain.pickup.MSGroupLocal
import pe.selriza.app.domain.pickup.MSLocalWidget
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.mvvm.helper.NetworkStatus
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.model.TakeoutData
import pe.selriza.mvvm.shared.NetworkResult

class MSLoaderLocalViewModel : ViewModel() {

    /**
     * selectTypeLocal compares only with TAKE_OUT, so any other deliveryType value takes the
     * delivery branch; onTogo and onDelivery publish the same numbers 1 and 2 as literals.
     */
    companion object {
        private const val DELIVERY: Int = 2
        private const val TAKE_OUT: Int = 1
    }

    private var searchJob: Job? = null
    private var searchPlace: Job? = null
    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val repository: MSLoaderLocalRepository by KoinJavaComponent.inject(MSLoaderLocalRepository::class.java)

    private val _autocompletePredictions = MutableLiveData<List<AutocompletePrediction>>()
    val autocompletePredictions: LiveData<List<AutocompletePrediction>> = _autocompletePredictions

    private val _deliveryData = MutableLiveData<DeliveryData>()
    val deliveryData: LiveData<DeliveryData> = _deliveryData

    private val _optionSelect = MutableLiveData<Int>()
    val optionSelect: LiveData<Int> = _optionSelect

    /**
     * Two separate statuses: networkStatusLocal follows only fetchLocal, while networkStatusDetail
     * follows every step of the routeDetail chain.
     */
    private val _networkStatusLocal = MutableLiveData<NetworkStatus>()
    val networkStatusLocal: LiveData<NetworkStatus> = _networkStatusLocal
    private val _networkStatusDetail = MutableLiveData<NetworkStatus>()
    val networkStatusDetail: LiveData<NetworkStatus> = _networkStatusDetail
    private val _loadingGoogle = MutableLiveData<Boolean>()
    val loadingGoogle: LiveData<Boolean> = _loadingGoogle
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _localWidget = MutableLiveData<MSLocalWidget>()
    val localWidget: LiveData<MSLocalWidget> = _localWidget
    private val _localDetail = MutableLiveData<MSLocalWidget>()
    val localDetail: LiveData<MSLocalWidget> = _localDetail

    var insideType = ""

    private val _groupLocal = MutableLiveData<MSGroupLocal>()
    val groupLocal: LiveData<MSGroupLocal> = _groupLocal

    val insideTypeList: List<String> =
        listOf("Casa", "Departamento", "Interior", "Local", "Oficina", "Tienda")

    /**
     * Each emission of the repository flow maps to a status. Loading shows the loader, Success
     * hides it and publishes the local, and Error hides it with the message of the MesaApiError.
     * The casts throw ClassCastException if the payload has another type.
     */
    fun fetchLocal(localId: String){
           viewModelScope.launch {
               repository.fetchLocalFromId(localId).collect {
                   when (it) {
                       is NetworkResult.Loading -> {
                           _networkStatusLocal.value = NetworkStatus(true)
                       }
                       is NetworkResult.Success -> {
                           _networkStatusLocal.value = NetworkStatus(false)
                           _localWidget.value = it.data as MSLocalWidget
                       }
                       is NetworkResult.Error -> {
                           _networkStatusLocal.value = NetworkStatus(false, (it.message as MesaApiError).message)
                       }
                   }
               }
           }
    }

    /**
     * Needs localWidget to be loaded, or the !! throws. The same object is changed and returned.
     */
    fun loadDataZone(deliveryData: DeliveryData): DeliveryData{
        val wd = localWidget.value!!
        deliveryData.run {
            // Reset first, so a point outside every zone leaves groupDelivery null;
            // groupDeliveryName is not reset and keeps its earlier value.
            groupDelivery = null
            // The loop never breaks, so with overlapping zones the last match wins: a point inside
            // groups A and C ends with C.
            wd.groupsDelivery.forEach{delive ->
                if (PolyUtil.containsLocation(latLng, delive.zone, true)){
                    groupDelivery = delive
                    groupDeliveryName = delive.name
                }
            }
        }
        return deliveryData
    }

    /**
     * Preconditions: takeoutData must be non-null when deliveryType is TAKE_OUT, and otherwise
     * deliveryData must be non-null with a groupDelivery already set by loadDataZone. If not, a !!
     * further down the chain throws.
     */
    fun routeDetail(localId: String, deliveryType: Int, origin: Int, deliveryData: DeliveryData? = null, takeoutData: TakeoutData? = null){
        selectTypeLocal(localId, deliveryType, origin, deliveryData, takeoutData)
    }

    /**
     * Last step of the chain. On success it sets localDetail but leaves networkStatusDetail as it
     * is, so hideLoaderDetail is what clears the loader afterwards.
     */
    private fun changeShowLocal(localId: String){
        viewModelScope.launch {
            repository.fetchLocalFromId(localId).collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _networkStatusDetail.value = NetworkStatus(true)
                    }
                    is NetworkResult.Success -> {
                        _localDetail.value = it.data as MSLocalWidget
                    }
                    is NetworkResult.Error -> {
                        _networkStatusDetail.value = NetworkStatus(false, (it.message as MesaApiError).message)
                        Log.i("loglog", "NetworkResult.Error")
                    }
                }
            }
        }
    }

    /**
     * Each next step is launched from inside the collector of the previous flow, so it starts once
     * for every Success that flow emits.
     */
    private fun selectTypeLocal(localId: String, deliveryType: Int, origin: Int, deliveryData: DeliveryData?, takeoutData: TakeoutData?){
        viewModelScope.launch {
            repository.selectTypeLocal(localId, deliveryType, origin).collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _networkStatusDetail.value = NetworkStatus(true)
                    }
                    is NetworkResult.Success -> {
                        // Example: deliveryType 1 goes to updateTakeout, while 2 goes to
                        // addDeliveryItem and then updateAddress.
                        if(deliveryType == TAKE_OUT){
                            updateTakeout(localId, takeoutData!!)
                        }else{
                            addDeliveryItem(localId, deliveryData!!)
                        }
                    }
                    is NetworkResult.Error -> {
                        _networkStatusDetail.value = NetworkStatus(false, (it.message as MesaApiError).message)
                        Log.i("loglog", "NetworkResult.Error")
                    }
                }
            }
        }
    }

    private fun addDeliveryItem(localId: String, deliveryData: DeliveryData){
        viewModelScope.launch {
            // groupDelivery must be non-null here, which holds only if loadDataZone found a zone
            // containing the address.
            repository.addDeliveryItem(localId, deliveryData.groupDelivery!!).collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _networkStatusDetail.value = NetworkStatus(true)
                    }
                    is NetworkResult.Success -> {
                        // The address is sent only after the group item was added, so a failed add
                        // leaves the address unchanged.
                        updateAddress(localId, deliveryData)
                    }
                    is NetworkResult.Error -> {
                        _networkStatusDetail.value = NetworkStatus(false, (it.message as MesaApiError).message)
                        Log.i("loglog", "NetworkResult.Error")
                    }
                }
            }
        }
    }

    private fun updateAddress(localId: String, deliveryData: DeliveryData){
        viewModelScope.launch {
            repository.updateAddress(localId, deliveryData).collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _networkStatusDetail.value = NetworkStatus(true)
                    }
                    is NetworkResult.Success -> {
                        changeShowLocal(localId)
                    }
                    is NetworkResult.Error -> {
                        _networkStatusDetail.value = NetworkStatus(false, (it.message as MesaApiError).message)
                        Log.i("loglog", "NetworkResult.Error")
                    }
                }
            }
        }
    }

    private fun updateTakeout(localId: String, takeoutData: TakeoutData){
        viewModelScope.launch {
            repository.updateTakeout(localId, takeoutData).collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _networkStatusDetail.value = NetworkStatus(true)
                    }
                    is NetworkResult.Success -> {
                        changeShowLocal(localId)
                    }
                    is NetworkResult.Error -> {
                        _networkStatusDetail.value = NetworkStatus(false, (it.message as MesaApiError).message)
                        Log.i("loglog", "NetworkResult.Error")
                    }
                }
            }
        }
    }

    /**
     * Clears the detail loader, including after a successful chain, where changeShowLocal does not
     * clear it.
     */
    fun hideLoaderDetail(){
        _networkStatusDetail.value = NetworkStatus(false)
    }

    /**
     * Example: onTogo(btnTogo, btnDelivery) disables btnTogo, enables btnDelivery and publishes 1.
     */
    fun onTogo(vararg views: View) {
        reloadEnabledView(views)
        _optionSelect.value = 1
    }

    fun onDelivery(vararg views: View) {
        reloadEnabledView(views)
        _optionSelect.value = 2
    }

    fun onSeletedLocal(groupLocal: MSGroupLocal){
        _groupLocal.value = groupLocal
    }

    /**
     * All views are enabled first, so only the first argument ends up disabled. first() throws
     * NoSuchElementException if no view is passed.
     */
    private fun reloadEnabledView(views: Array<out View>) {
        views.forEach { view ->
            view.isEnabled = true
        }
        views.first().isEnabled = false
    }

}

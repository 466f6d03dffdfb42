/*
 * Collects a delivery address by combining place autocomplete, a map and a form, then sends it to
 * the activity-scoped SearchLocalViewModel. Text typed in the autocomplete field goes to the view
 * model, and its predictions refill PlaceAdapter. Picking a prediction fetches the place, and its
 * deliveryData fills the form and attaches the map. Each time the camera stops, the map centre is
 * reverse-geocoded into the form and stored as latitude/longitude. Saving checks the required
 * fields and calls storeAddress; the stored result goes to AddressBus and the host is told to go
 * back through SearchAddressListener. Form text, coordinates and map visibility are kept across
 * recreation through the saved-state Bundle.
 */
package pe.selriza.app.ui.activity.main.location

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import pe.selriza.R
import pe.selriza.app.domain.AddressCreateRequest
import pe.selriza.app.domain.MAddress
import pe.selriza.app.ui.activity.main.location.viewmodel.SearchLocalViewModel
import pe.selriza.app.ui.adapter.place.PlaceAdapter
import pe.selriza.app.ui.fragment.WorkaroundMapFragment
import pe.selriza.app.ui.view.LoaderDialog
import pe.selriza.client.MesaApp
import pe.selriza.databinding.FragmentSearchAddressBinding
import pe.selriza.mvvm.helper.hideKeyboard
import pe.selriza.mvvm.helper.showErrorMessage2
import pe.selriza.mvvm.model.DeliveryData
import java.util.Locale

class SearchAddressFragment : Fragment(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    private var _binding: FragmentSearchAddressBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var mProgress: Dialog? = null

    private var geocoder: Geocoder? = null

    private var googleMap: GoogleMap? = null

    private var mapFragment: WorkaroundMapFragment? = null

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity and outlives this fragment's view.
     */
    private lateinit var viewModelLocal: SearchLocalViewModel

    private var listener: SearchAddressListener? = null

    private var placeAdapter: PlaceAdapter? = null

    /**
     * Set when delivery data arrives or is restored, and saved so that recreation re-attaches the
     * map and shows the second step.
     */
    private var isShowedMap: Boolean = false

    /**
     * Null until a place is fetched, state is restored or the camera goes idle; saveAddress
     * refuses to build a request while this or longitude is null.
     */
    private var latitude: Double? = null

    private var longitude: Double? = null

    /**
     * One-shot flag: true only after restoring with the map shown, so that the first camera-idle
     * event keeps the restored form text instead of reverse-geocoding over it.
     */
    private var keepRestoredForm: Boolean = false

    private val permissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements the interface; otherwise the
        // navigation calls through listener?. do nothing.
        if (context is SearchAddressListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentSearchAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViewModel must run first because setupObservers and ui read the lateinit
        // viewModelLocal.
        setupViewModel()
        setupObservers()
        setupAdapter()
        ui()
        // Results for code 1002 only show a message; centring the map on the stored point happens
        // through the 1001 request made once the map is ready.
        if (!hasPermission()) {
            this.requestPermissions(permissions, 1002)
        }
        // A saved state restores the form, and otherwise the creation arguments are used.
        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState)
        } else {
            setupView(arguments)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Every value is trimmed before saving, so restored fields lose leading and trailing
        // spaces.
        outState.putString(
            BUNDLE_TXT_ADDRESS_GOOGLE,
            binding.addressGoogleEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_ADDRESS,
            binding.addressEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_LOTE,
            binding.loteEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_INSIDE_TYPE,
            binding.insideTypeSpinner.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_INSIDE_NUMBER,
            binding.insideNumberEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_DISTRICT,
            binding.districtEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_ALIAS,
            binding.aliasEditText.text?.toString()?.trim()
        )
        outState.putString(
            BUNDLE_TXT_REFERENCE,
            binding.referenceEditText.text?.toString()?.trim()
        )
        // Coordinates are written only when known; onRestoreView checks containsKey so a missing
        // value comes back as null and not as getDouble's default of 0.0.
        this.latitude?.let {
            outState.putDouble(BUNDLE_LATITUDE, it)
        }
        this.longitude?.let {
            outState.putDouble(BUNDLE_LONGITUDE, it)
        }
        outState.putBoolean(BUNDLE_IS_SHOWED_MAP, this.isShowedMap)
    }

    private fun onRestoreView(savedInstanceState: Bundle) {
        binding.addressGoogleEditText.setText(savedInstanceState.getString(BUNDLE_TXT_ADDRESS_GOOGLE))
        binding.addressEditText.setText(savedInstanceState.getString(BUNDLE_TXT_ADDRESS))
        binding.loteEditText.setText(savedInstanceState.getString(BUNDLE_TXT_LOTE))
        binding.insideTypeSpinner.setText(savedInstanceState.getString(BUNDLE_TXT_INSIDE_TYPE))
        binding.insideNumberEditText.setText(savedInstanceState.getString(BUNDLE_TXT_INSIDE_NUMBER))
        binding.districtEditText.setText(savedInstanceState.getString(BUNDLE_TXT_DISTRICT))
        binding.aliasEditText.setText(savedInstanceState.getString(BUNDLE_TXT_ALIAS))
        binding.referenceEditText.setText(savedInstanceState.getString(BUNDLE_TXT_REFERENCE))
        this.latitude = if (savedInstanceState.containsKey(BUNDLE_LATITUDE)) savedInstanceState.getDouble(BUNDLE_LATITUDE) else null
        this.longitude = if (savedInstanceState.containsKey(BUNDLE_LONGITUDE)) savedInstanceState.getDouble(BUNDLE_LONGITUDE) else null
        this.isShowedMap = savedInstanceState.getBoolean(BUNDLE_IS_SHOWED_MAP)
        // The flag is set before getMapAsync so that the camera move in onMapReady to the restored
        // point does not trigger a reverse geocode that would overwrite the restored fields.
        if (this.isShowedMap) {
            keepRestoredForm = true
            binding.clStepTwo.visibility = View.VISIBLE
            mapFragment =
                childFragmentManager.findFragmentById(R.id.map) as WorkaroundMapFragment
            mapFragment?.getMapAsync(this)
            mapFragment?.setListener {
                // requestDisallowInterceptTouchEvent(true) stops the scroll view and its parents
                // from taking the touch stream, so drags go to the map.
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            }
        } else {
            binding.clStepTwo.visibility = View.GONE
        }
    }

    private fun setupViewModel() {
        val activity = requireActivity()
        viewModelLocal =
            ViewModelProvider(activity).get(SearchLocalViewModel::class.java)
        // The layout's data-binding variables get the view model, and the lifecycle owner lets
        // LiveData expressions in the layout update.
        binding.setViewModel(viewModelLocal)
        binding.setLifecycleOwner(this)
    }

    private fun ui() {
        mProgress = LoaderDialog(requireContext())
        binding.ivArrow.setOnClickListener {
            listener?.goToListAddressFragment()
        }
        // Every text change triggers an autocomplete request with the full field text, including
        // changes made by setText when a prediction is chosen or a state is restored.
        binding.addressGoogleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    viewModelLocal.fetchAutoCompletePlace(it.toString())
                }
            }
        })
        binding.addressGoogleEditText.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, id ->
                val placeAutocomplete: AutocompletePrediction? = placeAdapter?.getItem(position)
                val activity = getActivity()
                if (activity != null) {
                    activity.hideKeyboard()
                }
                if (placeAutocomplete != null) {
                    // getFullText(null) returns the prediction text without any character style
                    // applied.
                    binding.addressGoogleEditText.setText(placeAutocomplete.getFullText(null))
                    viewModelLocal.fetchPlace(placeAutocomplete)
                }
            }
        binding.btnSaveAddress.setOnClickListener {
            val activity = getActivity()
            if (activity != null) {
                activity.hideKeyboard()
            }
            saveAddress()
        }
    }

    private fun setupAdapter() {
        placeAdapter = PlaceAdapter(
            context,
            R.layout.place_prediction_item,
            ArrayList()
        )
        // With a threshold of 1 the dropdown can open after a single typed character.
        binding.addressGoogleEditText.threshold = 1
        binding.addressGoogleEditText.setAdapter(placeAdapter)
    }

    private fun setupObservers() {
        viewModelLocal.loading.observe(viewLifecycleOwner, readLoadingObserver)
        viewModelLocal.messageError.observe(viewLifecycleOwner, readMessageErrorObserver)
        // Each emitted list replaces the adapter's items as a whole.
        viewModelLocal.autocompletePredictions.observe(viewLifecycleOwner) { placeResults ->
            placeAdapter?.setItems(placeResults)
        }
        viewModelLocal.deliveryData.observe(viewLifecycleOwner, readDeliveryDataObserver)
        viewModelLocal.isStoredMAddress.observe(viewLifecycleOwner, readIsStoredAddressObserver)
    }

    private val readLoadingObserver =
        Observer<Boolean> { loading ->
            if (loading!!) {
                startLoading()
            } else {
                stopLoading()
            }
        }

    private val readMessageErrorObserver =
        Observer<String> { s ->
            showMessageError(s)
        }

    /**
     * Stores the place coordinates and fills address and lote. If location permission is granted,
     * onMapReady moves the camera to this point, and because keepRestoredForm is false the
     * resulting camera-idle geocode can replace those two fields.
     */
    private val readDeliveryDataObserver =
        Observer<DeliveryData?> { data ->
            data?.let {
                isShowedMap = true
                latitude = it.latLng.latitude
                longitude = it.latLng.longitude
                binding.loteEditText.setText(it.lote)
                binding.addressEditText.setText(it.address)
                mapFragment =
                    childFragmentManager.findFragmentById(R.id.map) as WorkaroundMapFragment
                mapFragment?.getMapAsync(this)
                mapFragment?.setListener {
                    binding.scrollView.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

    /**
     * A non-null stored address is posted to AddressBus; the host is asked to navigate back even
     * when the value is null.
     */
    private val readIsStoredAddressObserver =
        Observer<MAddress?> { event ->
            event?.let {
                AddressBus.getInstance().setEvents(it)
            }
            listener?.goToListAddressFragment()

        }

    /**
     * Each time the map is ready, the camera is centred on the known point if permission is held,
     * or permission is requested with code 1001. The inside-type dropdown entries are filled only
     * here.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.getUiSettings().setZoomControlsEnabled(true)
        verifyPermission()
        this.googleMap?.setOnCameraIdleListener(this)
        binding.insideTypeSpinner.setEntriesList(insideTypeList)
    }

    /**
     * A new LoaderDialog is created on each call, and it is shown only while the activity exists,
     * is not finishing and the fragment is added.
     */
    fun startLoading() {
        mProgress = LoaderDialog(requireContext())
        val activity = getActivity()
        if (activity == null || activity.isFinishing || !isViewExists()) {
            return
        }
        mProgress!!.show()
    }

    private fun stopLoading() {
        // The field is copied to a local value so that the null and isShowing checks apply to one
        // fixed reference.
        val mProgress = mProgress
        if (mProgress == null || !mProgress.isShowing || !isViewExists()) {
            return
        }
        mProgress.dismiss()
    }

    fun isViewExists(): Boolean {
        // True only when the fragment has an activity and is currently added to it.
        return getActivity() != null && isAdded
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any visible loader and cancels the view model's jobs before the fragment goes
        // away.
        stopLoading()
        viewModelLocal.clearJobs()
        val activity = getActivity()
        // When the activity is finishing, this clears every ViewModel stored in it, not only the one used here.
        if (activity != null && activity.isFinishing) {
            activity.viewModelStore.clear()
        }
    }

    private fun hasPermission():Boolean {
        // True only when both fine and coarse location are granted; a single grant still counts as
        // missing.
        return ContextCompat.checkSelfPermission(
            MesaApp.context,
            permissions[0]
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            MesaApp.context,
            permissions[1]
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun verifyPermission() {
        if (hasPermission()) {
            startCurrentPositionMap()
        } else {
            this.requestPermissions(permissions, 1001)
        }
    }

    // 1001: requested once the map is ready, 1002: requested when the view is created
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> {
                // Only the first result, fine location, is checked; when granted the camera moves
                // to the current latitude and longitude, if both are known.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMessageError(getString(R.string.map_permission_granted))
                    startCurrentPositionMap()
                } else {
                    showMessageError(getString(R.string.map_permission_denied))
                }
            }

            1002 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMessageError(getString(R.string.map_permission_granted))
                } else {
                    showMessageError(getString(R.string.map_permission_denied))
                }
            }
        }
    }

    private fun showMessageError(message: String) {
        val activity = getActivity()
        if (activity != null) {
            activity.showErrorMessage2(null, message)
        }
    }

    /**
     * The flag is read and reset first, so the geocode is skipped at most once after a restore.
     * The geocoder asks for one address at the camera target. thoroughfare fills the address field
     * and subThoroughfare fills lote, each empty when absent, and the other fields are cleared. An
     * empty result or any exception clears the form instead.
     */
    override fun onCameraIdle() {
        hideKeyboard()
        val keepForm = keepRestoredForm
        keepRestoredForm = false
        geocoder = Geocoder(requireActivity(), Locale.getDefault())
        try {
            this.googleMap?.takeIf { !keepForm }?.let {
                val addressList: List<Address>? =
                    geocoder!!.getFromLocation(
                        it.cameraPosition.target.latitude,
                        it.cameraPosition.target.longitude,
                        1
                    )

                if (!addressList.isNullOrEmpty()) {
                    val fetchedAddress = addressList.get(0)
                    fetchedAddress?.let { addressFetch ->
                        val street = addressFetch.thoroughfare ?: ""
                        binding.addressEditText.setText(street)
                        val district = addressFetch.subThoroughfare ?: ""
                        binding.loteEditText.setText(district)
                        binding.insideTypeSpinner.setText("")
                        binding.insideNumberEditText.setText("")
                        binding.districtEditText.setText("")
                        binding.aliasEditText.setText("")
                        binding.referenceEditText.setText("")
                        setOnFocusBoxes()
                    } ?: run {
                        clearForm()
                    }
                } else {
                    clearForm()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            clearForm()
        }
        // The coordinates always follow the camera target, even when geocoding was skipped or
        // failed. For example, after a restore at -12.1, -77.0 the fields stay as restored and
        // latitude/longitude are set again to that target.
        this.googleMap?.let {
            val latLng: LatLng = LatLng(
                it.cameraPosition.target.latitude,
                it.cameraPosition.target.longitude
            )
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    /**
     * Empties every form field, but not the autocomplete field, and then drops focus from all of
     * them.
     */
    private fun clearForm() {
        binding.addressEditText.setText("")
        binding.loteEditText.setText("")
        binding.insideTypeSpinner.setText("")
        binding.insideNumberEditText.setText("")
        binding.districtEditText.setText("")
        binding.aliasEditText.setText("")
        binding.referenceEditText.setText("")
        setOnFocusBoxes()
    }

    private fun showCurrentPosition() {
        // Does nothing unless both coordinates are known and the map is ready; otherwise it jumps
        // to the point without animation at zoom level 19.
        latitude?.let { l ->
            longitude?.let { g ->
                val latLng = LatLng(l, g)
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19f))
            }
        }
    }

    private fun startCurrentPositionMap() {
        showCurrentPosition()
    }

    private fun saveAddress() {
        // The nested lets run only when both coordinates are set; if either is null, control
        // reaches the "mark address" message below.
        latitude?.let { l ->
            longitude?.let { g ->
                val address = binding.addressEditText.text?.toString()?.trim()
                // address, lote and district are checked in that order; the first empty one shows
                // a message and stops the save.
                if (address.isNullOrEmpty()) {
                    val activity = getActivity()
                    if (activity != null) {
                        activity.showErrorMessage2(getString(R.string.location_missing_data),
                            getString(R.string.location_empty_address)
                        )
                    }
                    return
                }
                val lote = binding.loteEditText.text?.toString()?.trim()
                if (lote.isNullOrEmpty()) {
                    val activity = getActivity()
                    if (activity != null) {
                        activity.showErrorMessage2(getString(R.string.location_missing_data),
                            getString(R.string.location_empty_district)
                        )
                    }
                    return
                }
                val district = binding.districtEditText.text?.toString()?.trim()
                if (district.isNullOrEmpty()) {
                    val activity = getActivity()
                    if (activity != null) {
                        activity.showErrorMessage2(getString(R.string.location_missing_data),
                            getString(R.string.location_empty_district)
                        )
                    }
                    return
                }
                // These fields are optional and may be sent empty.
                val insideType = binding.insideTypeSpinner.text?.toString()?.trim()
                val insideNumber = binding.insideNumberEditText.text?.toString()?.trim()
                val alias = binding.aliasEditText.text?.toString()?.trim()
                val reference = binding.referenceEditText.text?.toString()?.trim()
                // The coordinates are sent as Double.toString text; for example -12.0464 becomes
                // "-12.0464".
                val req = AddressCreateRequest(
                    address,
                    lote,
                    insideType,
                    insideNumber,
                    district,
                    reference,
                    l.toString(),
                    g.toString(),
                    alias
                )
                viewModelLocal.storeAddress(req)
                // Returning here skips the "mark address" message below, which is shown only when
                // a coordinate is missing.
                return
            }
        }
        val activity = getActivity()
        if (activity != null) {
            activity.showErrorMessage2(getString(R.string.location_missing_data),
                getString(R.string.location_mark_address)
            )
        }
    }

    /**
     * Clears focus from every form field after they are filled or emptied in code.
     */
    private fun setOnFocusBoxes() {
        binding.addressEditText.clearFocus()
        binding.loteEditText.clearFocus()
        binding.insideTypeSpinner.clearFocus()
        binding.insideNumberEditText.clearFocus()
        binding.districtEditText.clearFocus()
        binding.aliasEditText.clearFocus()
        binding.referenceEditText.clearFocus()
    }

    private fun setupView(bundle: Bundle?) {
    }

    private fun hideKeyboard() {
        // Nothing is hidden when no view in the activity has focus.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = requireActivity().currentFocus
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Implemented by the host activity; both the back arrow and a completed store call
     * goToListAddressFragment.
     */
    interface SearchAddressListener {
        fun goToListAddressFragment()
    }

    companion object {

        /**
         * Keys shared by onSaveInstanceState and onRestoreView; a key written by one must be read
         * by the other under the same name.
         */
        private const val BUNDLE_TXT_ADDRESS_GOOGLE = "BUNDLE_TXT_ADDRESS_GOOGLE"
        private const val BUNDLE_TXT_ADDRESS = "BUNDLE_TXT_ADDRESS"
        private const val BUNDLE_TXT_LOTE = "BUNDLE_TXT_LOTE"
        private const val BUNDLE_TXT_INSIDE_TYPE = "BUNDLE_TXT_INSIDE_TYPE"
        private const val BUNDLE_TXT_INSIDE_NUMBER = "BUNDLE_TXT_INSIDE_NUMBER"
        private const val BUNDLE_TXT_DISTRICT = "BUNDLE_TXT_DISTRICT"
        private const val BUNDLE_TXT_ALIAS = "BUNDLE_TXT_ALIAS"
        private const val BUNDLE_TXT_REFERENCE = "BUNDLE_TXT_REFERENCE"
        private const val BUNDLE_LATITUDE = "BUNDLE_LATITUDE"
        private const val BUNDLE_LONGITUDE = "BUNDLE_LONGITUDE"
        private const val BUNDLE_IS_SHOWED_MAP = "BUNDLE_IS_SHOWED_MAP"

        /**
         * Entries for insideTypeSpinner, applied in onMapReady.
         */
        private val insideTypeList = listOf(
            "Casa",
            "Departamento",
            "Interior",
            "Local",
            "Oficina",
            "Tienda"
        )

        @JvmStatic
        fun newInstance() =
            SearchAddressFragment().apply {
                // An empty arguments Bundle is attached; it is what setupView receives when there
                // is no saved state.
                arguments = Bundle()
            }
    }
}

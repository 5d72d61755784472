package app.events

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.TaggedDelegate
import app.forms.AppUtils
import app.callbacks2.ResultObserver
import app.ui.adapter.MultiTypeAdapter
import app.ui.binding.ScreenBinding2
import app.ui.binding.SearchRowBinding
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.customviews.CustomSearch
import fragments.BaseActivityFragment

/**
 * The store locator's map: a marker for each listed store and, in a bottom sheet, the stores
 * nearest the device (or the searched place) first, [pageSize] at a time. The stores come from
 * the content host's json/storeData.json (StoreMapViewModel).
 */
class StoreLocatorMapFragment : BaseActivityFragment() {

    val viewModel: StoreMapViewModel by viewModels()

    /**
     * firstView: the "show more" button, secondItem: the toolbar (SearchRowBinding), thirdView:
     * the store list, fourthView: the sheet, fifthItem: the map's container.
     */
    var binding: ScreenBinding2? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var googleMap: GoogleMap? = null
    var storesAdapter: MultiTypeAdapter? = null

    // Every store, ordered by distance (ResultObserver kind 17 fills it); the part of it shown
    // (pages of pageSize).
    val sortedStores = ArrayList<QuanomexStore>()
    val visibleStores = ArrayList<Any>()
    val pageSize = 10
    var currentPage = 1

    val storeLocatorActivity: StoreLocatorActivity?
        get() = activity as? StoreLocatorActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store_locator_map, container, false)
        val toolbar = view.findViewById<LinearLayout>(R.id.toolbar_store_locator)
        val toolbarBinding = SearchRowBinding(
            toolbar,
            view.findViewById<ImageView>(R.id.action_toolbar_store_locator_find_my_location),
            view.findViewById<CustomSearch>(R.id.action_toolbar_store_locator_search),
            1
        )
        binding = ScreenBinding2(
            view as LinearLayout,
            view.findViewById<Button>(R.id.action_store_locator_show_more),
            toolbarBinding,
            view.findViewById<RecyclerView>(R.id.list_store_locator_stores),
            view.findViewById<NestedScrollView>(R.id.sheet_store_locator),
            view.findViewById<FrameLayout>(R.id.map_container_store_locator),
            0
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val toolbar = binding.secondItem as SearchRowBinding
        // The toolbar's search field only opens the place search.
        toolbar.searchView.setOnSearchClickListener { storeLocatorActivity?.openSearch() }
        toolbar.searchView.getSearchEditText()?.apply {
            isFocusable = false
            setOnClickListener { storeLocatorActivity?.openSearch() }
        }
        toolbar.iconImage.setOnClickListener { requestDeviceLocation() }
        bottomSheetBehavior = BottomSheetBehavior.from(binding.fourthView)

        val adapter = MultiTypeAdapter(visibleStores, getHostActivity())
        adapter.source = TaggedDelegate(this, 0)
        storesAdapter = adapter
        val list = binding.thirdView as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        (binding.firstView as Button).setOnClickListener { showNextPage() }

        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.map_container_store_locator, mapFragment).commit()
        mapFragment.getMapAsync { map ->
            googleMap = map
            showStoreMarkers(10f)
        }

        // The stores (json/storeData.json) are listed by ResultObserver kind 17.
        viewModel.storeState.observe(viewLifecycleOwner, ResultObserver(this, 17))
        getHostActivity().showLoading()
        viewModel.loadStoreData()
    }

    /** Orders the stores by distance from the device (or the map's centre) and shows the first page. */
    fun resetStoreList() {
        val origin = currentLatLng()
        val located = storeLocatorActivity?.lastLocation != null
        for (store in sortedStores) {
            store.distance = AppUtils.calculateDistance(store, origin)
            store.showDistance = located
        }
        val byDistance = sortedStores.sortedBy { it.distance }
        sortedStores.clear()
        sortedStores.addAll(byDistance)
        visibleStores.clear()
        currentPage = 1
        visibleStores.addAll(sortedStores.take(pageSize))
        currentPage++
        storesAdapter?.updating = located
        storesAdapter?.notifyDataSetChanged()
        binding?.let { (it.firstView as Button).visibility = if (sortedStores.size > visibleStores.size) View.VISIBLE else View.GONE }
        showStoreMarkers(10f)
    }

    private fun showNextPage() {
        visibleStores.clear()
        visibleStores.addAll(sortedStores.take(pageSize * currentPage))
        currentPage++
        if (visibleStores.size >= sortedStores.size) binding?.let { (it.firstView as Button).visibility = View.GONE }
        storesAdapter?.notifyDataSetChanged()
        showStoreMarkers(10f)
    }

    /** Where distances are measured from: the device's last location, else the map's centre. */
    fun currentLatLng(): LatLng {
        val location = storeLocatorActivity?.lastLocation
        return if (location != null) LatLng(location.latitude, location.longitude) else viewModel.currentLocation
    }

    /** A numbered marker for each listed store, the camera on the current point. */
    fun showStoreMarkers(zoom: Float) {
        val map = googleMap ?: return
        map.clear()
        visibleStores.forEachIndexed { index, item ->
            val store = item as QuanomexStore
            map.addMarker(MarkerOptions().position(LatLng(store.latitude, store.longitude)).title(store.name).snippet((index + 1).toString()))
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.currentLocation, zoom))
    }

    /** Opens the store's details (position is one-based, as on its marker). */
    fun openStoreDetails(store: QuanomexStore, position: Int) {
        QuanomexStoreDetailsActivity.start(requireContext(), store)
    }

    /**
     * Asks for the device's last location (and for the permission first when it is missing); with
     * a location the stores are ordered from it.
     */
    @SuppressLint("MissingPermission")
    fun requestDeviceLocation() {
        val context = context ?: return
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
            return
        }
        LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener { location ->
            storeLocatorActivity?.lastLocation = location
            if (location != null) {
                viewModel.currentLocation = LatLng(location.latitude, location.longitude)
                resetStoreList()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) requestDeviceLocation()
    }

    companion object {
        const val REQUEST_LOCATION = 4301
    }
}

package eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.events.StoreLocatorMapFragment
import app.quanomex.storemap.StoreLocatorViewModel
import app.quanomex.storemap.StoreLocatorViewModelLambda
import app.storelocator.search.StoreLocatorSearchFragment
import com.quanomex.valueclubcard.R

/**
 * The club's store locator: the stores on a map with the nearest listed first
 * (StoreLocatorMapFragment), and a place search that reorders them around the chosen place
 * (StoreLocatorSearchFragment). Back from the search returns to the map.
 */
class StoreLocatorActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: StoreLocatorViewModel by ViewModelLazy(
        StoreLocatorViewModel::class,
        StoreLocatorViewModelLambda(this, 1) as () -> ViewModelStore,
        StoreLocatorViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        StoreLocatorViewModelLambda(this, 2) as () -> CreationExtras
    )

    var mapFragment: StoreLocatorMapFragment? = null
    var searchFragment: StoreLocatorSearchFragment? = null
    // The device's last known location; the stores are ordered by distance from it.
    var lastLocation: Location? = null
    // The place chosen in the search ("" while none).
    var searchText: String = ""
    var isSearchMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_locator)
        // Back runs BackPressHandler kind 6.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
        val fragment = StoreLocatorMapFragment()
        mapFragment = fragment
        showFragment(R.id.fragment_container_activity_store_finder, fragment, true)
    }

    /** Opens the place search over the map. */
    fun openSearch() {
        isSearchMode = true
        val fragment = searchFragment ?: StoreLocatorSearchFragment().also { searchFragment = it }
        showFragment(R.id.fragment_container_activity_store_finder, fragment, false)
    }

    /** Drops the chosen place: the stores are ordered from the device's location again. */
    fun resetView() {
        searchText = ""
        mapFragment?.resetStoreList()
    }
}

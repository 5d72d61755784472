/*
 * Routes a click to the fragment or its activity; the paging branch refills the fragment's shown
 * stores from a source list, then refreshes the adapter and map markers.
 */
package app.events

import android.view.View
import android.widget.Button
import app.storelocator.search.StoreLocatorSearchFragment
import com.quanomex.valueclubcard.R

// kind 0 opens the store search, 1 shows the next page of stores, anything else requests the device location
class StoreLocatorClickListener(val fragment: StoreLocatorMapFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.storeLocatorActivity?.apply {
                    // The search fragment is created once and cached on the activity, so later
                    // clicks reuse that instance.
                    val searchFragment = searchFragment ?: StoreLocatorSearchFragment().also {
                        this.searchFragment = it
                    }
                    showFragment(
                        R.id.fragment_container_activity_store_finder,
                        searchFragment,
                        false
                    )
                }
            }
            1 -> {
                with(fragment) {
                    stores.clear()
                    // Paged results apply while a filter or query is active; if that list is
                    // empty, allStores is used.
                    val resultList = if (storeLocatorActivity?.run { hasActiveFilter || searchQuery.isNotEmpty() } == true) {
                        pagedStores
                    } else {
                        allStores
                    }.ifEmpty { allStores }
                    // With pageSize 20 and page 2, 40 < 55 shows the first 40 stores; once
                    // page*pageSize reaches the size, all are shown and the button hides.
                    if (page * pageSize < resultList.size) {
                        stores.addAll(resultList.take(pageSize * page))
                    } else {
                        stores.addAll(resultList)
                        (binding!!.primaryView as Button).visibility = View.GONE
                    }
                    page++
                    storeAdapter?.notifyDataSetChanged()
                    viewModel.cameraPosition
                    showStoreMarkers(10.0f)
                }
            }
            else -> fragment.requestDeviceLocation()
        }
    }
}

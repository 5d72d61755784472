/*
 * Lets the user search for a place by name and re-centres the store map's list on it. Typed text
 * is debounced through the DebounceTask members, and fetchPredictions asks the Places client for
 * autocomplete suggestions, handing successes to StoreMapResultHandler. searchLocation writes the
 * chosen text into the host StoreLocatorActivity, leaves this screen, geocodes the text, and then
 * re-sorts and pages the map fragment's stores around the result. onCreateView must set binding
 * before onViewCreated reads it, and onViewCreated creates placesClient and listAdapter before any
 * search uses them.
 */
package app.storelocator.search

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import createnewpassword.FieldTextWatcher
import app.click.ViewActionClickListener
import app.callbacks7.CallbackDispatcher
import dispatch2.TaskDispatcher
import app.events.StoreMapResultHandler
import app.events.StoreMapViewModel
import fragments.BaseActivityFragment
import search.EditorActionDelegate
import app.ui.binding.CafeSolBannerBinding
import app.ui.binding.SearchRowBinding
import app.forms.AppUtils
import util.ActivityUtils
import views.ViewFinder
import com.quanomex.valueclubcard.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.crashlytics.internal.common.h_2
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.customviews.CustomSearch
import java.io.IOException

class StoreLocatorSearchFragment : BaseActivityFragment(), DebounceTask {
    var binding: CafeSolBannerBinding? = null
    lateinit var placesClient: PlacesClient
    lateinit var listAdapter: ArrayAdapter<String>
    /**
     * Holds the pending debounced task; pendingTask reads and writes this field.
     */
    var searchTask: h_2? = null
    /**
     * One session token is created per fragment instance and reused for every prediction request
     * it makes.
     */
    val sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Debounce delay in milliseconds; delayMillis exposes it as a Long.
     */
    val debounceMillis = 200
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    override val handler = Handler(Looper.getMainLooper())

    // FieldTextWatcher kind 2 debounces the typed text through these.
    override var pendingTask: h_2?
        get() = searchTask
        set(value) { searchTask = value }
    override val delayMillis: Long get() = debounceMillis.toLong()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the view is returned for the fragment machinery to attach.
        val view = inflater.inflate(R.layout.fragment_store_locator_search, container, false)

        // Each required child is looked up by ID, and a missing one throws with its resource name.
        // A layout mismatch therefore fails here, at inflation.
        val placesList = ViewFinder.findChildViewById(view, R.id.places_list) as ListView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.places_list)}")
        val recyclerView = ViewFinder.findChildViewById(view, R.id.recycler_fragment_store_locator_search) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recycler_fragment_store_locator_search)}")
        // The toolbar must contain both the find-my-location icon and the CustomSearch, or
        // creation throws.
        val toolbarStoreLocatorSearch = ViewFinder.findChildViewById(view, R.id.toolbar_store_locator_search)?.let { toolbarStoreLocatorSearch1 ->
            val findMyLocation = ViewFinder
                .findChildViewById(toolbarStoreLocatorSearch1, R.id.action_toolbar_store_locator_find_my_location) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${toolbarStoreLocatorSearch1.resources.getResourceName(R.id.action_toolbar_store_locator_find_my_location)}")
            val search = ViewFinder
                .findChildViewById(toolbarStoreLocatorSearch1, R.id.action_toolbar_store_locator_search) as CustomSearch?
                ?: throw NullPointerException("Missing required view with ID: ${toolbarStoreLocatorSearch1.resources.getResourceName(R.id.action_toolbar_store_locator_search)}")
            SearchRowBinding((toolbarStoreLocatorSearch1 as LinearLayout), findMyLocation, search, 1)
        } ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar_store_locator_search)}")
        // The root must be a LinearLayout or the cast throws. The list is stored as contentView
        // and the toolbar binding as payload, which onViewCreated and iconImage read back.
        binding = CafeSolBannerBinding(view as LinearLayout, placesList, toolbarStoreLocatorSearch, 10)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! throws if onCreateView has not set the binding.
        val search = (binding!!.payload as SearchRowBinding).searchView
        search.getSearchEditText()?.addTextChangedListener(FieldTextWatcher(this, 2))

        search.getSearchEditText()?.setOnEditorActionListener(EditorActionDelegate(this, 1))

        // Places must be initialised before createClient is called on the next line.
        Places.initialize(requireContext(), "YOUR_PLACES_API_KEY")
        placesClient = Places.createClient(requireContext())

        listAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1
        )

        val placesList = binding!!.contentView as ListView
        placesList.adapter = listAdapter
        placesList.onItemClickListener = PlaceClickListener(this, 1)

        search.getSearchEditText()?.let { ActivityUtils.focusInput(it) }

        // Replaces the kind 1 listener set above, so kind 0 is the one in effect; both call
        // searchLocation the same way.
        placesList.onItemClickListener = PlaceClickListener(this, 0)

        (binding!!.payload as SearchRowBinding).iconImage
            .setOnClickListener(ViewActionClickListener(this, 21))
    }

    /**
     * The host must be a StoreLocatorActivity or the cast throws. The text is saved on the
     * activity before the back press. If the activity has no mapFragment, the saved text and the
     * back press are the only effects.
     */
    fun searchLocation(searchString: String) {
        (hostActivity as StoreLocatorActivity).also { activity ->
            activity.searchText = searchString
            // Leaves this search screen; the map work below still runs within the same call.
            activity.onBackPressedDispatcher.onBackPressed()
            val mapFragment = activity.mapFragment
            mapFragment?.let { fragment ->
                val searchText = activity.searchText
                (fragment.binding!!.secondItem as SearchRowBinding).searchView.setText(searchText)

                // Use Geocoder to convert searchText to latitude and longitude
                val geocoder = Geocoder(fragment.hostActivity)
                // If geocoding throws IOException, the stack trace is printed and the list stays
                // empty, so the map is left unchanged.
                var addressList: List<Address>? = mutableListOf()
                try {
                    // Asks for at most one match, so only the first address is ever used.
                    addressList = geocoder.getFromLocationName(searchText, 1)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                var location: LatLng? = null
                // A null or empty result leaves location null, and the whole store update below is
                // skipped.
                if (addressList != null && addressList.isNotEmpty()) {
                    val address = addressList[0]
                    location = LatLng(address.latitude, address.longitude)
                }

                location?.let { loc ->
                    val visibleStores = fragment.visibleStores
                    visibleStores.clear()
                    val sortedStores = fragment.sortedStores
                    // Both lists are rebuilt from all stores, ordered by distance from the chosen
                    // point.
                    val byDistance = sortedStores.sortedBy { AppUtils.calculateDistance(it, loc) }
                    // sortedBy builds a new list first, so sortedStores can be cleared and
                    // refilled in place without losing any stores.
                    sortedStores.clear()
                    sortedStores.addAll(byDistance)
                    // For example, with pageSize 10 and 25 stores, visibleStores gets the nearest
                    // 10 and currentPage ends at 2, ready for the next page.
                    fragment.currentPage = 1
                    visibleStores.addAll(sortedStores.take(fragment.pageSize))
                    fragment.currentPage++
                    fragment.storesAdapter?.notifyDataSetChanged()
                    // The chosen point becomes the view model's current location before
                    // showStoreMarkers redraws with 10f.
                    fragment.viewModel.currentLocation = loc
                    val cameraPosition = fragment.viewModel.cameraPosition
                    fragment.showStoreMarkers(10f)
                }
            }
        }
    }

    /**
     * Clears the old suggestions, then requests predictions for query with the shared session
     * token. The bias uses the default location as both corners, which gives a zero-area rectangle
     * at that point. Success goes through CallbackDispatcher kind 4 to StoreMapResultHandler kind
     * 1, and cancellation and failure go to TaskDispatcher kinds 11 and 12.
     */
    fun fetchPredictions(query: String) {
        listAdapter.clear()
        val builder = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setQuery(query)
        val defaultLocation = StoreMapViewModel.DEFAULT_LOCATION
        builder.setLocationBias(RectangularBounds.newInstance(defaultLocation, defaultLocation))

        placesClient.findAutocompletePredictions(builder.build())
            .addOnSuccessListener(CallbackDispatcher(StoreMapResultHandler(this, 1), 4))
            .addOnCanceledListener(TaskDispatcher(11))
            .addOnFailureListener(TaskDispatcher(12))

        // Runs right after the asynchronous request starts, so it only refreshes the cleared list;
        // results arrive later through the listeners.
        listAdapter.notifyDataSetChanged()
    }
}

/*
 * Drives a product search screen: a submitted query is logged, Base64-encoded and sent to
 * SearchViewModel, and the view model's LiveData states come back into this activity through seven
 * SearchActivityObserver instances. onCreate must run before anything else. It reads the branch
 * and the optional tracked-items id from the intent extras, registers the result launcher and
 * observers, builds the three RecyclerView adapters over this activity's lists, and wires the
 * custom search input and keyboard listener. Recent queries are kept in memory, persisted as JSON
 * in shared preferences, and reloaded on creation. The toolbar cart badge mirrors a count string
 * kept in the same preferences.
 */
package eu.garlatra.customer.views.activities.searchActivity

import adapters.QuanomexRecyclerAdapter
import adapters.ProductListAdapter3
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.auth.TaggedDelegate
import adapters.ProductIndexListener
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import app.backpress.BackPressHandler
import app.backpress.ContextAvailableListener
import app.dialogs.ClearTextClickListener
import app.forms.AppUtils
import app.presenters.ActionRouter
import app.result.ActivityResultHandler
import app.ui.clicks.SearchSuggestionAdapter
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivitySearchBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import decorations.SpaceItemDecoration
import search.SearchResultHandler
import app.dispatch.ActionDispatcher
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import java.lang.reflect.Type
import app.di.DelegatingListener
import app.prefs.AppPreferences
import search.ActivityClickHandler
import search.EditorActionDelegate
import search.InputTextWatcher
import search.SearchActivityObserver
import search.SearchViewModel
import search2.KeyboardVisibilityListener
import search2.SearchActivityLifecycleCallbacks

class SearchActivity : BaseActivity() {
    init {
        // The listener is added in the constructor so it is already registered when the context
        // becomes available during creation.
        addOnContextAvailableListener(ContextAvailableListener(this, 21))
    }

    var binding: ActivitySearchBinding? = null
    var resultsAdapter: ProductListAdapter3? = null
    var categoriesAdapter: QuanomexRecyclerAdapter? = null
    internal var suggestionsAdapter: SearchSuggestionAdapter? = null

    /**
     * Set from the "tag_opened_from" extra, so it becomes null when the extra is absent, and is
     * sent as the analytics "Source".
     */
    private var openedFrom: String? = ""
    var mProductItems = ArrayList<Product>()
    var resultItems = ArrayList<Any>()
    var mCatItems = ArrayList<Any>()
    var currentQuery: String = ""
    var lastSearchTerm = ""
    var branchId: Int = 0
    /**
     * -1 means no tracked-items id was passed. Any other value is sent with every product search
     * and passed on to the details screen.
     */
    var trackedItemsId = -1
    var trackItemsOpened: Boolean = false
    private var reportHelper : Runnable? = null

    var selectedProduct: Product? = null

    var recentSearches: ArrayList<SearchSuggestionItem> = ArrayList()

    var suggestionItems = ArrayList<SearchSuggestionItem>()
    // The typed text is searched once it rests for searchDelay ms (InputTextWatcher kind 0 posts
    // searchRunnable on searchHandler).
    val searchDelay = 500L
    val searchHandler = Handler(Looper.getMainLooper())
    var searchRunnable: Runnable? = null

    val productsNotify = ProductsNotify()
    private val mainHandler = Handler(Looper.getMainLooper())
    // The toast shown after an item is added to a live order, and the handler of its dismissal.
    val toastHandler = Handler(Looper.getMainLooper())
    var toastView: View? = null
    // The date of birth being saved (age check for restricted products).
    var dateOfBirth: String? = null
    /**
     * Read by the keyboard listener. While true, opening or closing the keyboard no longer shows
     * or hides the suggestions.
     */
    var resultsLoaded = false

    /**
     * Each state below gets its own observer instance, told apart only by the kind number it was
     * built with. The pairing in onCreate, not the field name, decides which state a kind
     * receives.
     */
    private val productsObserver = SearchActivityObserver(this, 0)
    private val categoriesObserver = SearchActivityObserver(this, 1)
    private val cartObserver = SearchActivityObserver(this, 2)
    private val filtersObserver = SearchActivityObserver(this, 3)
    private val emptyStateObserver = SearchActivityObserver(this, 4)
    private val loadingObserver = SearchActivityObserver(this, 5)
    private val errorObserver = SearchActivityObserver(this, 6)

    /**
     * The view model is created lazily on first access and is scoped to this activity, so it
     * outlives configuration changes.
     */
    val viewModel by viewModels<SearchViewModel>()

    var amplitudeDetails: AmplitudeDetails? = null

    /**
     * It is assigned in onCreate because result launchers must be registered before the activity
     * is started. Calling openProductDetails earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var pendingQuery = ""

    var popupWindow2: PopupWindow? = null
    private lateinit var popupAnchorView: View
    /**
     * performSearch clears this, and nothing in this class sets it back. After the first search,
     * keyboard changes stop toggling the suggestions panel.
     */
    private var showSuggestions: Boolean = true

    /**
     * The keyboard is hidden even for an empty query, which then returns with nothing else
     * changed. Because let is inline, a return inside it leaves performSearch itself.
     */
    fun performSearch(query: String) {
        binding?.let { b ->
            AppUtils.hideKeyboard(this, b.toolbarActivitySearch)
            if (query.isEmpty()) return
            AnalyticsManager.dispatchEvent(LogEvent("Search", hashMapOf("Retailer" to amplitudeDetails?.storeName, "StoreID" to amplitudeDetails?.storeID, "CityID" to amplitudeDetails?.cityID, "CityName" to amplitudeDetails?.cityName, "Search Term" to query)))

            // The old results are cleared and loading is shown before the request is sent, so
            // stale items are not visible while it runs.
            showSuggestions = false
            b.layoutActivitySearchSuggestions.visibility = View.GONE
            showLoading()
            clearSearchResults()

            b.toolbarActivitySearch.setSearchViewText(query)
            lastSearchTerm = query
            // If encoding yields null, the method stops here, after the suggestions were hidden
            // and the list cleared, and no request is sent.
            val encoded = AppUtils.base64Encode(query) ?: return

            if (trackedItemsId != -1) {
                viewModel.searchProducts(encoded, branchId, trackedItemsId)
            } else {
                viewModel.searchProducts(encoded, branchId, null)
            }
        }
    }

    /**
     * The query is appended to the in-memory list without any duplicate check. Only the tail
     * returned by getRecentSuggestions is written, so with five saved entries a to e, the stored
     * JSON holds b to e.
     */
    fun saveSearchSuggestion(query: String) {
        if (query.isNotEmpty()) {
            recentSearches.add(SearchSuggestionItem(query, 3, false))

            val json = Gson().toJson(getRecentSuggestions())
            AppPreferences.sharedPreferences?.let { prefs ->
                val editor = prefs.edit()
                editor.putString("search_suggestions", json)
                editor.apply()
            }
        }
    }

    /**
     * The lists are cleared in place, so these are the lists the adapters were constructed with.
     * mProductItems is cleared too, although no adapter here is given it.
     */
    fun clearSearchResults() {
        mProductItems.clear()
        resultItems.clear()
        mCatItems.clear()
        resultsAdapter?.notifyDataSetChanged()
        categoriesAdapter?.notifyDataSetChanged()
    }

    // Only the last four recent searches are kept
    fun getRecentSuggestions(): ArrayList<SearchSuggestionItem> {
        // With six entries, subList(2, 6) copies the last four into a new list. With four or
        // fewer, the same list object is returned, not a copy.
        if (recentSearches.size > 4) {
            return ArrayList(recentSearches.subList(recentSearches.size - 4, recentSearches.size))
        }
        return recentSearches
    }

    public override fun inject() {
        // The flag makes repeated calls a no-op, so generatedComponent runs at most once per
        // instance.
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before any code below reads binding, because those blocks skip
        // their work when it is null.
        val searchBinding = ActivitySearchBinding.inflate(layoutInflater)
        binding = searchBinding
        setContentView(searchBinding.root)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 19))

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 20))

        // getInt returns 0 when "tag_branch_id" is missing. trackedItemsId changes only when its
        // key is present, so otherwise it keeps -1.
        this.intent.extras?.let { b ->
            openedFrom = b.getString("tag_opened_from")
            branchId = b.getInt("tag_branch_id")

            if (b.containsKey("tag_opened_for_track_items"))
                trackedItemsId = b.getInt("tag_opened_for_track_items")
        }

        AnalyticsManager.dispatchEvent(LogEvent("Search", hashMapOf("Source" to openedFrom)))

        // This result code reaches the caller unless something later replaces it.
        setResult(6745)

        // Observers are tied to this activity's lifecycle and stop receiving updates once it is
        // destroyed.
        // Each state is read by the observer kind of its answer (SearchResultHandler types: 4 the
        // add to cart, 2 the removal, 6 the date of birth, 3 the store details, 0 the live order).
        viewModel.amplitudeState.observe(this, productsObserver)
        viewModel.cartState.observe(this, categoriesObserver)
        viewModel.searchState.observe(this, cartObserver)
        viewModel.storeState.observe(this, filtersObserver)
        viewModel.storeSearchState.observe(this, emptyStateObserver)
        viewModel.productsState.observe(this, errorObserver)
        viewModel.userState.observe(this, loadingObserver)

        val searchViewModel = viewModel
        // GET v7/store/GetAmplitudeDetailsBy; handler type 3 writes userState.
        searchViewModel.amplitudeDetailsUseCase.loadGiftCards(SearchResultHandler(searchViewModel, 3), branchId)

        resultsAdapter = ProductListAdapter3(this, resultItems, true)
        categoriesAdapter = QuanomexRecyclerAdapter(3, mCatItems)

        binding?.let { b ->
            b.recyclerActivitySearch.layoutManager = LinearLayoutManager(this)
            b.recyclerActivitySearch.adapter = resultsAdapter
            // With no item animator, adapter updates redraw rows without animated transitions.
            b.recyclerActivitySearch.itemAnimator = null

            suggestionsAdapter = SearchSuggestionAdapter(suggestionItems, this)
            b.recyclerActivitySearchSuggestions.layoutManager = LinearLayoutManager(this)
            b.recyclerActivitySearchSuggestions.adapter = suggestionsAdapter

            b.recyclerActivitySearchCategories.adapter = categoriesAdapter
            val margin = resources.getDimension(R.dimen.search_filters_margin).toInt()
            // With NO_POSITION, the decoration is appended after any existing ones.
            b.recyclerActivitySearchCategories.addItemDecoration(SpaceItemDecoration(margin, 3), RecyclerView.NO_POSITION)
        }

        val type: Type = object : TypeToken<ArrayList<SearchSuggestionItem>>() {}.type
        // Gson returns null for a null JSON string, which covers both a missing key and missing
        // preferences. The elvis operator then starts with an empty list.
        val savedSearches: ArrayList<SearchSuggestionItem>? = Gson().fromJson(AppPreferences.sharedPreferences?.getString("search_suggestions", null), type)
        recentSearches = savedSearches ?: ArrayList()
        // The tracked-items id is passed as a category only while trackItemsOpened is false. The
        // initial fetch uses an empty query, and lastSearchTerm is reset to match it.
        val catId = if (!trackItemsOpened && trackedItemsId != -1) trackedItemsId else null
        lastSearchTerm = ""
        viewModel.fetchStores(false, branchId, "", catId)

        binding?.let { b ->
            val hint = getString(R.string.label_enter_search_keyword)
            val editorActionListener = EditorActionDelegate(this, 0)
            val textWatcher = InputTextWatcher(0, b, this)

            val toolbar = b.toolbarActivitySearch
            // The view is inflated with the toolbar as parent only so its layout params resolve;
            // it is then attached to the toolbar's container.
            val customView = LayoutInflater.from(toolbar.context).inflate(R.layout.custom_search_view, toolbar, false)
            toolbar.binding?.let { it.customViewContainer.addView(customView) }
            val searchInput: EditText? = customView.findViewById(R.id.input_custom_search_search)
            toolbar.searchInput = searchInput
            // The text is reset before the text watcher is added, so this reset does not trigger a
            // delayed search.
            searchInput?.setText("")
            toolbar.searchInput?.hint = hint
            customView.findViewById<ImageView>(R.id.img_custom_search_clear).setOnClickListener(ClearTextClickListener(toolbar, 0))
            toolbar.searchInput?.setOnEditorActionListener(editorActionListener)
            toolbar.searchInput?.addTextChangedListener(textWatcher)
            toolbar.searchInput?.requestFocus()
            toolbar.binding?.let { it.actionIcon.visibility = View.GONE }

            b.toolbarActivitySearch.setOnBackPressListener(ActivityClickHandler(this,1))
            b.toolbarActivitySearch.setOnBasketClickListener(ActivityClickHandler(this, 0))

            // A result's tap opens the product; its plus/minus and favourite go to DelegatingListener
            // kind 20. The suggestions adapter reports its taps to this screen (mContext) itself.
            resultsAdapter?.optionsListener = ProductIndexListener { product, index -> openProductDetails(product, index) }
            resultsAdapter?.productListener = DelegatingListener(this, 20)

            // While no results are on screen, the suggestions follow the keyboard.
            val listener: (Boolean) -> Unit = { open ->
                if (!resultsLoaded && showSuggestions) {
                    b.layoutActivitySearchSuggestions.visibility = if (open) View.VISIBLE else View.GONE
                }
            }
            // The keyboard listener relies on the window being resized when the keyboard opens
            if ((window.attributes.softInputMode and 0x30) == 48) {
                throw IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized")
            }
            // The first child of the content frame is the binding root set by setContentView. Its
            // global layout changes drive the keyboard listener.
            val contentRoot = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
            val keyboardListener = KeyboardVisibilityListener(contentRoot, listener)
            contentRoot.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

            // The root view and the keyboard listener are handed to application-wide lifecycle
            // callbacks, together with this activity.
            application.registerActivityLifecycleCallbacks(SearchActivityLifecycleCallbacks(this, contentRoot, keyboardListener))

            categoriesAdapter?.extra = TaggedDelegate(this, 17)
        }
        // The badge is refreshed last, once the toolbar and its listeners are in place.
        updateCartCount()
    }

    /** Opens a result's details; the answer (quantity, favourite) comes back to ActivityResultHandler kind 20. */
    fun openProductDetails(product: Product, index: Int) {
        // The product id, branch, source, list position and optional tracked-items id travel as
        // extras. The tracked id is added only when it is not -1.
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("tag_product_id", product.id)
        intent.putExtra("tag_branch_id", branchId)
        intent.putExtra("tag_opened_from", "Search")
        intent.putExtra("tag_product_position", index)
        if (trackedItemsId != -1) intent.putExtra("tag_opened_for_track_items", trackedItemsId)
        activityResultLauncher.launch(intent, null)
        // The transition override is applied right after launch, so the details screen slides up
        // while this screen stays still.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing)
    }

    fun updateCartCount() {
        binding?.let { b ->
            b.toolbarActivitySearch.setCartCount(AppPreferences.sharedPreferences?.getString("tag_user_cart_items_count", "0")!!.toInt())
        }
    }

    fun decrementCartCount() {
        val currentCount = AppPreferences.sharedPreferences?.getString("tag_user_cart_items_count", "0")!!.toInt()
        // The count stops at zero: a stored "3" becomes "2", and "0" stays "0". The badge is then
        // refreshed from the value just written.
        val newCount = if (currentCount != 0) currentCount - 1 else 0
        if (newCount >= 0) {
            AppPreferences.sharedPreferences?.let { prefs ->
                val editor = prefs.edit()
                editor.putString("tag_user_cart_items_count", newCount.toString())
                editor.apply()
            }
        }
        updateCartCount()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Sends a search event with the screen name, the query and whether it succeeded, through
         * the same AnalyticsManager dispatch used for the screen's other events.
         */
        fun logFacebookSearchEvent(screenName: String, query: String, success: Boolean) {
            AnalyticsManager.dispatchEvent(LogEvent("fb_mobile_search", hashMapOf("fb_content_type" to screenName, "fb_search_string" to query, "fb_success" to success)))
        }
    }
}

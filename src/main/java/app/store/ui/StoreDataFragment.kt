/*
 * Store front fragment: it binds its layout by hand, lists categories and products in a
 * StoreAdapter, and switches between the product list, an error label and a no-delivery view.
 * Results come back through StoreDataViewModel: use-case callbacks (StoreDataObserver,
 * StoreInfoLoader) write into its six streams, and onViewCreated observes each stream with a
 * StoreObserver of its own kind. The companion's cart methods call the product use case and keep
 * the cart badge in step with it; the badge is a count string in AppPreferences. The categories
 * list is handed to the adapter. The methods that edit quantities or clear the screen change that
 * list in place and then call notifyDataSetChanged.
 */
package app.store.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.handler2.TaggedHandler
import app.activity.BaseActivity
import app.address.TaggedDelegate
import app.address.TaggedHolder
import app.common.AppEvent
import app.session.InAppTrigger
import app.prefs.AppPreferences
import base.BaseFragment
import app.commands.MainClickListener
import app.ui.binding.RootLayoutBinding
import app.ui.binding.ScreenBinding2
import adapters.StoreAdapter
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.LiveOrderItem
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView
import eu.garlatra.customer.views.customviews.CustomSearch
import eu.garlatra.customer.views.customviews.ToolbarMain
import eu.garlatra.customer.domain.models.StoreDataBanner

/**
 * Needs a MainActivity host for onViewCreated and the companion's cart methods, which cast
 * baseActivity() to it; only openSearch also handles a StoreActivity host.
 */
class StoreDataFragment : BaseFragment() {
    var amplitudeDetails: AmplitudeDetails? = null
    var adapter: StoreAdapter? = null
    var binding: ScreenBinding2? = null
    /**
     * Set to the product passed to changeQuantity or removeProduct before the cart request starts,
     * so it names the product of the latest request.
     */
    var product: Product? = null
    var pendingCount: Int = 0

    companion object {
        /**
         * Lowers the cart badge after a line leaves the cart, then asks the host MainActivity to
         * redraw it. The count is a string under "tag_user_cart_items_count", read with default
         * "0". The !! throws when sharedPreferences is null, and toInt throws if the stored value
         * is not a whole number.
         */
        fun decrementCartCount(fragment: StoreDataFragment) {
            val count = AppPreferences.sharedPreferences
                ?.getString("tag_user_cart_items_count", "0")!!
                .toInt()

            // Clamped at zero so the stored count never goes negative: "3" becomes "2", "0" stays
            // "0".
            val newCount = if (count == 0) {
                0
            } else {
                count - 1
            }
            if (newCount >= 0) {
                AppPreferences.sharedPreferences?.edit {
                    putString("tag_user_cart_items_count", newCount.toString())
                }
            }
            (fragment.baseActivity() as MainActivity).updateCartCount()
        }

        /**
         * The store front's plus/minus (StoreAdapter.storeCallback, TaggedHandler tag 27): the
         * product's new quantity goes to the cart (AddToCart; 0 takes the line out). [added] is
         * the first unit of a product, which raises the badge by one; a line taken out lowers it.
         */
        fun changeQuantity(fragment: StoreDataFragment, product: Product, added: Boolean) {
            fragment.product = product
            fragment.baseActivity().showLoading()
            val viewModel = fragment.getViewModel()
            // The result goes through StoreDataObserver status 1 into itemUpdates, which
            // onViewCreated observes with StoreObserver kind 1; addedFrom falls back to 0 when the
            // product has none.
            viewModel.productUseCase.addToCart(product.id, product.quantity, fragment.getBranchId(), product.addedFrom ?: 0, StoreDataObserver(viewModel, 1))
            // The product's other rows (a product can sit in several, e.g. Offers) show the new quantity too.
            (fragment.baseActivity() as MainActivity).notifyProductsChanged(ProductsNotify().apply { addProductForNotify(product) })
            // The badge counts lines, not units. With added true a stored "2" becomes "3". With
            // added false and a quantity still above 0 (say 3 down to 2) it stays. A quantity of 0
            // lowers it by one. Each change is made at once, before the cart result arrives.
            if (added) {
                val count = AppPreferences.sharedPreferences?.getString("tag_user_cart_items_count", "0")!!.toInt()
                AppPreferences.sharedPreferences?.edit { putString("tag_user_cart_items_count", (count + 1).toString()) }
                (fragment.baseActivity() as MainActivity).updateCartCount()
            } else if (product.quantity == 0) {
                decrementCartCount(fragment)
            }
        }

        /** A product taken out of the cart from the store front (Delete, StoreObserver kind 2). */
        fun removeProduct(fragment: StoreDataFragment, product: Product) {
            fragment.product = product
            fragment.baseActivity().showLoading()
            val viewModel = fragment.getViewModel()
            // The result goes through StoreDataObserver status 2 into infoUpdates.
            viewModel.productUseCase.removeFromCart(product.id, fragment.getBranchId(), StoreDataObserver(viewModel, 2))
            // The badge drops right away, before the removal result arrives, whatever quantity the
            // product had.
            decrementCartCount(fragment)
        }
    }
    /**
     * Fragment-scoped view model from the androidx viewModels() delegate, created on the first
     * getViewModel call; it outlives a destroyed view, so its streams and use cases survive
     * onDestroyView.
     */
    private val viewModelDelegate: Lazy<StoreDataViewModel> = viewModels()
    // The "buy again" row, shown when the user has ordered before.
    val lazyPlaceholder: Lazy<StoreDataBanner> = lazy { StoreDataBanner() }
    /**
     * Fragment arguments by slot: 0 branch id, 1 store id, 2 flag, 3 live orders. Each is fetched
     * on first access and then cached. The Int and Boolean casts throw if the supplier yields null
     * or another type; the String? and LiveOrders? casts accept null.
     */
    private val branchId: Lazy<Int> = lazy { FragmentArgumentSupplier(this, 0)() as Int }
    private val storeId: Lazy<String?> = lazy { FragmentArgumentSupplier(this, 1)() as String? }
    private val isGarlatra: Lazy<Boolean> = lazy { FragmentArgumentSupplier(this, 2)() as Boolean }
    /**
     * Holds mixed items; only CategoryProductsAndSubCategories entries are read by
     * updateProductQuantity, and showErrorMessage empties it.
     */
    val categories: ArrayList<Any> = ArrayList()
    private val analytics: Lazy<ShopAnalytics> = lazy { ShopAnalytics() }
    private val liveOrders: Lazy<LiveOrders?> = lazy { FragmentArgumentSupplier(this, 3)() as LiveOrders? }
    var searchQuery: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, as a fragment view must be; the container only
        // supplies layout params.
        val view = inflater.inflate(R.layout.fragment_store_data, container, false)

        // id reported when a required child view is missing
        var missingId = R.id.banner_fragment_store_data_live_order
        // Each required child is looked up in turn, and missingId is set just before each lookup,
        // so the throw at the end names the first view not found.
        val view1 = ViewBindings.findChildViewById<ImageView>(view, R.id.banner_fragment_store_data_live_order)
        if (view1 != null) {
            missingId = R.id.item_store_data_search_id
            val searchView = ViewBindings.findChildViewById<View>(view, R.id.item_store_data_search_id)
            if (searchView != null) {
                // The search row must be a LinearLayout; any other type throws ClassCastException
                // here.
                val searchLayout = searchView as LinearLayout
                // The search field inside the row is checked on its own and throws at once, since
                // the shared throw below only reports ids from the outer chain.
                if (ViewBindings.findChildViewById<CustomSearch>(searchView, R.id.custom_search) == null) {
                    val resourceName = searchView.resources.getResourceName(R.id.custom_search)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val root_layout_binding = RootLayoutBinding(searchLayout, 11, searchLayout)
                missingId = R.id.label_fragment_store_data_error
                val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_store_data_error)
                if (errorView != null) {
                    missingId = R.id.layout_fragment_store_dont_deliver
                    val dontDeliverView = ViewBindings.findChildViewById<CustomDontDeliverView>(view, R.id.layout_fragment_store_dont_deliver)
                    if (dontDeliverView != null) {
                        missingId = R.id.recycler_fragment_store
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_fragment_store)
                        if (recyclerView != null) {
                            // The root must be a RelativeLayout.
                            val root_view = view as RelativeLayout
                            // The slot order here is what the extension getters at the end of the
                            // file read: banner image firstView, search row binding secondItem,
                            // error label thirdView, no-delivery view fourthView, list fifthItem.
                            this.binding = ScreenBinding2(root_view, view1, root_layout_binding, errorView, dontDeliverView, recyclerView, 10)
                            return root_view
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, with the banner and search row
        // present but no error label, missingId is still label_fragment_store_data_error, so the
        // message gives that resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed views be freed while the fragment lives on;
        // setDontDeliverVisible and showErrorMessage return early once it is null.
        this.binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        this.binding = null
        super.onDestroy()
    }

    /**
     * Rebuilds the screen for each new view: the list comes first, then the stream observers, the
     * adapter callbacks and the click listeners, and last the first load, which is chosen from the
     * arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var root = savedInstanceState
        super.onViewCreated(view, root)
        val binding = this.binding
        if (binding != null) {
            val restories = binding.extraContent
            this.baseActivity()
            restories.layoutManager = LinearLayoutManager(view.context)
        }
        
        // A new adapter is made for each new view and given the categories list that the fragment
        // keeps across views.
        adapter = StoreAdapter(categories, this.baseActivity(), getBranchId())
        val adapterBinding = this.binding
        if (adapterBinding != null) {
            adapterBinding.extraContent.adapter = adapter
        }

        // In any host other than MainActivity this cast throws ClassCastException.
        val activity = baseActivity() as MainActivity
        val toolbarBinding = activity.binding
        if (toolbarBinding != null) {
            // The toolbar's home button leads back to the club home.
            (toolbarBinding.toolbarOrScroll as ToolbarMain).showHomeButton(MainClickListener(activity, 0))
        }

        activity.setToolbarVisibility(true)

        // Observed with the view as owner, so delivery stops once the view is destroyed.
        getViewModel().storeUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 0)
        )
        getViewModel().itemUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 1)
        )
        getViewModel().infoUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 2)
        )
        getViewModel().liveOrderUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 3)
        )
        // The kinds passed to StoreObserver differ from the StoreDataObserver statuses that feed
        // the streams. userUpdates is filled by status 0, branchUpdates by status 4 and
        // storeUpdates by any status outside 0 to 4. Item, info and live-order updates use 1, 2
        // and 3 on both sides.
        getViewModel().userUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 4)
        )
        getViewModel().branchUpdates.observe(
            viewLifecycleOwner,
            StoreObserver(this, 5)
        )

        // Set on each new adapter, since the adapter made above replaces any earlier one.
        if (adapter != null) { adapter!!.storeCallback = TaggedHandler(this, 27) }
        if (adapter != null) { adapter!!.navigator = TaggedHolder(this, 21) }
        if (adapter != null) { adapter!!.pagingCallback = TaggedDelegate(this, 24) }
        
        val clickBinding = this.binding
        if (clickBinding != null) {
            // ClickListener kind 0 goes on the banner image, kind 1 on the no-delivery view's
            // action button and kind 2 on the search row. The button is wired only when that
            // view's binding and button exist.
            clickBinding.primaryView.setOnClickListener(ClickListener(this, 0))
        }
        if (clickBinding != null) {
            val customDontDeliverView = clickBinding.footerView
            val clickListener = ClickListener(this, 1)
            customDontDeliverView.binding?.actionButton?.setOnClickListener(clickListener)
        }
        if (clickBinding != null) {
            clickBinding.contentView.extraContent.setOnClickListener(ClickListener(this, 2))
        }

        // Every branch below dismisses the dialog except the one that starts
        // getStoreAdditionalInfo, which leaves it showing.
        baseActivity().showLoading()
        // A store id in the arguments ends on the error screen. With the flag true, the store id
        // string itself becomes the error text. With it false, a null message shows the
        // no-delivery view instead.
        if (storeId.value != null) {
            if (isGarlatra.value) {
                showErrorMessage(storeId.value)
                baseActivity().dismissProgressDialog()
            } else {
                showErrorMessage(null)
                baseActivity().dismissProgressDialog()
            }
        } else if (getBranchId() != -1) {
            setDontDeliverVisible(false)
            val viewModel = getViewModel()
            val currentBranchId = getBranchId()
            // StoreInfoLoader status 1 runs storeInfoUpdateCoroutine. Its result reaches
            // storeUpdates through StoreDataObserver status 5, so StoreObserver kind 0 gets it.
            viewModel.storeUseCase.getStoreAdditionalInfo(
                StoreInfoLoader(viewModel, currentBranchId, 1),
                currentBranchId
            )
        } else {
            // A branch id of -1 means no branch, so only the no-delivery view is shown.
            setDontDeliverVisible(true)
            baseActivity().dismissProgressDialog()
        }

        // With live orders passed in, the banner image is shown and the adapter's footer flag is
        // set. Without them the banner is hidden and showFooter is left as it was.
        if (liveOrders.value != null) {
            val bannerBinding = this.binding
            if (bannerBinding != null) {
                bannerBinding.primaryView.setVisibility(View.VISIBLE)
            }
            
            val imageBinding = this.binding
            if (imageBinding != null) {
                // live order banner image
                imageBinding.primaryView.setImageResource(2131231747)
            }
            
            if (adapter != null) {
                adapter!!.showFooter = true
            }
        } else {
            val bannerBinding = this.binding
            if (bannerBinding != null) {
                bannerBinding.primaryView.setVisibility(View.GONE)
            }
        }
        
        // Refreshes the list after the footer flag and the callbacks above are set.
        if (adapter != null) { adapter!!.notifyDataSetChanged() }
        InAppTrigger.triggerInApp(baseActivity(), AppEvent.garlatraShopScreen)
    }

    /**
     * Shows either the no-delivery view alone, or the list with the search row; the error label is
     * hidden in both cases. Does nothing while binding is null, that is before onCreateView or
     * after onDestroyView.
     */
    fun setDontDeliverVisible(visible: Boolean) {
        val binding = this.binding ?: return
        val contentView = binding.contentView
        val recyclerView = binding.extraContent
        val textView = binding.secondaryView
        val customDontDeliverView = binding.footerView
        val linearLayout = contentView.extraContent

        if (visible) {
            customDontDeliverView.setVisibility(View.VISIBLE)
            textView.setVisibility(View.GONE)
            recyclerView.setVisibility(View.GONE)
            linearLayout.setVisibility(View.GONE)
            return
        }
        customDontDeliverView.setVisibility(View.GONE)
        textView.setVisibility(View.GONE)
        recyclerView.setVisibility(View.VISIBLE)
        linearLayout.setVisibility(View.VISIBLE)
    }

    /**
     * The first call reads argument slot 0; onViewCreated treats -1 as no branch.
     */
    fun getBranchId(): Int {
        return branchId.value
    }

    fun getAnalytics(): ShopAnalytics {
        return analytics.value
    }

    fun getViewModel(): StoreDataViewModel {
        return viewModelDelegate.value as StoreDataViewModel
    }

    /**
     * Applies a quantity change to the list without a server call. position indexes categories and
     * picks the category that must contain productId.
     */
    fun updateProductQuantity(quantity: Int?, position: Int, productId: Int, instructions: String?) {
        try {
            // Returns with nothing changed if position is out of range, or the entry is not a
            // category. The same holds when quantity is null, the category has no products, or
            // none has productId.
            val category = categories.getOrNull(position) as? CategoryProductsAndSubCategories ?: return
            if (quantity == null) {
                return
            }
            val products = category.products
            if (products != null) {
                val product = products.firstOrNull { it.id == productId } ?: return
                product.instructions = instructions
                product.quantity = quantity
                product.actualQuantity = quantity
                // Other rows holding the same product get the new quantity too. For example,
                // product 7 in categories 0 and 3, set to 2 via position 0, ends with quantity 2
                // in both, but only category 0's copy gets the instructions.
                val products1 = categories.filterIsInstance<CategoryProductsAndSubCategories>()
                    .flatMap { categoryProductsAndSubCategories ->
                        categoryProductsAndSubCategories.products ?: emptyList()
                    }
                for (product2 in products1) {
                    if (product2.id == productId) {
                        product2.quantity = quantity
                        product2.actualQuantity = quantity
                    }
                }
                adapter?.notifyDataSetChanged()
                return
            }
            return
        } catch (exception: Exception) {
            // Any exception is printed and swallowed, so changes made before it stay and no
            // refresh happens.
            exception.printStackTrace()
        }
    }

    /**
     * Tracks a "Search" click, then opens SearchActivity for the current branch with "Garlatra
     * Section" as the source.
     */
    fun openSearch() {
        val currentShopAnalytics: ShopAnalytics = getAnalytics()
        val str: String = "Search"
        currentShopAnalytics.trackShopClick(str)
        val activity = baseActivity()
        val route = SearchActivity::class.java
        val intent: Intent = Intent(activity, route)
        val selectedBranchId = getBranchId()
        intent.putExtra("tag_branch_id", selectedBranchId)
        val source: String = "Garlatra Section"
        intent.putExtra("tag_opened_from", source)
        val base = baseActivity()
        // Only MainActivity and StoreActivity hosts launch the search. For any other host, or a
        // null activityLauncher, nothing opens, though the click was already tracked.
        when (base) {
            is MainActivity -> {
                val main: MainActivity = baseActivity() as MainActivity
                val launcher = main.activityLauncher
                launcher?.launch(intent, null)
            }
            is StoreActivity -> {
                val store: StoreActivity = baseActivity() as StoreActivity
                val storeLauncher = store.activityLauncher
                storeLauncher?.launch(intent, null)
            }
        }
        return
    }

    fun openOrderInformation(activity: BaseActivity, liveOrder: LiveOrderItem?) {
        try {
            val route = OrderInformationActivity::class.java
            // requireContext throws when the fragment is not attached; that and any startActivity
            // failure are caught below and printed, so nothing opens.
            val intent = Intent(this.requireContext(), route)
            val liveOrderId = liveOrder?.id
            val source1: String = "tag_order_id"
            // With a null liveOrder the id, status and branch extras are all null; only the source
            // extra always has a value.
            intent.putExtra(source1, liveOrderId)
            val orderStatus = liveOrder?.orderStatus
            val source2: String = "tag_order_status"
            intent.putExtra(source2, orderStatus)
            val storeBranchId = liveOrder?.storeBranchID
            val source3: String = "tag_branch_id"
            intent.putExtra(source3, storeBranchId)
            val source: String = "Open from Banner"
            intent.putExtra("tag_source", source)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the screen into its error state. Does nothing at all while binding is null; the
     * categories list is then left as it was.
     */
    fun showErrorMessage(errorMessage: String?) {
        val binding = this.binding ?: return

        // The list is emptied and redrawn before it is hidden, so stale items do not stay in the
        // adapter.
        this.categories.clear()
        adapter?.notifyDataSetChanged()

        val customDontDeliverView = binding.footerView
        val textView = binding.secondaryView

        // A null or empty message shows the no-delivery view; any other text goes into the error
        // label, and that view is hidden.
        if (errorMessage == null || errorMessage.isEmpty()) {
            customDontDeliverView.setVisibility(View.VISIBLE)
            textView.setVisibility(View.GONE)
        } else {
            textView.text = errorMessage
            customDontDeliverView.setVisibility(View.GONE)
            textView.setVisibility(View.VISIBLE)
        }
        
        // In both cases the list and the search row are hidden.
        val recyclerView = binding.extraContent
        recyclerView.setVisibility(View.GONE)
        
        val contentView = binding.contentView
        val linearLayout = contentView.extraContent
        linearLayout.setVisibility(View.GONE)
        
        linearLayout.setVisibility(View.GONE)
    }
}

// The slots of the store screen's binding (ScreenBinding2 variant 10), by what they hold.
private val ScreenBinding2.primaryView: ImageView get() = firstView as ImageView
/**
 * secondItem holds the search row binding built in onCreateView; each getter's cast throws
 * ClassCastException if its slot holds another type.
 */
private val ScreenBinding2.contentView: RootLayoutBinding get() = secondItem as RootLayoutBinding
private val ScreenBinding2.secondaryView: TextView get() = thirdView as TextView
private val ScreenBinding2.footerView: CustomDontDeliverView get() = fourthView as CustomDontDeliverView
private val ScreenBinding2.extraContent: RecyclerView get() = fifthItem as RecyclerView
private val RootLayoutBinding.extraContent: LinearLayout get() = content as LinearLayout

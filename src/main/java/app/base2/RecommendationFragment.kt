/*
 * Builds a recommendation screen that checks its layout, loads products and either lists them or
 * goes straight to checkout. onCreateView fails fast if a required child view is absent.
 * onViewCreated then hooks the view model's live-data fields to tagged ResultObserver instances
 * and starts the product request. The use cases report back through LiveDataSetter, which writes
 * into those fields. showProducts fills the list and starts further cart and gift-card requests,
 * and a successful checkout result finishes the host activity.
 */
package app.base2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.address.TaggedDelegate
import app.cart.CartRecyclerScrollListener
import app.prefs.AppPreferences
import app.handler2.TaggedHandler
import app.ui.binding.ContentBinding
import adapters.ProductListAdapter3
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.customviews.Custom10off50Tracker

class RecommendationFragment : HiltFragmentBase() {
    var contentView: View? = null
    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var adapter: ProductListAdapter3? = null
    var checkoutButton: Button? = null
    var product: Product? = null
    /**
     * Checked in showProducts: while it stays false, every call with a non-empty list also calls
     * loadGiftCards.
     */
    var branchFetched = false
    var binding: ContentBinding? = null
    var amplitudeDetails: AmplitudeDetails? = null
    var cartItem: CartItem? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    val viewModel: RecommendationViewModel by viewModels()
    /**
     * One list instance that is cleared and refilled, so the adapter built in showProducts holds
     * these same contents.
     */
    val items = arrayListOf<Product>()
    var lastQuery = ""
    /**
     * Default symbol, replaced in showProducts by the currency of the first cart product when
     * there is one.
     */
    var currencySymbol: String = "€"
    /**
     * Each observer gets this fragment and its own tag from 0 to 6; which field each one watches
     * is set in onViewCreated.
     */
    val cartObserver = ResultObserver(this, 0)
    val errorObserver = ResultObserver(this, 1)
    val stateObserver = ResultObserver(this, 2)
    val totalObserver = ResultObserver(this, 3)
    val branchObserver = ResultObserver(this, 4)
    val productsObserver = ResultObserver(this, 5)
    val checkoutObserver = ResultObserver(this, 6)

    /**
     * Checks the children one at a time, updating missingId before each lookup, so the exception
     * names the first view that is absent. For example, if the button exists but the tracker does
     * not, the message names custom10off50Tracker_fragment_recommendation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_recommendation, container, false)
        // Every required view must be present, otherwise the missing one is reported
        var missingId = R.id.action_fragment_cart_checkout
        val button = ViewBindings.findChildViewById<Button>(view, R.id.action_fragment_cart_checkout)
        if (button != null) {
            missingId = R.id.custom10off50Tracker_fragment_recommendation
            val tracker = ViewBindings.findChildViewById<Custom10off50Tracker>(
                view,
                R.id.custom10off50Tracker_fragment_recommendation
            )
            if (tracker != null) {
                missingId = R.id.label_fragment_rec_bottom_total_price
                val totalPrice = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_rec_bottom_total_price)
                if (totalPrice != null) {
                    missingId = R.id.layout_fragment_cart_data
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_fragment_cart_data) != null) {
                        missingId = R.id.progress_bar_fragment_cart
                        if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar_fragment_cart) != null) {
                            missingId = R.id.recycler_fragment_cart
                            if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_fragment_cart) != null) {
                                // The layout's root must be a RelativeLayout, or this cast throws
                                // ClassCastException.
                                val root = view as RelativeLayout
                                // The cart data layout, progress bar and recycler are only checked
                                // here; onViewCreated looks them up again by ID.
                                binding = ContentBinding(root, button, tracker, totalPrice, 11)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Observers are registered before the product request starts, so results delivered through
     * LiveDataSetter reach a registered observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.contentView = view
        recyclerView = contentView?.findViewById(R.id.recycler_fragment_cart)
        progressBar = contentView?.findViewById(R.id.progress_bar_fragment_cart)
        checkoutButton = contentView?.findViewById(R.id.action_fragment_cart_checkout)

        // Using viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not gain duplicates.
        viewModel.productsLiveData.observe(viewLifecycleOwner, productsObserver)
        viewModel.cartLiveData.observe(viewLifecycleOwner, cartObserver)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.totalLiveData.observe(viewLifecycleOwner, totalObserver)
        viewModel.branchLiveData.observe(viewLifecycleOwner, branchObserver)

        viewModel.checkoutLiveData.observe(viewLifecycleOwner, checkoutObserver)

        checkoutButton?.setOnClickListener(ButtonClickListener(this, 0))
        // Non-null here because onCreateView either assigns binding or throws.
        val tracker = binding!!.custom10off50Tracker as Custom10off50Tracker
        val trackerClickListener = ButtonClickListener(this, 1)
        val trackerBinding = tracker.binding
        // If the tracker has no binding yet, its icon gets no click listener.
        if (trackerBinding != null) {
            (trackerBinding.iconView as ImageView).setOnClickListener(trackerClickListener)
        }

        // Shown before the request starts; hideProgress sets it to GONE again.
        progressBar?.visibility = View.VISIBLE
        // Asks for 10 products with the first two arguments null. The LiveDataSetter index 2
        // delivers the result into cartLiveData.
        viewModel.productUseCase.getProducts(null, null, 10, LiveDataSetter(viewModel, 2))
        // Registered during view creation, which comes before the STARTED state, as the Activity
        // Result API requires. Any result code other than RESULT_OK is ignored.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                hostActivity.finish()
            }
        }
    }

    fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    fun showProducts(products: List<Product>) {
        // An empty list skips all list setup and jumps to checkout.
        if (products.isEmpty()) {
            openCheckout()
        } else {
            items.clear()
            items.addAll(products)

            @Suppress("UNCHECKED_CAST")
            adapter = ProductListAdapter3(hostActivity, items as ArrayList<Any>, true)
            // The options and product listeners are told apart by their tags, 16 and 21.
            adapter!!.optionsListener = TaggedDelegate(this, 16)
            adapter!!.productListener = TaggedHandler(this, 21)
            val linearLayoutManager = LinearLayoutManager(
                hostActivity,
                RecyclerView.VERTICAL,
                false
            )
            // A new layout manager and adapter are attached on every call with products.
            recyclerView!!.layoutManager = linearLayoutManager
            recyclerView?.adapter = adapter
            // A null item animator turns off the animations for changed or moved rows.
            recyclerView?.itemAnimator = null
            recyclerView?.addOnScrollListener(CartRecyclerScrollListener(this, 6))

            // A local copy allows a smart cast, because the property is a mutable var.
            val cartItem = this.cartItem
            if (cartItem != null) {
                val products = cartItem.products
                if (!products.isNullOrEmpty()) {
                    // Only the first product's currency is used; if it is null, "€" is used. For
                    // example, a first product with currency "£" gives "£".
                    currencySymbol = cartItem.products?.get(0)?.currency ?: "€"
                }
            }
            // LiveDataSetter index 5 matches no explicit branch, so the cart result lands in
            // productsLiveData.
            viewModel.cartUseCase.fetchCartItems(LiveDataSetter(viewModel, 5))
            if (!branchFetched) {
                // The stored ID defaults to "0". The !! throws if sharedPreferences is null, and
                // toInt throws NumberFormatException for a non-numeric value such as "abc".
                val branchId = AppPreferences.sharedPreferences
                    ?.getString("selected_user_branch_id_consumer", "0")!!.toInt()
                // Index 4 delivers the gift-card result into errorLiveData.
                viewModel.amplitudeDetailsUseCase.loadGiftCards(LiveDataSetter(viewModel, 4), branchId)
            }
        }
    }

    /**
     * Each extra is null while amplitudeDetails is null.
     */
    fun openCheckout() {
        val checkOutIntent = Intent(hostActivity, CheckoutActivity::class.java)
        checkOutIntent.putExtra(
            "tag_store_id",
            amplitudeDetails?.storeID
        )
        checkOutIntent.putExtra(
            "tag_city_name",
            amplitudeDetails?.cityName
        )
        checkOutIntent.putExtra(
            "tag_city_id",
            amplitudeDetails?.cityID
        )
        checkOutIntent.putExtra(
            "tag_store_name",
            amplitudeDetails?.storeName
        )
        (hostActivity as CartActivity).cartFragment?.startForResult?.launch(
            checkOutIntent
        )
    }
}

// The screen's views in ContentBinding (variant 11): the checkout button (firstView), the
// 10-off-50 tracker (secondView) and the total price label (thirdView).
internal val ContentBinding.custom10off50Tracker get() = secondView

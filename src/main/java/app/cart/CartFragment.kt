/*
 * Shows the shopping cart and gates the way to checkout. onCreateView binds the layout's views by
 * hand, and onViewCreated attaches one observer per view-model stream and then starts the cart and
 * recommendation requests through loadCart. Once loadState equals loadedState, setupCartList runs
 * refreshCart, fetchBranchDetails and buildCartRows, builds a fresh CartAdapter over cartRows and
 * recommendationRows, and refreshes the totals. Most methods share the fields cart, cartItem,
 * currency, supplementFee, checkoutAllowed and unAvailableCount. refreshCart, updateTotals and
 * onCheckoutClicked dereference these with !!, so the fields must hold data before those methods
 * run. The checkout path checks unavailable items and the minimum basket before opening checkout,
 * and the companion functions send analytics events.
 */
package app.cart

import base.BaseFragment
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CartAdapter
import app.dialogs.CustomTypefaceSpan
import app.forms.DateUtils2
import app.session.DialogHelper
import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback
import androidx.viewbinding.ViewBindings
import app.lambdas.CallbackDispatcher
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import app.ui.binding.WalletItemBinding
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.CartMessage
import eu.garlatra.customer.domain.models.CartRecommendation
import eu.garlatra.customer.domain.models.CartViewALL
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.StoreFreeDelivery
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.customviews.Custom10off50Tracker
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.result.ActivityResultHandler
import app.prefs.AppPreferences
import app.tasks.ViewHelper
import app.coroutines3.FetchAction

/**
 * Several methods cast baseActivity to CartActivity, so this fragment must be hosted by a
 * CartActivity or those calls throw ClassCastException.
 */
class CartFragment : BaseFragment() {
    /**
     * Assigned only at the end of onCreateView. Every later access uses !!, so any method that
     * touches a view throws NullPointerException if it is called before the view is created.
     */
    var binding: WalletItemBinding? = null
    /**
     * Scoped to this fragment through the viewModels() delegate. Its use-case jobs are cancelled
     * in onDestroy.
     */
    val viewModel: CartViewModel by viewModels()
    /**
     * Only read in this code: buildCartRows adds the recommendation header only when this list is
     * non-empty, and setupCartList hands it to the adapter.
     */
    val recommendationRows: ArrayList<Any> = java.util.ArrayList<Any>()
    /**
     * Rebuilt in place by buildCartRows, which clears it before adding rows. The same list
     * instance is passed to each new CartAdapter.
     */
    val cartRows: ArrayList<Any> = java.util.ArrayList<Any>()
    var cartAdapter: CartAdapter? = null
    /**
     * Reset to 0 by loadCart. setupCartList does nothing unless this equals loadedState (2).
     */
    var loadState: Int = 0
    val loadedState: Int = 2
    var cart: Cart? = null
    var cartItem: CartItem? = null
    var amplitudeDetails: AmplitudeDetails? = null
    /**
     * Counted in refreshCart and consumed by onCheckoutClicked. That method shows the warning once
     * and then resets the count to 0, so the next click moves on to the basket check.
     */
    var unAvailableCount: Int = 0
    var unAvailableMessage: String = ""
    /**
     * Starts as the euro sign and is replaced in refreshCart by the currency of the first
     * available product.
     */
    var currency: String = "€"
    /**
     * Cleared only by the membership-on-hold case in refreshCart. No method here sets it back to
     * true, and while it is false setCheckoutEnabled disables the checkout button whatever it is
     * asked.
     */
    var checkoutAllowed: Boolean = true
    /**
     * Both messages are recomputed on every proceedToCheckout call. An empty string means no
     * dialog for that case.
     */
    var supplementMessage: String = ""
    var freeDeliveryMessage: String = ""
    var extraMessage: String = ""
    /**
     * Copied from cart.supplementFee in refreshCart. proceedToCheckout shows it rounded to a whole
     * number.
     */
    var supplementFee: Double = 0.0
    var product: Product? = null
    /**
     * Registered in onViewCreated, which is before the fragment reaches STARTED, as AndroidX
     * requires for registerForActivityResult.
     */
    var startForResult: ActivityResultLauncher<Intent>? = null
    /**
     * A one-shot flag: the next refreshCart refills productsNotify with the cart's current
     * products and then clears it.
     */
    var shouldNotifyProducts: Boolean = false
    val productsNotify: ProductsNotify = ProductsNotify()
    var selectedPosition: Int? = null
    var selectedQuantity: Int? = null
    var isEditing: Boolean = false
    var isRefreshing: Boolean = false
    var basketEventTracked: Boolean = false
    /**
     * Set by the row listeners before a request, read by the result observers: whether the add or
     * delete came from a recommendation, the row index of a delete, and whether a removal went through.
     */
    var isRecommendationAdd: Boolean = false
    var isRecommendationRemove: Boolean = false
    var removedPosition: Int? = null
    var isProductRemoved: Boolean = false
    /** The product whose note the notes-for-shopper sheet edits; its result listener reads it. */
    var selectedProductId: Int? = null
    // Each stream is handled by the CartActionObserver case of what its CartLiveDataSetter kind
    // delivers: favourite added (7), limited offer (1), store details (4 and 5), cart (2),
    // recommendations (8), item deleted (6), item added (9), date of birth (3), favourite
    // removed (0).
    val productsObserver: CartActionObserver = CartActionObserver(this, 3)
    val favoritesObserver: CartActionObserver = CartActionObserver(this, 9)
    val branchObserver: CartActionObserver = CartActionObserver(this, 5)
    val amplitudeObserver: CartActionObserver = CartActionObserver(this, 7)
    val cartObserver: CartActionObserver = CartActionObserver(this, 2)
    val userObserver: CartActionObserver = CartActionObserver(this, 4)
    val cartItemObserver: CartActionObserver = CartActionObserver(this, 6)
    val productAddObserver: CartActionObserver = CartActionObserver(this, 8)
    /**
     * Created with the same kind (7) as amplitudeObserver but attached to offerResult in
     * onViewCreated.
     */
    val progressObserver: CartActionObserver = CartActionObserver(this, 7)
    val errorObserver: CartActionObserver = CartActionObserver(this, 1)
    val messageObserver: CartActionObserver = CartActionObserver(this, 0)

    /**
     * Binding is done by hand: the views are looked up in a fixed nested order, and a
     * WalletItemBinding is built only when every one of them is present. Otherwise the method
     * falls through to throw.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cart, parent, false)
        // Binds every required child view; the id of the first missing one is reported
        var missingId: Int = R.id.action_fragment_cart_checkout
        val checkoutButton = ViewBindings.findChildViewById<View>(view, R.id.action_fragment_cart_checkout) as Button?
        if (checkoutButton != null) {
            missingId = R.id.action_fragment_cart_shopping
            val shoppingButton = ViewBindings.findChildViewById<View>(view, R.id.action_fragment_cart_shopping) as Button?
            if (shoppingButton != null) {
                missingId = R.id.custom10off50Tracker_fragment_cart_data
                val tracker = ViewBindings.findChildViewById<View>(view, R.id.custom10off50Tracker_fragment_cart_data) as Custom10off50Tracker?
                if (tracker != null) {
                    missingId = R.id.empty_text
                    val emptyText = ViewBindings.findChildViewById<View>(view, R.id.empty_text) as TextView?
                    if (emptyText != null) {
                        missingId = R.id.label_activity_cart_min_basket
                        val minBasketLabel = ViewBindings.findChildViewById<View>(view, R.id.label_activity_cart_min_basket) as TextView?
                        if (minBasketLabel != null) {
                            missingId = R.id.label_fragment_cart_bottom_total_price
                            val totalPriceLabel = ViewBindings.findChildViewById<View>(view, R.id.label_fragment_cart_bottom_total_price) as TextView?
                            if (totalPriceLabel != null) {
                                missingId = R.id.label_fragment_cart_membership_banner
                                val membershipBanner = ViewBindings.findChildViewById<View>(view, R.id.label_fragment_cart_membership_banner) as TextView?
                                if (membershipBanner != null) {
                                    missingId = R.id.layout_fragment_cart_checkout
                                    val checkoutLayout = ViewBindings.findChildViewById<View>(view, R.id.layout_fragment_cart_checkout) as LinearLayout?
                                    if (checkoutLayout != null) {
                                        missingId = R.id.layout_fragment_cart_data
                                        // This layout is only checked for presence; it is not
                                        // passed to WalletItemBinding.
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.layout_fragment_cart_data) as LinearLayout?) != null) {
                                            missingId = R.id.progress_bar_fragment_cart
                                            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar_fragment_cart) as ProgressBar?
                                            if (progressBar != null) {
                                                missingId = R.id.recycler_fragment_cart
                                                val recycler = ViewBindings.findChildViewById<View>(view, R.id.recycler_fragment_cart) as RecyclerView?
                                                if (recycler != null) {
                                                    missingId = R.id.temp_view_144_regression_test
                                                    val regressionView = ViewBindings.findChildViewById<View>(view, R.id.temp_view_144_regression_test)
                                                    if (regressionView != null) {
                                                        missingId = R.id.view_fragment_cart_empty
                                                        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.view_fragment_cart_empty) as LinearLayout?
                                                        if (emptyView != null) {
                                                            // The layout's root must be a RelativeLayout,
                                                            // otherwise this cast throws ClassCastException
                                                            // after all the children were found.
                                                            val root = view as RelativeLayout
                                                            binding = WalletItemBinding(root, checkoutButton, shoppingButton, tracker, emptyText, minBasketLabel, totalPriceLabel, membershipBanner, checkoutLayout, progressBar, recycler, regressionView, emptyView)
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the view whose lookup failed, so the exception names the
        // resource entry of that view.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Cancels every background job the view model's use cases may be running, so their results do
     * not arrive after the fragment is gone. The observers need no removal because they were
     * attached to viewLifecycleOwner.
     */
    override fun onDestroy() {
        val cartViewModel: CartViewModel = viewModel
        cartViewModel.cartUseCase.job?.cancel(null)
        cartViewModel.productUseCase.job?.cancel(null)
        cartViewModel.offerUseCase.job?.cancel(null)
        cartViewModel.favoriteUseCase.job?.cancel(null)
        (cartViewModel.amplitudeDetailsUseCase.second as kotlinx.coroutines.Job?)?.cancel(null)
        // Drops any callbacks still queued on the adapter's recommendation handler, so none of
        // them runs against a destroyed fragment.
        cartAdapter?.recommendationHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stays 0 when the fragment has no context, which leaves labelOne with zero start and end
        // margins.
        var margin: Int = 0
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so each stops receiving values when the
        // view is destroyed and is attached again if the view is recreated.
        viewModel.productResult.observe(viewLifecycleOwner, productsObserver)
        viewModel.favoriteResult.observe(viewLifecycleOwner, favoritesObserver)
        viewModel.addressResult.observe(viewLifecycleOwner, branchObserver)
        viewModel.amplitudeDetailsState.observe(viewLifecycleOwner, amplitudeObserver)
        viewModel.cartResult.observe(viewLifecycleOwner, cartObserver)
        viewModel.userResult.observe(viewLifecycleOwner, userObserver)
        viewModel.cartItemResult.observe(viewLifecycleOwner, cartItemObserver)
        viewModel.productAddResult.observe(viewLifecycleOwner, productAddObserver)
        viewModel.offerResult.observe(viewLifecycleOwner, progressObserver)
        viewModel.dateOfBirthResult.observe(viewLifecycleOwner, errorObserver)
        viewModel.cardResult.observe(viewLifecycleOwner, messageObserver)
        binding!!.buttonOne.setOnClickListener(CartClickListener(this, 0))
        binding!!.buttonTwo.setOnClickListener(CartClickListener(this, 1))
        val clickListener = CartClickListener(this, 2)
        val tracker: Custom10off50Tracker = binding!!.trackerView
        tracker.binding?.footerView?.setOnClickListener(clickListener)
        ViewHelper.setHeight(binding!!.buttonOne, binding!!.buttonTwo)
        // Starts the network loads before the result launcher and margins are set up. The
        // observers above are already attached, so no result is missed.
        loadCart()
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
        val context = context
        if (context != null) {
            // 51 pixels expressed in dp
            margin = (51.0f / context.resources.displayMetrics.density).toInt()
        }
        // The safe cast yields null for layout params that are not MarginLayoutParams, and the
        // margins are then left untouched.
        val marginLayout = binding!!.labelOne.layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayout != null) {
            marginLayout.marginStart = margin
            marginLayout.marginEnd = margin
            binding!!.labelOne.layoutParams = marginLayout
        }
        // Listens on childFragmentManager under this key, so only a child fragment that posts a
        // result with the same key reaches this listener.
        childFragmentManager.setFragmentResultListener("result_notes_for_shopper", this, CallbackDispatcher(this, 13))
    }

    /**
     * Does nothing when cart or its branchId is null. The result is delivered through setter
     * 5.
     */
    fun fetchBranchDetails() {
        val cart: Cart? = cart
        if (cart != null) {
            val branchId: Number? = cart.branchId
            if (branchId != null) {
                // branchId is a Number, and toInt drops any fractional part.
                val id: Int = branchId.toInt()
                val cartViewModel: CartViewModel = viewModel
                cartViewModel.amplitudeDetailsUseCase.loadGiftCards(CartLiveDataSetter(cartViewModel, 5), id)
            }
        }
    }

    /**
     * Sums the line totals of the available, unrestricted products and moves the 10-off-50 tracker
     * to that sum. A non-null updatedProduct supplies the price for the product with the same id,
     * so a pending quantity change shows before the cart is reloaded. Unlike getCartSubtotal, the
     * special total wins whenever it is non-null, even if it is higher. Example: lines with
     * special 3.50 and unit 2.00 give 5.5.
     */
    fun updateTotalPrice(updatedProduct: Product?) {
        val cartResponse: Cart? = cart
        if (cartResponse != null) {
            val cartItems: CartItem? = cartResponse.cartItems
            if (cartItems != null) {
                val products: ArrayList<Product>? = cartItems.products
                if (products != null) {
                    var totalPrice: Float = 0f
                    for (product in products) {
                        // isRestricted == null counts as not restricted. Unavailable products are
                        // the ones buildCartRows marked.
                        if (!product.isUnAvailable && product.isRestricted != true) {
                            val productPrice: Float?
                            if (updatedProduct != null && product.id == updatedProduct.id) {
                                productPrice = updatedProduct.specialPriceTotal?.toFloat() ?: updatedProduct.unitPriceTotal?.toFloat()
                            } else {
                                productPrice = product.specialPriceTotal?.toFloat() ?: product.unitPriceTotal?.toFloat()
                            }
                            // Throws NullPointerException if a counted product has neither a
                            // special nor a unit total.
                            totalPrice += productPrice!!
                        }
                    }
                    binding!!.trackerView.setProgress(totalPrice)
                }
            }
        }
    }

    /**
     * When both the available and unavailable lists of cart.cartItems are null or empty, it shows
     * the empty state, sets the plain title, shows the activity's loader and requests the store
     * details with setter 4. It uses branch id 0 when the cart has none. Otherwise it stores the
     * item count and branch in preferences, applies the membership status, copies the supplement
     * fee and currency, refreshes totals, counts unavailable lines and refills productsNotify if
     * asked.
     */
    fun refreshCart() {
        val products: ArrayList<Product>? = cart?.cartItems?.products
        if (products.isNullOrEmpty()) {
            val unavailableProducts: ArrayList<Product>? = cart?.cartItems?.unAvailableProducts
            if (unavailableProducts.isNullOrEmpty()) {
                setEmptyState(true)
                updateTitle(0)
                baseActivity.showLoading()
                val activityViewModel: CartViewModel = viewModel
                val setter: CartLiveDataSetter = CartLiveDataSetter(activityViewModel, 4)
                // The store's details still arrive for the empty basket (setter 4).
                val useCase = activityViewModel.amplitudeDetailsUseCase
                useCase.loadGiftCards(setter, cart?.branchId?.toInt() ?: 0)
                return
            }
        }
        setEmptyState(false)
        // Counts come from the cartItem field, not from cart.cartItems, so cartItem and its
        // products list must both be non-null. A cart with only unavailable products reaches this
        // line with a size of 0.
        val cartItemsCount: Int = cartItem!!.products!!.size
        if (cartItemsCount >= 0) {
            val preferences = AppPreferences.preferences
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("tag_user_cart_items_count", cartItemsCount.toString())
                editor.apply()
            }
        }
        // The branch and hasPreviousOrder below use !!, so a non-empty cart must carry both or
        // this throws NullPointerException.
        val selectedBranch: Int = cart!!.branchId!!.toInt()
        val branchPreferences = AppPreferences.preferences
        if (branchPreferences != null) {
            val editor = branchPreferences.edit()
            editor.putString("selected_user_branch_id_consumer", selectedBranch.toString())
            editor.apply()
        }
        val cartActivity: CartActivity = baseActivity as CartActivity
        cartActivity.hasPreviousOrder = cart!!.hasPreviousOrder!!
        val membershipStatus: Number? = cart?.membershipStatus
        if (membershipStatus != null) {
            // Only status 6 changes anything here; every other value leaves checkout and the
            // banner as they are.
            when (membershipStatus.toInt()) {
                // Membership payment on hold: checkout stays disabled and the banner is shown
                6 -> {
                    checkoutAllowed = false
                    setCheckoutEnabled(false)
                    binding!!.labelFour.visibility = View.VISIBLE
                    val message: String = baseActivity.getString(R.string.label_membership_payment_on_hold)
                    val spannable: SpannableStringBuilder = SpannableStringBuilder(message)
                    val tf: Typeface = Typeface.createFromAsset(baseActivity.assets, getString(R.string.font_bold))
                    // Bold and underline cover the last 14 characters of the message. A string
                    // shorter than 14 characters gives a negative start index, which setSpan
                    // rejects with an exception.
                    spannable.setSpan(CustomTypefaceSpan(tf), message.length - 14, message.length, 33)
                    spannable.setSpan(UnderlineSpan(), message.length - 14, message.length, 33)
                    binding!!.labelFour.setText(spannable)
                    binding!!.labelFour.setOnClickListener(CartClickListener(this, 3))
                }
            }
        }
        val supplement: Number? = cart?.supplementFee
        if (supplement != null) {
            supplementFee = supplement.toDouble()
        }
        // Only the first product's currency is used for the whole cart, and a null currency there
        // throws.
        if (!cartItem!!.products!!.isEmpty()) {
            currency = cartItem!!.products!![0].currency!!
            updateTitle(cartItem!!.products!!.size)
        }
        val specialRequest: String? = cart?.specialRequest?.note
        if (specialRequest != null && specialRequest.length != 0) {
            // Runs before setupCartList creates its new adapter, so on a first load cartAdapter is
            // still null and nothing is notified.
            cartAdapter?.notifyDataSetChanged()
        } else {
            cartAdapter?.notifyDataSetChanged()
        }
        // Runs after currency and supplementFee are set, because the totals and the minimum-basket
        // text are formatted with the current currency.
        updateTotals()
        if (cartItem!!.products!!.size > 0) {
            unAvailableCount = 0
            // A non-empty cart must carry availableMessage, which onCheckoutClicked later appends
            // to the count.
            unAvailableMessage = cart!!.availableMessage!!
            val count: Int = cartItem!!.products!!.size
            var i: Int = 0
            while (i < count) {
                // Counts products whose unAvailableMessage equals this literal exactly; any other
                // text, including null, is not counted.
                if ("Unavialble" == cartItem!!.products!![i].unAvailableMessage) {
                    unAvailableCount += 1
                }
                i += 1
            }
        }
        val newProducts: ArrayList<Product>? = cart?.cartItems?.products
        // productsNotify is cleared before refilling, so it holds exactly the current available
        // products after this block.
        if (shouldNotifyProducts) {
            productsNotify.clearProducts()
            if (newProducts != null && !newProducts.isEmpty()) {
                for (newProduct in newProducts) {
                    productsNotify.addProductForNotify(newProduct)
                }
            }
            shouldNotifyProducts = false
        }
    }

    /**
     * Shows labelTwo with how much more is needed when the subtotal is below the minimum basket,
     * and hides it when the minimum is reached, when the minimum is -1.0, or when there are no
     * products. Example: minimum 15, subtotal 11.2: the missing amount 3.8 and the minimum 15 are
     * formatted by DateUtils2.formatTwoDecimals and shown in bold, each after the currency.
     */
    fun updateMinBasketMessage() {
        if (cart?.minBasketValue != -1.0) {
            val products: ArrayList<Product>? = cartItem?.products
            if (products != null && !products.isEmpty()) {
                val f: Double = getCartSubtotal()
                val minBasketValue: Double = cart?.minBasketValue!!
                // The check is inclusive: a subtotal exactly equal to the minimum hides the
                // message.
                if (f >= minBasketValue) {
                    binding!!.labelTwo.visibility = View.GONE
                    return
                }
                binding!!.labelTwo.visibility = View.VISIBLE
                val header: String = getString(R.string.label_add)
                val missing: String = DateUtils2.formatTwoDecimals(cart?.minBasketValue!! - f)
                val reachMin: String = getString(R.string.label_reach_min_basket)
                val minimum: String = DateUtils2.formatTwoDecimals(cart?.minBasketValue)
                val builder: StringBuilder = StringBuilder()
                builder.append(header).append(" <b>").append(currency).append(missing).append("</b> ").append(reachMin).append(" <b>").append(currency).append(minimum).append("</b> ")
                val html: String = builder.toString()
                // The builder emits bold tags, so the text must go through Html.fromHtml rather
                // than setText of the raw string.
                binding!!.labelTwo.setText(Html.fromHtml(html, 0))
                return
            }
        }
        binding!!.labelTwo.visibility = View.GONE
    }

    /**
     * Does nothing until loadState equals loadedState. The order matters: refreshCart updates the
     * cart state and totals first, buildCartRows(false) builds the collapsed rows that the new
     * adapter receives, and the totals, progress and minimum-basket message are refreshed after
     * the adapter is in place. Each call builds a new CartAdapter and sets it on listView.
     */
    fun setupCartList() {
        if (loadState == loadedState) {
            refreshCart()
            fetchBranchDetails()
            buildCartRows(false)
            val rows: ArrayList<Any> = cartRows
            val recommendations: ArrayList<Any> = recommendationRows
            val activity = baseActivity
            val processType: Int? = cart?.processType
            val currencySymbol: String = currency
            cart?.availableMessage
            val unavailableCount: Int? = cart?.cartItems?.unAvailableProducts?.size
            cartAdapter = CartAdapter(rows, recommendations, activity, processType, currencySymbol, unavailableCount)
            binding!!.run {
                listView.setLayoutManager(LinearLayoutManager(baseActivity))
                listView.setAdapter(cartAdapter)
                // Cart rows and recommendation rows get separate instances of the same listener
                // classes.
                cartAdapter?.onItemClickListener = CartProductListener(this@CartFragment)
                cartAdapter?.onQuantityChangeListener = CartFragmentListener(this@CartFragment)
                cartAdapter?.onRemoveListener = CartDialogListener2(this@CartFragment)
                cartAdapter?.onAddListener = FavoriteHandler(this@CartFragment)
                cartAdapter?.onDeleteListener = CartDialogListener(this@CartFragment, 1)
                cartAdapter?.onRecommendationClickListener = CartProductListener(this@CartFragment)
                cartAdapter?.onRecommendationQuantityListener = CartFragmentListener(this@CartFragment)
                cartAdapter?.onRecommendationRemoveListener = CartDialogListener2(this@CartFragment)
                cartAdapter?.onRecommendationAddListener = FavoriteHandler(this@CartFragment)
            }
            binding!!.listView.addOnScrollListener(CartRecyclerScrollListener(this, 0))
            // Passing null makes the tracker use the prices stored in the cart, with no pending
            // override.
            updateTotalPrice(null)
            hideProgress()
            updateMinBasketMessage()
        }
    }

    /**
     * Row order is: the recommendation header (only for a customer with a previous order and with
     * recommendations loaded), then the unavailable block (a CartMessage, the products, a
     * CartViewALL row), then the available products. Example: with 5 unavailable products and
     * showAllUnAvailable false there are 4 rows before the available products (message, 2
     * products, view-all). With 2 unavailable products both are shown together with the view-all
     * row.
     */
    fun buildCartRows(showAllUnAvailable: Boolean) {
        cartRows.clear()
        if (cart?.hasPreviousOrder == true && !recommendationRows.isEmpty()) {
            cartRows.add(CartRecommendation())
        }
        val unavailableProducts: ArrayList<Product>? = cart?.cartItems?.unAvailableProducts
        if (unavailableProducts != null && !unavailableProducts.isEmpty()) {
            cartRows.add(CartMessage())
            for (product in cart?.cartItems?.unAvailableProducts!!) {
                // Marking each unavailable product here is what makes updateTotalPrice leave it
                // out of the tracker total.
                product.isUnAvailable = true
            }
            // Collapsed list shows only the first two unavailable products
            if (cart!!.cartItems!!.unAvailableProducts!!.size > 2) {
                if (showAllUnAvailable) {
                    cartRows.addAll(cart!!.cartItems!!.unAvailableProducts!!)
                } else {
                    cartRows.add(cart!!.cartItems!!.unAvailableProducts!![0])
                    cartRows.add(cart!!.cartItems!!.unAvailableProducts!![1])
                }
            } else {
                cartRows.addAll(cart!!.cartItems!!.unAvailableProducts!!)
            }
            cartRows.add(CartViewALL())
        }
        val products: ArrayList<Product>? = cart?.cartItems?.products
        if (products != null && !products.isEmpty()) {
            cartRows.addAll(cart!!.cartItems!!.products!!)
        }
    }

    /**
     * A positive count is appended in parentheses, for example "<title> (3)". A count of 0 or less
     * leaves the plain title.
     */
    fun updateTitle(count: Int) {
        var title: String = getString(R.string.title_cart_activity)
        if (count > 0) {
            title = "$title ($count)"
        }
        (baseActivity as CartActivity).setToolbarTitle(title)
    }

    /**
     * The empty state also resets the tracker to 0 and stores "0" as the cart item count in
     * preferences. The non-empty state only switches the views' visibility back.
     */
    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding!!.iconView.visibility = View.GONE
            binding!!.listView.visibility = View.GONE
            binding!!.containerView.visibility = View.VISIBLE
            binding!!.trackerView.setProgress(0f)
            val preferences = AppPreferences.preferences
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("tag_user_cart_items_count", 0.toString())
                editor.apply()
            }
            return
        }
        binding!!.iconView.visibility = View.VISIBLE
        binding!!.listView.visibility = View.VISIBLE
        binding!!.containerView.visibility = View.GONE
    }

    fun showCheckoutDialog(message: String) {
        // The positive button is "continue shopping", the negative one "checkout anyway".
        val answer = CartFragmentListener(this)
        // Neither cancelable nor closable, so the dialog ends only through one of the two buttons.
        DialogHelper.showAlertDialog(baseActivity, null, message, positiveButtonString = getString(R.string.label_continue_shopping), negativeButtonString = getString(R.string.label_checkout_anyway), cancelable = false, showClose = false, confirmClickListener = ConfirmCallback { answer.onPositiveClick() }, cancelClickListener = CancelCallback { answer.onNegativeClick() })
    }

    /**
     * Recomputes the supplement and free-delivery messages from the current subtotal, then
     * continues only if the adapter reports enabled. A guest gets the sign-up sheet if one exists,
     * and otherwise nothing happens. A non-empty supplement message is shown before the
     * free-delivery one, and only one dialog appears. With neither message, it shows the progress
     * view and starts the offer request, whose job onDestroy can cancel.
     */
    fun proceedToCheckout() {
        val minBasket: Number? = cart?.supplementMinBasket
        if (minBasket != null) {
            val target: Double = minBasket.toDouble()
            if (target > getCartSubtotal()) {
                // Pattern "0" rounds to a whole number with DecimalFormat's default HALF_EVEN
                // mode: a fee of 2.5 shows as 2 and 3.5 as 4. Example: supplementMinBasket 20,
                // subtotal 14.3, fee 3 gives "Save €3", the 5.7 difference formatted by
                // DateUtils2, and the target shown as 20.
                val decimalFormat: DecimalFormat = DecimalFormat("0", DecimalFormatSymbols(Locale.getDefault()))
                val formattedFee: String = decimalFormat.format(supplementFee)
                val formattedSubtotal: String = DateUtils2.formatTwoDecimals(target - getCartSubtotal())
                val formattedTarget: String = decimalFormat.format(target)
                supplementMessage = StringBuilder().append("Save <b>").append(currency).append(formattedFee).append("</b> on the small basket fee by adding ").append(currency).append(formattedSubtotal).append(" to increase your basket to ").append(currency).append(formattedTarget).append(".").toString()
            } else {
                supplementMessage = ""
            }
        } else {
            supplementMessage = ""
        }
        val delivery: StoreFreeDelivery? = cart?.storeFreeDelivery
        if (delivery != null) {
            // A present storeFreeDelivery must carry minBasket, or this throws
            // NullPointerException.
            if (delivery.minBasket!! > getCartSubtotal()) {
                val needed: String = DateUtils2.formatTwoDecimals(delivery.minBasket!! - getCartSubtotal())
                val template: String = getString(R.string.add_more_to_basket)
                // String.format uses the default locale and fills the template's placeholders with
                // the bold amount and the bold saving text, in that order.
                freeDeliveryMessage = String.format(template, StringBuilder().append("<b>").append(currency).append(needed).append("</b>").toString(), StringBuilder().append("<b>saving up to ").append(currency).append(delivery.maxDeliveryPrice).append("!</b>").toString())
            } else {
                freeDeliveryMessage = ""
            }
        } else {
            freeDeliveryMessage = ""
        }
        // Nothing more happens unless the adapter reports itself enabled (no change pending).
        if (cartAdapter?.enabled != true) {
            return
        }
        val userJson: String? = AppPreferences.preferences?.getString("user_data_consumer", null)
        // Gson returns null for a null JSON string, so when no user is stored the session is null
        // and the flow goes on as for a non-guest.
        val session: User? = Gson().fromJson(userJson, User::class.java) as User?
        if (session?.isGuest == true) {
            val checkoutActivity: CartActivity = baseActivity as CartActivity
            val dialog = checkoutActivity.signUpDialog
            if (dialog != null) {
                dialog.show(checkoutActivity.supportFragmentManager, "BottomSignUpFragment")
                return
            }
            return
        }
        if (supplementMessage.isNotEmpty()) {
            showCheckoutDialog(supplementMessage)
            return
        }
        if (freeDeliveryMessage.isNotEmpty()) {
            showCheckoutDialog(freeDeliveryMessage)
            return
        }
        binding!!.extraView.visibility = View.VISIBLE
        val cartViewModel: CartViewModel = viewModel
        val setter: CartLiveDataSetter = CartLiveDataSetter(cartViewModel, 1)
        val useCase = cartViewModel.offerUseCase
        // The coroutine runs on an IO scope that is not tied to the fragment's lifecycle. Storing
        // the job on the use case is what lets onDestroy cancel it.
        useCase.job = CoroutineScope(Dispatchers.IO).launch { FetchAction(useCase, setter).run() }
    }

    /**
     * Checks, in order, whether any unavailable items were counted, then whether the subtotal
     * reaches the minimum basket, before opening checkout. Example: minimum 10 and subtotal 8.5
     * show a dialog asking for 1.5 more. A minimum of -1.0 can never exceed the subtotal, so it
     * passes this check.
     */
    fun onCheckoutClicked() {
        val count: Int = unAvailableCount
        if (count > 0) {
            // Example: a count of 2 and the cart's availableMessage produce "2 " followed by that
            // message.
            val unAvailableExtra: String = (count.toString() + " " + unAvailableMessage)
            val appName: String? = getContext()?.let { ctx ->
                ctx.getString(R.string.app_name)
            }
            DialogHelper.showAlertDialog(baseActivity, appName, unAvailableExtra, positiveButtonString = getString(R.string.ok), cancelable = false, showClose = false, confirmClickListener = CartProductListener(this))
            // Reset right after showing the warning, so a second click skips the warning and goes
            // on to the basket check.
            unAvailableCount = 0
            return
        }
        // cart.minBasketValue must be non-null here, unlike updateMinBasketMessage, which
        // tolerates a missing cart.
        if (getCartSubtotal() < cart!!.minBasketValue!!) {
            val sym: String?
            if (!cartItem!!.products!!.isEmpty()) {
                sym = cartItem!!.products!![0].currency
            } else {
                sym = "€"
            }
            val message: String = StringBuilder().append(baseActivity.getString(R.string.label_add)).append(" <b>").append(sym).append(DateUtils2.formatTwoDecimals(cart!!.minBasketValue!! - getCartSubtotal())).append("</b> ").append(baseActivity.getString(R.string.label_reach_min_basket)).append(" <b>").append(sym).append(DateUtils2.formatTwoDecimals(cart!!.minBasketValue!!)).append("</b> ").toString()
            DialogHelper.showAlertDialog(baseActivity, "Storefront", message, positiveButtonString = getString(R.string.ok), cancelable = false, showClose = false)
            return
        }
        (baseActivity as CartActivity).openCheckout()
    }

    /**
     * Refreshes the minimum-basket message and the subtotal label, then enables checkout only when
     * a minimum is set (not -1.0), there are products, and the subtotal reaches it. A -1.0 minimum
     * or an empty product list disables the button. Row 0 is re-bound afterwards.
     */
    fun updateTotals() {
        updateMinBasketMessage()
        binding!!.labelThree.setText(DateUtils2.formatPriceWithPattern(getCartSubtotal(), currency))
        if (cart!!.minBasketValue != -1.0) {
            if (cartItem!!.products!!.size > 0) {
                setCheckoutEnabled(getCartSubtotal() >= cart!!.minBasketValue!!)
            } else {
                setCheckoutEnabled(false)
            }
        } else {
            setCheckoutEnabled(false)
        }
        cartAdapter?.notifyItemChanged(0)
    }

    /**
     * Resetting loadState and showing the progress view before the two requests means
     * setupCartList waits for the new results. hideProgress hides the view again at the end of
     * setupCartList.
     */
    fun loadCart() {
        loadState = 0
        binding!!.extraView.visibility = View.VISIBLE
        val cartViewModel: CartViewModel = viewModel
        cartViewModel.cartUseCase.fetchCartItems(CartLiveDataSetter(cartViewModel, 2))
        val recommendationsViewModel: CartViewModel = viewModel
        // The recommendations request delivers through setter 8, separately from the cart request
        // on setter 2.
        recommendationsViewModel.productUseCase.getProducts(null, null, 7, CartLiveDataSetter(recommendationsViewModel, 8))
    }

    /**
     * Returns 0.0 when cartItem or its products list is null, and also for an empty list. The
     * special total is used only when it is strictly lower than the unit total. Example: special
     * 2.49 and unit 2.99 count 2.49, while special 3.20 and unit 2.99 count 2.99.
     */
    fun getCartSubtotal(): Double {
        val items: ArrayList<Product>? = cartItem?.products
        if (items == null) {
            return 0.0
        }
        var subtotal: Double = 0.0
        for (product in cartItem!!.products!!) {
            try {
                // Only NumberFormatException is caught, which skips that product. A null
                // unitPriceTotal throws NullPointerException out of the method.
                val shouldUseSpecialPrice: Boolean = product.specialPriceTotal != null && product.specialPriceTotal!!.toDouble() < product.unitPriceTotal!!.toDouble()
                val price: Double = if (shouldUseSpecialPrice) product.specialPriceTotal!!.toDouble() else product.unitPriceTotal!!.toDouble()
                subtotal += price
            } catch (exception: NumberFormatException) {
                exception.printStackTrace()
            }
        }
        return subtotal
    }

    /**
     * checkoutAllowed takes priority: while it is false, the button stays disabled even when
     * enabled is true.
     */
    fun setCheckoutEnabled(enabled: Boolean) {
        if (checkoutAllowed) {
            binding!!.buttonOne.setEnabled(enabled)
        } else {
            binding!!.buttonOne.setEnabled(false)
        }
    }

    fun hideProgress() {
        binding!!.extraView.visibility = View.GONE
    }

    /**
     * Sends a Basket event with a fixed seen text first. If amplitudeDetails is present, it also
     * sends a Supplement Message event whose Action is the given state. Nothing is sent when
     * amplitudeDetails is null.
     */
    fun trackSupplementMessage(amplitudeDetails: AmplitudeDetails?, totalPrice: Double?, state: String) {
        trackBasketEvent(amplitudeDetails, totalPrice, "Sees 3 euro supplement message")
        if (amplitudeDetails != null) {
            val attributes: HashMap<String, Any?> = hashMapOf<String, Any?>(Pair("Retailer", amplitudeDetails.storeName), Pair("StoreID", amplitudeDetails.storeID), Pair("CityID", amplitudeDetails.cityID), Pair("CityName", amplitudeDetails.cityName), Pair("TotalPrice", totalPrice), Pair("Action", state))
            AnalyticsManager.dispatchEvent(LogEvent("Supplement Message", attributes))
        }
    }

    companion object {
        @JvmStatic
        fun trackBasketEvent(amplitudeDetails: AmplitudeDetails?, totalPrice: Double?, state: String) {
            if (amplitudeDetails != null) {
                val attributes: HashMap<String, Any?> = hashMapOf<String, Any?>(Pair("Retailer", amplitudeDetails.storeName), Pair("StoreID", amplitudeDetails.storeID), Pair("CityID", amplitudeDetails.cityID), Pair("CityName", amplitudeDetails.cityName), Pair("TotalPrice", totalPrice), Pair("Seen", state))
                AnalyticsManager.dispatchEvent(LogEvent("Basket", attributes))
            }
        }

        @JvmStatic
        fun trackVoucherMessage(amplitudeDetails: AmplitudeDetails?, totalPrice: Double?, state: String) {
            trackBasketEvent(amplitudeDetails, totalPrice, "Sees voucher message")
            if (amplitudeDetails != null) {
                val attributes: HashMap<String, Any?> = hashMapOf<String, Any?>(Pair("Retailer", amplitudeDetails.storeName), Pair("StoreID", amplitudeDetails.storeID), Pair("CityID", amplitudeDetails.cityID), Pair("CityName", amplitudeDetails.cityName), Pair("TotalPrice", totalPrice), Pair("Action", state))
                AnalyticsManager.dispatchEvent(LogEvent("Voucher Message", attributes))
            }
        }
    }
}

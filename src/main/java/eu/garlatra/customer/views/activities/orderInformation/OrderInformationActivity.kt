package eu.garlatra.customer.views.activities.orderInformation

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.OrderInformationAdapter
import app.activity.BaseActivity
import app.dispatch.ActionDispatcher
import app.forms.AppUtils
import app.orderinformation.OrderInfoClickListener
import app.orderinformation.OrderInfoViewModel
import app.orderinformation.OrderInformationObserver
import app.result.ActivityResultHandler
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.OrderDetails
import eu.garlatra.customer.domain.models.OrderRecommendations
import eu.garlatra.customer.domain.models.OrderTrack
import eu.garlatra.customer.domain.models.PaymentSummarySection
import eu.garlatra.customer.domain.models.Product
import items.AddressListItem

/**
 * One order (tag_order_id, tag_branch_id, tag_order_status, tag_source): its tracker, details,
 * summary, payment summary and recommendations in one list (OrderInformationAdapter); items can be
 * re-ordered from the bottom bar.
 */
class OrderInformationActivity : BaseActivity() {

    /** The screen's views the observers reach. */
    class Views(
        val recyclerView: RecyclerView,
        val selectionLayout: LinearLayout,
        val totalText: TextView,
        val checkoutButton: Button,
        val editLink: TextView
    )

    var binding: Views? = null

    val orderInfoViewModel: OrderInfoViewModel by viewModels()

    /** The screen's view model under the name the list callbacks use. */
    val viewModel: OrderInfoViewModel get() = orderInfoViewModel

    val items = ArrayList<AddressListItem>()
    var adapter: OrderInformationAdapter? = null

    /** The list adapter under the name the click handlers use. */
    val itemsAdapter: OrderInformationAdapter? get() = adapter

    /** The list, as the click handlers see it. */
    val recyclerHolder: RecyclerView? get() = binding?.recyclerView

    var orderId: Int? = null
    var branchId = 0
    val storeId: Int get() = branchId
    var orderStatus: Int? = null
    var orderDetails: OrderDetails? = null
    var orderRecommendations: OrderRecommendations? = null
    var selectedProduct: Product? = null
    var pendingExtraProduct = false
    var isAddingProduct = false

    /** The rating given from this screen, handed back when it closes (BackPressHandler kind 14). */
    var rating: Float? = null
    var orderRating: Int? = null

    var searchLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_information)
        binding = Views(
            findViewById(R.id.recycler_activity_order_information),
            findViewById(R.id.layout_activity_order_information_selection),
            findViewById(R.id.label_activity_order_information_total),
            findViewById(R.id.action_activity_order_information_checkout),
            findViewById(R.id.label_activity_order_information_edit)
        )
        orderId = if (intent.hasExtra("tag_order_id")) intent.getIntExtra("tag_order_id", 0) else null
        branchId = intent.getIntExtra("tag_branch_id", 0)
        orderStatus = if (intent.hasExtra("tag_order_status")) intent.getIntExtra("tag_order_status", 0) else null
        searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 7))
        // "Add extra items" (OrderInfoClickListener 0) opens the search for the live order; shown
        // while the order can still be changed (the observer's plus/minus mode, status index 0).
        val addItems = findViewById<Button>(R.id.action_activity_order_information_add_items)
        addItems.setOnClickListener(OrderInfoClickListener(this, 0))
        if (AppUtils.voucherCategoryIndex(orderStatus) == 0) addItems.visibility = android.view.View.VISIBLE

        adapter = OrderInformationAdapter(items, orderId, orderStatus, this, ActionDispatcher(this), ActionDispatcher(this))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = adapter

        // The observer adds the order's sections anew on every load (loadOrder here, or the reload
        // ActivityResultHandler 7 starts on return from the search), so those of an earlier load
        // are dropped first (the tracker and the recommendations it places itself).
        orderInfoViewModel.orderDetailsState.observe(this) { resource ->
            if (resource.status == eu.garlatra.customer.domain.models.Status.SUCCESS) {
                items.removeAll { it !is OrderTrack && it !is OrderRecommendations }
            }
        }
        orderInfoViewModel.orderDetailsState.observe(this, OrderInformationObserver(this, 0))
        // The re-order answer (OrderInfoClickListener 1) opens the cart.
        orderInfoViewModel.trackingState.observe(this, OrderInformationObserver(this, 6))
        // The recommendations (getProducts 15 and 16) and the live order's changes: a quantity
        // changed or added (requestLiveOrder), a product removed (orderRequestCoroutine).
        orderInfoViewModel.cancelState.observe(this, OrderInformationObserver(this, 1))
        orderInfoViewModel.reorderState.observe(this, OrderInformationObserver(this, 2))
        orderInfoViewModel.refundState.observe(this, OrderInformationObserver(this, 4))
        orderInfoViewModel.reorderResult.observe(this, OrderInformationObserver(this, 5))
        loadOrder()
    }

    /** Loads (again) the order's details; the observer rebuilds the list. */
    fun loadOrder() {
        val id = orderId ?: return
        showLoading()
        orderInfoViewModel.loadOrder(id)
    }

    /** The bottom bar's button: the selected items go back into the cart (OrderInfoClickListener 1). */
    fun processOrderUpdate() {
        OrderInfoClickListener(this, 1).onClick(binding!!.checkoutButton)
    }

    fun updateLiveOrder(body: Any?) = loadOrder()

    /** Redraws the recommendations section (buy again / you may also like). */
    fun refreshRecommendations() {
        adapter?.notifyDataSetChanged()
    }

    /** Redraws the payment summary row after the prices changed. */
    fun updatePaymentSummary(section: PaymentSummarySection) {
        val index = items.indexOf(section)
        if (index >= 0) adapter?.notifyItemChanged(index) else adapter?.notifyDataSetChanged()
    }

    fun handleError(message: String?, code: Int?, url: String?, source: String?, showErrorMessage: Boolean) {
        handleNetworkError(message, code, url, source, showErrorMessage)
    }
}

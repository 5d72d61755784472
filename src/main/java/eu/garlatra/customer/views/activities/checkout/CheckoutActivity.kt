package eu.garlatra.customer.views.activities.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.actions.BottomSheetListener
import app.actions.DeliveryDateFragment
import app.actions.getDeliverySlots
import app.activity.BaseActivity
import app.cart2.OrderApi
import app.checkout.CheckoutViewModel
import app.resource.Resource
import app.textcodec.TextFormatter
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import kotlinx.coroutines.launch

/**
 * Checkout of the grocery cart, opened from the recommendations step (extras tag_store_id,
 * tag_city_name, tag_city_id, tag_store_name). It loads the checkout info
 * (v7/Shoppingcart/GetCheckoutInfo), lets the user book a delivery slot in DeliveryDateFragment
 * (whose answers come back through BottomSheetListener) and places the order (v7/orderapi/Add)
 * with the saved payment method. The result goes back to the cart with RESULT_OK.
 */
class CheckoutActivity : BaseActivity(), BottomSheetListener {

    companion object {
        /** The checkout info last loaded. */
        @JvmStatic
        var checkoutState: Checkout? = null

        /**
         * Opens the checkout again (fresh info, no slot) and closes this one. [defaultsMask] is the
         * compiled default-argument mask of the callers: with bit 1 set, or no [extras], the
         * screen's own extras are kept.
         */
        @JvmStatic
        fun restartCheckout(activity: CheckoutActivity, extras: Bundle?, defaultsMask: Int) {
            val args = if (defaultsMask and 2 != 0 || extras == null) activity.intent.extras else extras
            val intent = Intent(activity, CheckoutActivity::class.java)
            args?.let { intent.putExtras(it) }
            activity.finish()
            activity.startActivity(intent)
        }
    }

    val viewModel: CheckoutViewModel by viewModels()

    var storeId: Int? = null
    var cityName: String? = null
    var cityId: Int? = null
    var storeName: String? = null

    var selectedDate: DeliverySlot? = null
    var selectedTime: TimeData? = null
    var orderPrices: OrderPrices? = null
    var allowEarlyDelivery = false
    /** True once a slot has been booked in the delivery sheet. */
    var isSlotUpdated = false
    var isPaymentInProgress = false

    private lateinit var slotLabel: TextView
    private lateinit var totalLabel: TextView
    private lateinit var placeOrderButton: Button

    fun checkoutViewModel(): CheckoutViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        slotLabel = findViewById(R.id.label_activity_checkout_slot)
        totalLabel = findViewById(R.id.label_activity_checkout_total)
        placeOrderButton = findViewById(R.id.action_activity_checkout_place_order)
        intent.extras?.let { extras ->
            storeId = extras.get("tag_store_id") as Int?
            cityName = extras.getString("tag_city_name")
            cityId = extras.get("tag_city_id") as Int?
            storeName = extras.getString("tag_store_name")
        }
        findViewById<View>(R.id.action_activity_checkout_back).setOnClickListener { finish() }
        findViewById<View>(R.id.action_activity_checkout_slot).setOnClickListener { openDeliverySlots() }
        placeOrderButton.setOnClickListener { proceedCheckout() }
        loadCheckout()
    }

    /** Loads the checkout info for the chosen address (the default one until the info names it). */
    fun loadCheckout() {
        showLoading()
        val addressId = checkoutState?.info?.address?.id
        viewModel.checkoutUseCase.getDeliverySlots(selectedDate?.deliveryDate, addressId, null) { onCheckout(it) }
    }

    private fun onCheckout(res: Resource) {
        hideLoading()
        when (res.status) {
            Status.SUCCESS -> {
                val checkout = res.data as Checkout?
                checkoutState = checkout
                if (!isSlotUpdated) orderPrices = checkout?.info?.checkoutOrderPrices
                showState()
            }
            Status.ERROR -> handleNetworkError(res.message, res.code, res.url, res.source, true)
            else -> {}
        }
    }

    private fun showState() {
        val info = checkoutState?.info
        slotLabel.text = if (selectedTime != null) "${selectedDate?.day ?: ""} ${selectedTime?.time ?: ""}".trim()
            else getString(R.string.label_checkout_choose_slot)
        totalLabel.text = TextFormatter.toPriceFormat(orderPrices?.totalOrderCost, info?.currency)
        placeOrderButton.isEnabled = selectedTime != null && !isPaymentInProgress
    }

    /** Opens the delivery sheet on the dates of the checkout info. */
    fun openDeliverySlots() {
        val info = checkoutState?.info ?: return
        val args = Bundle()
        args.putInt("arg_branch_id", storeId ?: 0)
        args.putInt("arg_address_id", info.address?.id ?: -1)
        args.putSerializable("arg_schedule_dates", info.dateDates ?: ArrayList<DeliverySlot>())
        args.putSerializable("arg_selected_date", selectedDate)
        args.putSerializable("arg_selected_time", selectedTime)
        args.putBoolean("arg_allow_early_delivery", allowEarlyDelivery)
        val sheet = DeliveryDateFragment()
        sheet.arguments = args
        sheet.show(supportFragmentManager, "DeliveryDateFragment")
    }

    override fun onDismiss() {}

    override fun onSlot(selectedDate: DeliverySlot?, selectedTime: TimeData?, orderPrices: OrderPrices?, allowEarlyDelivery: Boolean) {
        this.selectedDate = selectedDate
        this.selectedTime = selectedTime
        this.orderPrices = orderPrices
        this.allowEarlyDelivery = allowEarlyDelivery
        isSlotUpdated = true
        showState()
    }

    /**
     * Products were taken out of the cart for the booked slot: back to the cart when the server
     * says so, else the checkout info is loaded again.
     */
    fun handleAdditionalProduct(additionalProduct: AdditionalProduct) {
        if (additionalProduct.redirectToCart == true) {
            setResult(RESULT_OK)
            finish()
        } else {
            showState()
            loadCheckout()
        }
    }

    /** Places the order with the booked slot and the saved payment method. */
    fun proceedCheckout() {
        val info = checkoutState?.info ?: return
        if (selectedTime == null) {
            openDeliverySlots()
            return
        }
        val body = AddOrderRequestBody(
            DeliveryDate = selectedDate?.deliveryDate,
            userAddressId = info.address?.id,
            PaymentID = info.paymentMethod?.id,
            EncodedOrderInstructions = null,
            couponIds = null,
            IncludeBag = null,
            SubstitutionPreferenceID = info.substitutionPreferenceID,
            AllowEarlyDelivery = allowEarlyDelivery,
            MarketingOptIn = null,
            DeliveryPriceID = orderPrices?.deliveryPriceID?.toString(),
            StartDeliveryDate = selectedTime?.startTime,
            PaymentIntentID = null,
            DeliveryPreferenceID = null,
            IsLongSlot = selectedTime?.longTimeInterval != null
        )
        isPaymentInProgress = true
        showState()
        showLoading()
        val api = viewModel.checkoutUseCase.target as OrderApi
        lifecycleScope.launch {
            val res = api.addOrder(body)
            hideLoading()
            isPaymentInProgress = false
            if (res.status == Status.SUCCESS) {
                setResult(RESULT_OK)
                finish()
            } else {
                showState()
                handleNetworkError(res.message, res.code, res.url, res.source, true)
            }
        }
    }
}

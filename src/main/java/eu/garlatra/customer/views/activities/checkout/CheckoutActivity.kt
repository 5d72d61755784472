package eu.garlatra.customer.views.activities.checkout

import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.BottomSheetListener
import app.actions.DeliveryDateFragment
import app.actions.getDeliverySlots
import app.activity.BaseActivity
import app.cart2.AddTipApi
import app.cart2.OrderApi
import app.checkout.CheckoutCallbacks
import app.checkout.CheckoutClickListener
import app.checkout.CheckoutOptionsSheet
import app.checkout.CheckoutPaymentClickListener
import app.checkout.CheckoutViewModel
import app.checkout.StateUpdateFunction
import app.checkout.StripeConfirmCallback
import app.checkout.StripeSetupCallback
import app.coroutines3.AddOrderJob
import app.coroutines3.makeCoroutine3
import app.prefs.AppPreferences
import app.checkout.TipAndAddressHandler
import app.dialogs.MessageSheetBuilder
import app.membership2.ResultDispatcher
import app.forms.AppUtils
import app.payment.card.AddCardDialog
import app.resource.Resource
import app.textcodec.TextFormatter
import app.ui.clicks.ChoiceAdapter
import com.quanomex.valueclubcard.R
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.domain.models.AddOrder
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.activities.orderConfirmation.OrderConfirmationActivity
import eu.garlatra.customer.views.customviews.CustomCheckoutChooseOption
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * Checkout of the grocery cart, opened from the recommendations step (extras tag_store_id,
 * tag_city_name, tag_city_id, tag_store_name). It loads the checkout info
 * (v7/Shoppingcart/GetCheckoutInfo), lets the user book a delivery slot in DeliveryDateFragment
 * (whose answers come back through BottomSheetListener), pick the address, substitution
 * preference, delivery instructions, special request, vouchers and tip (rows handled by
 * CheckoutClickListener, tips by TipAndAddressHandler, vouchers by CheckoutCallbacks), the payment
 * card (a saved one picked, CheckoutPaymentClickListener, or one added and set up with Stripe) and
 * places the order (v7/orderapi/Add); the placed order opens OrderConfirmationActivity.
 */
class CheckoutActivity : BaseActivity(), BottomSheetListener {

    /** The screen's views, under the names the click handlers use. */
    class Views(
        val scrollView: View,
        val optionOne: CustomCheckoutChooseOption,
        val optionTwo: CustomCheckoutChooseOption,
        val optionThree: CustomCheckoutChooseOption,
        val optionFour: CustomCheckoutChooseOption,
        val optionFive: CustomCheckoutChooseOption,
        val couponButton: Button,
        val tipList: RecyclerView,
        val cardNameInput: CustomTextInputEditText,
        val summaryLayout: LinearLayout,
        val addressSection: Section,
        val confirmButton: Button
    ) {
        /** The totals block at the bottom (app.membership2.ResultDispatcher hides it while reloading). */
        val bottomLayout: View get() = summaryLayout
    }

    /** A block of the screen shown or hidden as one. */
    class Section(val root: View)

    /** The booked slot as the voucher screens are told it. */
    class BookedTime(val dateTime: String?, val deliveryPriceID: Int?, val isLongSlot: Boolean?) : Serializable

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

        /** Loads the checkout info again (retry after an error). */
        @JvmStatic
        fun retryLoad(activity: CheckoutActivity) = activity.loadCheckout()

        @JvmStatic
        fun reloadCheckout(activity: CheckoutActivity) = activity.reloadCheckout()

        /** The privacy link of the terms text. */
        @JvmStatic
        fun onSpanClick(activity: CheckoutActivity) {
            AppUtils.openInChrome(activity, activity.checkoutInfo?.privacyLink)
        }

        /** The payment went through: the placed order is shown. */
        @JvmStatic
        fun handleSucceeded(activity: CheckoutActivity, requestCode: Int?, defaultsMask: Int) {
            activity.placedOrderId?.let { activity.openOrderConfirmation(it) }
        }

        /** A payment row's background: the tapped row (any index of the [count] rows) gets the selected one. */
        @JvmStatic
        fun backgroundFor(index: Int, count: Int): Int =
            if (index in 0 until count) R.drawable.bg_delivery_date_selected else R.drawable.rectangle_white_filled_5dp
    }

    val viewModel: CheckoutViewModel by viewModels()

    var binding: Views? = null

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

    /** The checkout info of [checkoutState]. */
    val checkoutInfo: CheckoutInfo? get() = checkoutState?.info
    var selectedAddress: Address? = null
    /** An address chosen that waits for the user's confirmation. */
    var pendingAddress: Address? = null
    val defaultAddress: Address? get() = selectedAddress ?: checkoutInfo?.address
    var deliveryInstruction: String? = null
    var tip: Tip? = null
    /** The tip picked in the list (the same value as [tip]). */
    var selectedTip: Tip?
        get() = tip
        set(value) { tip = value }
    var tipAdapter: ChoiceAdapter? = null
    @JvmField
    val couponIds = ArrayList<Int>()
    val subtotal: Double get() = orderPrices?.subtotal ?: 0.0
    /** The booked slot, as the voucher screens are told it. */
    val timeData: BookedTime?
        get() = selectedTime?.let {
            BookedTime(it.startTime ?: selectedDate?.deliveryDate, orderPrices?.deliveryPriceID, it.longTimeInterval != null)
        }
    val selectedDeliverySlot: DeliverySlot? get() = selectedDate
    var favoriteIndex = 0

    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var substitutionSheet: CheckoutOptionsSheet? = null
    var deliveryPreferenceSheet: CheckoutOptionsSheet? = null

    // Payment
    val paymentMethods = ArrayList<GarlatraPaymentMethod>()
    val giftCardImages = ArrayList<ImageView>()
    val giftCardBackgrounds = ArrayList<View>()
    var selectedPaymentIndex = -1
    val addCardTag = "AddCardDialog"
    var defaultCardSelected = false
    var cardWidget: CardMultilineWidget? = null
    var newCardPrimary = false
    var pendingPaymentMethod: GarlatraPaymentMethod? = null
    var pendingRequestCode: Int? = null
    var loadingDialog: Dialog? = null
    var placedOrderId: Int? = null
    /** Stripe, confirming a card added here; its answer comes back to onActivityResult. */
    var stripe: Stripe? = null
    val termsUrl: String? get() = checkoutInfo?.termsLink

    private lateinit var slotLabel: TextView
    private lateinit var totalLabel: TextView
    private lateinit var deliveryPreferenceOption: CustomCheckoutChooseOption
    private lateinit var paymentOption: CustomCheckoutChooseOption
    private lateinit var paymentSelectedImage: ImageView
    private lateinit var paymentRows: LinearLayout

    fun checkoutViewModel(): CheckoutViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        slotLabel = findViewById(R.id.label_activity_checkout_slot)
        totalLabel = findViewById(R.id.label_activity_checkout_total)
        deliveryPreferenceOption = findViewById(R.id.option_activity_checkout_delivery_preference)
        paymentOption = findViewById(R.id.option_activity_checkout_payment)
        paymentSelectedImage = findViewById(R.id.img_activity_checkout_payment_selected)
        paymentRows = findViewById(R.id.layout_activity_checkout_payment_methods)
        val views = Views(
            findViewById(R.id.scroll_activity_checkout),
            findViewById(R.id.option_activity_checkout_address),
            findViewById(R.id.option_activity_checkout_substitution),
            findViewById(R.id.option_activity_checkout_instructions),
            findViewById(R.id.option_activity_checkout_vouchers),
            findViewById(R.id.option_activity_checkout_special_request),
            findViewById(R.id.action_activity_checkout_coupon),
            findViewById(R.id.recycler_activity_checkout_tips),
            findViewById(R.id.input_activity_checkout_tip),
            findViewById(R.id.layout_activity_checkout_summary),
            Section(findViewById(R.id.layout_activity_checkout_address_section)),
            findViewById(R.id.action_activity_checkout_place_order)
        )
        binding = views
        intent.extras?.let { extras ->
            storeId = extras.get("tag_store_id") as Int?
            cityName = extras.getString("tag_city_name")
            cityId = extras.get("tag_city_id") as Int?
            storeName = extras.getString("tag_store_name")
        }
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 6))
        substitutionSheet = CheckoutOptionsSheet().apply { onPick = { onOptionPicked(this, it) } }
        deliveryPreferenceSheet = CheckoutOptionsSheet().apply { onPick = { onOptionPicked(this, it) } }
        views.optionOne.title = getString(R.string.label_checkout_address)
        views.optionTwo.title = getString(R.string.if_item_unavailable)
        views.optionThree.title = getString(R.string.label_checkout_delivery_instructions)
        views.optionFour.title = getString(R.string.label_checkout_vouchers)
        views.optionFive.title = getString(R.string.label_checkout_special_request)
        deliveryPreferenceOption.title = getString(R.string.label_delivery_preference_title)
        paymentOption.title = getString(R.string.label_checkout_payment)

        findViewById<View>(R.id.action_activity_checkout_back).setOnClickListener(CheckoutClickListener(this, 1))
        findViewById<View>(R.id.action_activity_checkout_slot).setOnClickListener { openDeliverySlots() }
        findViewById<View>(R.id.label_activity_checkout_total_info).setOnClickListener(CheckoutClickListener(this, 4))
        views.optionOne.setOnClickListener(CheckoutClickListener(this, 9))
        views.optionTwo.setOnClickListener(CheckoutClickListener(this, 2))
        views.optionThree.setOnClickListener(CheckoutClickListener(this, 13))
        views.optionFour.setOnClickListener(CheckoutClickListener(this, 18))
        views.optionFive.setOnClickListener(CheckoutClickListener(this, 14))
        views.couponButton.setOnClickListener(CheckoutClickListener(this, 12))
        deliveryPreferenceOption.setOnClickListener(CheckoutClickListener(this, 3))
        paymentSelectedImage.setOnClickListener(CheckoutClickListener(this, 15))
        paymentOption.setOnClickListener(CheckoutClickListener(this, 16))
        findViewById<View>(R.id.action_activity_checkout_add_card).setOnClickListener(CheckoutClickListener(this, 11))
        views.confirmButton.setOnClickListener { proceedCheckout() }
        views.tipList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewModel.tipState.observe(this) { onTipPrices(it) }
        viewModel.checkoutResultState.observe(this) { onCheckoutResult(it) }
        viewModel.notesState.observe(this) { onSetupIntent(it) }
        loadCheckout()
    }

    /** Loads the checkout info for the chosen address (the default one until the info names it). */
    fun loadCheckout() {
        showLoading()
        val addressId = selectedAddress?.id ?: checkoutState?.info?.address?.id
        viewModel.checkoutUseCase.getDeliverySlots(selectedDate?.deliveryDate, addressId, couponIds) { onCheckout(it) }
    }

    fun reloadCheckout() = loadCheckout()

    fun refreshCheckout() = loadCheckout()

    private fun onCheckout(res: Resource) {
        hideLoading()
        when (res.status) {
            Status.SUCCESS -> {
                val checkout = res.data as Checkout?
                checkoutState = checkout
                val info = checkout?.info
                if (selectedAddress == null) selectedAddress = info?.address
                if (deliveryInstruction == null) deliveryInstruction = selectedAddress?.deliveryInstructions
                if (!isSlotUpdated || orderPrices == null) orderPrices = info?.checkoutOrderPrices
                info?.paymentMethod?.let { if (paymentMethods.none { m -> m.id == it.id }) paymentMethods.add(it) }
                selectedPaymentIndex = paymentMethods.indexOfFirst { it.id == info?.paymentMethod?.id }
                info?.specialRequest?.note?.let { binding?.optionFive?.desc = it }
                showTips(info?.tips)
                showState()
            }
            Status.ERROR -> handleNetworkError(res.message, res.code, res.url, res.source, true)
            else -> {}
        }
    }

    private fun showTips(tips: List<Tip>?) {
        val list = ArrayList(tips ?: emptyList())
        val adapter = ChoiceAdapter(this, list)
        adapter.host = TipAndAddressHandler(this)
        adapter.setSelectedPosition(list.indexOfFirst { !it.isCustom && tip?.isCustom == false && it.percent == tip?.percent })
        tipAdapter = adapter
        binding?.tipList?.adapter = adapter
    }

    private fun showState() {
        val info = checkoutInfo
        val views = binding ?: return
        slotLabel.text = if (selectedTime != null) listOfNotNull(selectedDate?.weekDay, selectedDate?.day, selectedTime?.time).joinToString(" ")
            else getString(R.string.label_checkout_choose_slot)
        totalLabel.text = TextFormatter.toPriceFormat(orderPrices?.totalOrderCost, info?.currency)
        views.optionOne.desc = selectedAddress?.let { listOfNotNull(it.addressLine1, it.addressLine2, it.eirCode).filter { s -> s.isNotEmpty() }.joinToString(", ") }
        views.optionTwo.desc = info?.substitutionPrefs?.firstOrNull { it.id == info.substitutionPreferenceID }?.name
        deliveryPreferenceOption.visibility = if (info?.showDeliveryPreferences == true) View.VISIBLE else View.GONE
        deliveryPreferenceOption.desc = info?.deliveryPreferences?.firstOrNull { it.id == info.deliveryPreferenceID }?.name
        paymentSelectedImage.setImageResource(if (isPaymentSelected()) R.drawable.ic_radiobutton_selected else R.drawable.ic_radiobutton_unselected)
        paymentOption.desc = if (isPaymentSelected()) getString(R.string.label_card_ending_with_s, info?.paymentMethod?.last4Digits)
            else getString(R.string.label_checkout_choose_card)
        giftCardImages.forEachIndexed { i, image ->
            image.setImageResource(if (i == selectedPaymentIndex) R.drawable.ic_radio_buton_checked_black else R.drawable.ic_gift_card_payment_unchecked)
        }
        views.optionThree.desc = deliveryInstruction
        val applied = orderPrices?.discounts?.filter { it.isChecked == true }?.mapNotNull { it.text }
        views.optionFour.desc = applied?.takeIf { it.isNotEmpty() }?.joinToString(", ")
        views.confirmButton.isEnabled = selectedTime != null && !isPaymentInProgress
    }

    fun refreshViews() = showState()

    // The names app.membership2.ResultDispatcher's checkout branch (results of the picked screens)
    // uses for this screen's state.
    var address: Address?
        get() = selectedAddress
        set(value) { selectedAddress = value }
    var deliverySlot: TimeData?
        get() = selectedTime
        set(value) { selectedTime = value }
    var addressChanged = false
    fun resetDeliveryInfo() { isSlotUpdated = false }
    fun refreshAll(reload: Boolean) = if (reload) loadCheckout() else showState()
    fun selectAddress(delivery: Boolean, isDeliveryAddress: Boolean) = setDeliveryMode(delivery, isDeliveryAddress)

    /** Opens the delivery sheet on the dates of the checkout info. */
    fun openDeliverySlots() {
        val info = checkoutState?.info ?: return
        val args = Bundle()
        args.putInt("arg_branch_id", info.storeBranchID ?: 0)
        args.putInt("arg_address_id", selectedAddress?.id ?: info.address?.id ?: -1)
        args.putSerializable("arg_schedule_dates", info.dateDates ?: ArrayList<DeliverySlot>())
        args.putSerializable("arg_selected_date", selectedDate)
        args.putSerializable("arg_selected_time", selectedTime)
        args.putInt("arg_selected_position", info.dateDates?.indexOfFirst { it.deliveryDate == selectedDate?.deliveryDate } ?: -1)
        args.putBoolean("arg_allow_early_delivery", allowEarlyDelivery)
        args.putIntArray("arg_coupon_ids", couponIds.toIntArray())
        tip?.let {
            args.putString("arg_tip_percent", (if (it.isCustom) it.amount else it.percent).toString())
            args.putBoolean("arg_tip_is_custom", it.isCustom)
        }
        val sheet = DeliveryDateFragment()
        sheet.arguments = args
        sheet.show(supportFragmentManager, "DeliveryDateFragment")
    }

    /** A row picked in the substitution or delivery-preference sheet. */
    fun onOptionPicked(sheet: CheckoutOptionsSheet, index: Int) {
        val info = checkoutInfo ?: return
        if (sheet === substitutionSheet) info.substitutionPrefs?.getOrNull(index)?.let { info.substitutionPreferenceID = it.id }
        else info.deliveryPreferences?.getOrNull(index)?.let { info.deliveryPreferenceID = it.id }
        showState()
    }

    /** A date tapped in a slot list: the sheet opens on it. */
    fun selectDeliverySlot(slot: DeliverySlot, position: Int) {
        selectedDate = slot
        openDeliverySlots()
    }

    fun applyDeliverySlot(slot: DeliverySlot, time: TimeData?) {
        selectedDate = slot
        selectedTime = time
        showState()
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

    /** The address for the order: the checkout info is loaded again for it (its slots and prices). */
    fun applyAddress(address: Address?) {
        if (address != null) selectedAddress = address
        pendingAddress = null
        selectedDate = null
        selectedTime = null
        isSlotUpdated = false
        loadCheckout()
    }

    /** Delivery (true) or collection; the checkout is loaded again for the selected address. */
    fun setDeliveryMode(delivery: Boolean, isDeliveryAddress: Boolean) {
        if (delivery && !isDeliveryAddress) pendingAddress = checkoutInfo?.address
        applyAddress(selectedAddress)
    }

    /**
     * The tip changed: the prices come back from v7/ShoppingCart/AddTip. The list's custom choice
     * first asks for its amount (CustomTipActivity, result 5478).
     */
    fun refreshTip() {
        val current = tip ?: return
        if (current.isCustom && current.amount == 0) {
            resultLauncher?.launch(Intent(this, CustomTipActivity::class.java))
            return
        }
        showLoading()
        // The tip job (app/coroutines3 AddTipCoroutine) posts the prices to tipState.
        lifecycleScope.launch(Dispatchers.IO) {
            makeCoroutine3(
                timeData?.isLongSlot, timeData?.deliveryPriceID, timeData?.dateTime,
                selectedAddress?.id ?: checkoutInfo?.address?.id, couponIds, current.isCustom,
                if (current.isCustom) current.amount else current.percent, viewModel.tipUseCase, StateUpdateFunction(viewModel, 1)
            )
        }
    }

    private fun onTipPrices(res: Resource) {
        hideLoading()
        if (res.status == Status.SUCCESS) {
            (res.data as OrderPrices?)?.let { orderPrices = it }
            showState()
        } else handleNetworkError(res.message, res.code, res.url, res.source, true)
    }

    /** New prices came back (a voucher screen): they replace the checkout's. */
    fun applyOrderPrices() {
        checkoutInfo?.checkoutOrderPrices?.let { orderPrices = it }
        couponIds.clear()
        orderPrices?.discounts?.filter { it.isChecked == true }?.forEach { couponIds.add(it.couponId) }
    }

    fun trackEvent(source: String, retailer: String, fromButton: Boolean) {
        AnalyticsManager.logEvent(LogEvent("Checkout", hashMapOf<String, Any?>("Source" to source, "Retailer" to retailer, "StoreID" to storeId)))
    }

    fun trackAction(action: String) {
        AnalyticsManager.logEvent(LogEvent("Checkout", hashMapOf<String, Any?>("Action" to action, "StoreID" to storeId, "Retailer" to storeName)))
    }

    // ---- payment -------------------------------------------------------------------------------

    /** Payment choices only count once the checkout and an address are there. */
    fun canProceed(): Boolean = checkoutInfo != null && selectedAddress != null

    /** A saved card is picked (the one the checkout info named, or one tapped in the list). */
    fun isPaymentSelected(): Boolean = selectedPaymentIndex in paymentMethods.indices && checkoutInfo?.paymentMethod != null

    /** Kind 16 keeps the picked card; kind 15 lets it go (a card is then picked again or added). */
    fun setPaymentSelected(selected: Boolean) {
        if (!selected) selectedPaymentIndex = -1
        refreshPaymentState()
    }

    /** Adds a card (AddCardDialog; CheckoutCallbacks saves it). */
    fun launchPayment() {
        val dialog = AddCardDialog()
        dialog.primaryLocked = paymentMethods.isEmpty()
        dialog.helper = CheckoutCallbacks(this)
        dialog.show(supportFragmentManager, addCardTag)
    }

    /** The saved cards to pick from, a row each (CheckoutPaymentClickListener picks it); with none, a card is added. */
    fun showPaymentPicker() {
        if (paymentMethods.isEmpty()) return launchPayment()
        paymentRows.removeAllViews()
        giftCardImages.clear()
        giftCardBackgrounds.clear()
        paymentMethods.forEachIndexed { i, method ->
            val row = layoutInflater.inflate(R.layout.item_quanomex_payment_method, paymentRows, false)
            val checked = row.findViewById<ImageView>(R.id.checkbox_item_quanomex_payment_method)
            row.findViewById<TextView>(R.id.label_item_quanomex_payment_card_number).text = getString(R.string.label_card_ending_with_s, method.last4Digits)
            giftCardImages.add(checked)
            giftCardBackgrounds.add(row)
            row.setOnClickListener(CheckoutPaymentClickListener(this, i, checked, row))
            paymentRows.addView(row)
        }
        showState()
    }

    fun refreshPaymentState() = showState()

    fun refreshPayment() = showState()

    fun updateTotals() = showState()

    fun onPaymentMethodRequired() {
        hideLoading()
        Toast.makeText(this, getString(R.string.label_checkout_card_declined), Toast.LENGTH_SHORT).show()
    }

    fun showError(message: String?) {
        hideLoading()
        showErrorSnackbar(message)
    }

    fun showBadBankDialog() {
        val builder = MessageSheetBuilder(getString(R.string.label_checkout_card_declined), true)
        builder.setFirstButtonText(getString(R.string.label_ok_got_it))
        builder.build().show(supportFragmentManager, "BottomSheetMessageFragment")
    }

    /** Places the order with the booked slot, vouchers, tip and the saved payment method. */
    fun proceedCheckout() {
        val info = checkoutState?.info ?: return
        if (selectedTime == null) {
            openDeliverySlots()
            return
        }
        if (!isPaymentSelected()) return showPaymentPicker()
        val body = AddOrderRequestBody(
            DeliveryDate = selectedDate?.deliveryDate,
            userAddressId = selectedAddress?.id ?: info.address?.id,
            PaymentID = info.paymentMethod?.id,
            EncodedOrderInstructions = deliveryInstruction?.let { android.util.Base64.encodeToString(it.toByteArray(), android.util.Base64.NO_WRAP) },
            couponIds = couponIds,
            IncludeBag = null,
            SubstitutionPreferenceID = info.substitutionPreferenceID,
            AllowEarlyDelivery = allowEarlyDelivery,
            MarketingOptIn = null,
            DeliveryPriceID = orderPrices?.deliveryPriceID?.toString(),
            StartDeliveryDate = selectedTime?.startTime,
            PaymentIntentID = null,
            DeliveryPreferenceID = info.deliveryPreferenceID,
            IsLongSlot = selectedTime?.longTimeInterval != null
        )
        tip?.let { if (it.isCustom) body.customtip = it.amount else body.tipPercent = it.percent }
        isPaymentInProgress = true
        showState()
        showLoading()
        // The order job (app/coroutines3 AddOrderJob) posts the answer to checkoutResultState.
        lifecycleScope.launch(Dispatchers.IO) {
            AddOrderJob(viewModel.checkoutUseCase, body, StateUpdateFunction(viewModel, 12)).execute()
        }
    }

    /**
     * The placed order (v7/orderapi/Add), or a card saved for the checkout (StripeSetupCallback),
     * whose checkout info is loaded again. A payment the card's bank must confirm goes to Stripe
     * first (StripeConfirmCallback).
     */
    private fun onCheckoutResult(res: Resource) {
        hideLoading()
        isPaymentInProgress = false
        val order = res.data as? AddOrder
        if (res.status == Status.SUCCESS && order == null) {
            loadCheckout()
        } else if (res.status == Status.SUCCESS && order?.id != null) {
            placedOrderId = order.id
            if (order.requiresAction == true && !order.paymentIntentUrl.isNullOrEmpty()) {
                loadingDialog = Dialog(this, R.style.ProgressDialogStyleTransparent).apply {
                    setCancelable(false)
                    setContentView(layoutInflater.inflate(R.layout.progress, null))
                    show()
                }
                val key = AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
                Stripe(this, key).retrievePaymentIntent(order.paymentIntentUrl!!, null, emptyList(), StripeConfirmCallback(this))
                showState()
            } else handleSucceeded(this, pendingRequestCode, 0)
        } else {
            showState()
            handleNetworkError(res.message, res.code, res.url, res.source, true)
        }
    }

    /**
     * The setup intent of a card added here (CheckoutCallbacks, v7/payment/GetSetupIntent): Stripe
     * confirms the card with its secret; StripeSetupCallback takes its answer (onActivityResult).
     */
    private fun onSetupIntent(res: Resource) {
        val secret = (res.data as? SetupIntentResponse)?.setupIntentSecret
        val card = cardWidget?.paymentMethodCreateParams
        if (res.status != Status.SUCCESS || secret == null || card == null) {
            hideLoading()
            return handleNetworkError(res.message, res.code, res.url, res.source, res.status == Status.ERROR)
        }
        newCardPrimary = defaultCardSelected
        val key = AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
        stripe = Stripe(this, key).also { it.confirmSetupIntent(this, ConfirmSetupIntentParams.create(card, secret)) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stripe?.onSetupResult(requestCode, data, StripeSetupCallback(this))
    }

    /** The placed order's confirmation; the cart below is told the order went through. */
    fun openOrderConfirmation(orderId: Int) {
        val intent = Intent(this, OrderConfirmationActivity::class.java)
        intent.putExtra("tag_order_id", orderId)
        intent.putExtra("tag_store_id", storeId ?: checkoutInfo?.storeBranchID ?: 0)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }
}

/*
 * Drives the gift card checkout screen. It lists the host activity's basket, totals it, applies a
 * promotion code and sends the purchase, either directly with a saved payment method or through
 * the activity's Google Pay launcher. onCreateView resolves every required child into a
 * CardCheckoutBinding, and onViewCreated then wires LiveData observers and click listeners to that
 * binding before loading the saved billing address and the payment methods. Totals and discounts
 * are recomputed from mGiftCardActivity.basketItems through giftCardPrices, a flat list of
 * per-card prices that buildGiftCardPrices must fill before calculateDiscount runs.
 * currencySymbol, selectedPaymentIndex and promotionResponse are shared state read by the pay,
 * total and promotion paths.
 */
package app.giftcard

import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import android.content.Context
import extensions.setQuantityText
import extensions.formatPrice
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.GiftCardBillingAddressRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode
import app.actions.IndexedAction
import app.activity.BaseActivity as CoreActivity
import app.signup.CheckedChangeListener as BillingAddressCheckListener
import app.callback.MultiRouteHandler
import app.session.DialogHelper
import androidx.core.content.res.ResourcesCompat
import app.forms.AppUtils
import app.tasks.ViewHelper
import app.result.LinkClickSpan as LinkClickAction
import app.listeners.BindingClickListener
import app.callbacks5.UserStorage
import app.prefs.AppPreferences as PreferenceStore
import app.ui.binding.CardCheckoutBinding
import app.util.ViewUtils
import analytics.AnalyticsManager
import analytics.LogEvent

/**
 * All view access goes through binding!!, so any method here that runs before onCreateView has set
 * the binding throws NullPointerException.
 */
class QuanomexGiftCardCheckoutFragment : DeliveryLayoutTask() {

    companion object {
        /**
         * Sends one "Payment Method" event whose parameter key is the method text itself and whose
         * value is details, tagged with the checkout source.
         */
        fun trackPaymentMethod(
            method: String,
            details: String
        ) {

            AnalyticsManager.dispatchEvent(
                LogEvent(
                    name = "Payment Method",
                    params = hashMapOf(
                        method to details,
                        "Source" to "GC Checkout"
                    )
                )
            )
        }

        /**
         * Price is truncated to whole units, so 12.99 becomes 12, and it is null when the item has
         * no amount; currency and delivery fall back to EUR and Email for any code not listed.
         */
        fun trackRemoveFromBasket(item: GiftCardBasketItem) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    name = "Remove Gift Card from Basket",
                    params = hashMapOf(
                        "Quantity" to item.quantity,
                        "Price" to item.amount?.toInt(),
                        // currency 1 is pounds, anything else euros
                        "Currency" to if (item.currency == 1) "GBP" else "EUR",
                        "Card type" to item.cardTypeId,
                        "Recipient" to if (item.forMyself == true) "Myself" else "Someone Else",
                        // delivery type 2 is SMS, anything else e-mail
                        "Delivery Method" to if (item.deliveryTypeId == 2) "SMS" else "Email"
                    )
                )
            )
        }

        /**
         * Sends one click event per call, carrying only the action label.
         */
        fun trackCheckoutAction(action: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    name = "GC Check out (clicks)",
                    params = hashMapOf(
                        "Action" to action
                    )
                )
            )
        }
    }

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    val viewModel: GiftCardViewModel2 by viewModels()
    /**
     * Set from mGiftCardActivity.getTotalQuantity() in refreshBasketList and compared with
     * maxGiftCardsPerBasket to decide whether the buy-more button shows.
     */
    var totalGiftCardCount = 0
    /**
     * Read by calculateDiscount and applyPromotion; while it is null the discount is 0.0.
     */
    var promotionResponse: GiftCardPromotionResponse? = null
    /**
     * Holds one entry per individual card, not per basket line. Because it is lateinit,
     * calculateDiscount throws UninitializedPropertyAccessException until buildGiftCardPrices has
     * run.
     */
    lateinit var giftCardPrices: ArrayList<Double>
    /**
     * Passed unchanged as the fourth argument of every purchaseGiftCard call.
     */
    var selectedPaymentId: Int? = null
    /**
     * Set in onAttach; supplies the basket, the Stripe client and the Google Pay launcher used
     * here.
     */
    lateinit var mGiftCardActivity: QuanomexGiftCardActivity
    var pendingClientSecret: String? = null
    /**
     * Whether a basket of more than two lines shows all of them; refreshBasketList resets it to
     * false once two or fewer lines remain.
     */
    var showAllCards = false
    /**
     * Set by removeBasketItem to the id of the item being removed, not to a list index.
     */
    var selectedItemPosition: Int = -1

    /** The basket line being removed from the confirm dialog (app.data.MultiBuffer), -1 for none. */
    var lastSelectedIndex: Int = -1
    /**
     * Keyed by the basket item's id as text. It is rebuilt on each refreshBasketList and holds
     * only the lines currently rendered, so collapsed lines have no entry.
     */
    val selectorsById: HashMap<String, CustomGiftCardQuantitySelector> = HashMap()
    /**
     * Indexed by selectedPaymentIndex, where -1 means no method is chosen.
     */
    val paymentMethods = ArrayList<GarlatraPaymentMethod>()
    var selectedPaymentIndex: Int = -1
    val cardViews: ArrayList<View> = ArrayList()
    var binding: CardCheckoutBinding? = null
    /**
     * The cap on total card quantity; the per-card selector limit in refreshBasketList computes
     * with the same value, 10.
     */
    val maxGiftCardsPerBasket = 10

    /**
     * Nine observers with kinds 0 to 8. onViewCreated binds them in declaration order to nine view
     * model states, so the kind number, not the field name, decides which state each one handles;
     * for example, basketObserver watches errorState.
     */
    val basketObserver = GiftCardObserver(this, 0)
    val promotionObserver = GiftCardObserver(this, 1)
    val billingObserver = GiftCardObserver(this, 2)
    val loadingObserver = GiftCardObserver(this, 3)
    val errorObserver = GiftCardObserver(this, 4)
    val stateObserver = GiftCardObserver(this, 5)
    val paymentObserver = GiftCardObserver(this, 6)
    val cardObserver = GiftCardObserver(this, 7)
    val eventObserver = GiftCardObserver(this, 8)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a QuanomexGiftCardActivity; any other host throws ClassCastException
        // here.
        mGiftCardActivity = context as QuanomexGiftCardActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the returned root is attached by the fragment
        // machinery.
        val view = inflater.inflate(R.layout.fragment_quanomex_gift_card_checkout, container, false)

        // Fails on the first required child the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup below either yields the child or stops with a NullPointerException naming
        // the missing id, so a layout lacking any one of these never produces a partial binding.
        val emptyBuyButton = ViewBindings.findChildViewById<Button>(view, R.id.action_fragment_checkout_empty_buy_e_gift_card)
            ?: missingView(R.id.action_fragment_checkout_empty_buy_e_gift_card)
        val anotherGiftCardButton = ViewBindings.findChildViewById<Button>(view, R.id.action_fragment_quanomex_gift_card_checkout_another_gift_card)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_another_gift_card)
        val googlePayImage = ViewBindings.findChildViewById<ImageView>(view, R.id.action_fragment_quanomex_gift_card_checkout_google_pay)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_google_pay)
        val googlePayBottomImage = ViewBindings.findChildViewById<ImageView>(view, R.id.action_fragment_quanomex_gift_card_checkout_google_pay_bottom)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_google_pay_bottom)
        val needHelpLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_fragment_quanomex_gift_card_checkout_need_help)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_need_help)
        val payButton = ViewBindings.findChildViewById<Button>(view, R.id.action_fragment_quanomex_gift_card_checkout_pay)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_pay)
        val payBottomButton = ViewBindings.findChildViewById<Button>(view, R.id.action_fragment_quanomex_gift_card_checkout_pay_bottom)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_pay_bottom)
        val viewCardsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_fragment_quanomex_gift_card_checkout_view_cards)
            ?: missingView(R.id.action_fragment_quanomex_gift_card_checkout_view_cards)
        val addLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_fragment_gift_card_checkout_add)
            ?: missingView(R.id.action_fragment_gift_card_checkout_add)
        val addFirstPaymentButton = ViewBindings.findChildViewById<Button>(view, R.id.btnFragmentGiftCardCheckoutAddFirstPayment)
            ?: missingView(R.id.btnFragmentGiftCardCheckoutAddFirstPayment)
        val billingAddressBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_billing_address)
            ?: missingView(R.id.checkbox_billing_address)
        val saveForFutureBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_save_for_future)
            ?: missingView(R.id.checkbox_save_for_future)
        val paymentMethodsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container_fragment_quanomex_gift_card_checkout_payment_methods)
            ?: missingView(R.id.container_fragment_quanomex_gift_card_checkout_payment_methods)
        val promotionCode = ViewBindings.findChildViewById<GiftCardPromotionCode>(view, R.id.custom_gift_promotion_fragment_quanomex_gift_card_checkout)
            ?: missingView(R.id.custom_gift_promotion_fragment_quanomex_gift_card_checkout)
        val addCardArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.img_fragment_quanomex_gift_card_checkout_add_card_arrow)
            ?: missingView(R.id.img_fragment_quanomex_gift_card_checkout_add_card_arrow)
        val viewCardArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.img_fragment_quanomex_gift_card_checkout_view_card_arrow)
            ?: missingView(R.id.img_fragment_quanomex_gift_card_checkout_view_card_arrow)
        val countryInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_country)
            ?: missingView(R.id.input_country)
        val countyInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_county)
            ?: missingView(R.id.input_county)
        val addressLine1Input = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_custom_address_line_1)
            ?: missingView(R.id.input_custom_address_line_1)
        val addressLine2Input = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_custom_address_line_2)
            ?: missingView(R.id.input_custom_address_line_2)
        val emailInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_fragment_quanomex_gift_card_checkout_confirmation_email)
            ?: missingView(R.id.input_fragment_quanomex_gift_card_checkout_confirmation_email)
        val postcodeInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_postcode)
            ?: missingView(R.id.input_postcode)
        val townInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, R.id.input_town_or_city)
            ?: missingView(R.id.input_town_or_city)
        // The FAQ labels, the FAQ layout and the powered-by layout are checked for presence only
        // and are not passed into the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gc_checkout_faq_desc)
            ?: missingView(R.id.label_fragment_quanomex_gc_checkout_faq_desc)
        ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gc_checkout_faq_title)
            ?: missingView(R.id.label_fragment_quanomex_gc_checkout_faq_title)
        val addCardLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_add_card)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_add_card)
        val addCardEmptyErrorLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_add_card_empty_error)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_add_card_empty_error)
        val paymentTitleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.labelFragmentQuanomexGiftCardCheckoutPaymentTitle)
            ?: missingView(R.id.labelFragmentQuanomexGiftCardCheckoutPaymentTitle)
        val selectCardErrorLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_select_card_error)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_select_card_error)
        val totalBottomLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_total_bottom)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_total_bottom)
        val totalSecondLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_total_second)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_total_second)
        val viewCardLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_card_checkout_view_card)
            ?: missingView(R.id.label_fragment_quanomex_gift_card_checkout_view_card)
        val limitTransactionLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_gift_checkout_limit_transaction)
            ?: missingView(R.id.label_fragment_quanomex_gift_checkout_limit_transaction)
        val termsLabel = ViewBindings.findChildViewById<TextView>(view, R.id.label_fragment_quanomex_terms_conditions)
            ?: missingView(R.id.label_fragment_quanomex_terms_conditions)
        val billingAddressLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_billing_address)
            ?: missingView(R.id.layout_billing_address)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_quanomex_checkout_faq_gc)
            ?: missingView(R.id.layout_quanomex_checkout_faq_gc)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_quanomex_checkout_powered_by_gc)
            ?: missingView(R.id.layout_quanomex_checkout_powered_by_gc)
        val bottomPayLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_fragment_quanomex_gift_card_checkout_bottom_pay)
            ?: missingView(R.id.layout_fragment_quanomex_gift_card_checkout_bottom_pay)
        val addFirstPaymentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutFragmentGiftCardCheckoutAddFirstPayment)
            ?: missingView(R.id.layoutFragmentGiftCardCheckoutAddFirstPayment)
        val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_fragment_gift_card_checkout_empty)
            ?: missingView(R.id.layout_fragment_gift_card_checkout_empty)
        val mainLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_fragment_gift_card_checkout_main)
            ?: missingView(R.id.layout_fragment_gift_card_checkout_main)
        val giftCardCheckoutLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_gift_card_checkout)
            ?: missingView(R.id.layout_gift_card_checkout)
        val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll_fragment_gift_card_checkout)
            ?: missingView(R.id.scroll_fragment_gift_card_checkout)
        val addFirstPaymentWidget = ViewBindings.findChildViewById<CardMultilineWidget>(view, R.id.widgetFragmentGiftCardCheckoutAddFirstPayment)
            ?: missingView(R.id.widgetFragmentGiftCardCheckoutAddFirstPayment)

        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        // The arguments are positional, so their order must match CardCheckoutBinding's
        // constructor exactly.
        binding = CardCheckoutBinding(
            root,
            emptyBuyButton, anotherGiftCardButton, googlePayImage, googlePayBottomImage, needHelpLayout,
            payButton, payBottomButton, viewCardsLayout, addLayout,
            addFirstPaymentButton, billingAddressBox, saveForFutureBox, paymentMethodsLayout, promotionCode,
            addCardArrow, viewCardArrow, countryInput, countyInput, addressLine1Input, addressLine2Input,
            emailInput, postcodeInput, townInput, addCardLabel, addCardEmptyErrorLabel,
            paymentTitleLabel, selectCardErrorLabel, totalBottomLabel, totalSecondLabel, viewCardLabel,
            limitTransactionLabel, termsLabel, billingAddressLayout, bottomPayLayout,
            addFirstPaymentLayout, emptyLayout, mainLayout, giftCardCheckoutLayout,
            scrollView, addFirstPaymentWidget
        )

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against viewLifecycleOwner, so delivery stops when the view is destroyed, and
        // a recreated view registers afresh.
        viewModel.errorState.observe(viewLifecycleOwner, basketObserver)
        viewModel.loadingState.observe(viewLifecycleOwner, promotionObserver)
        viewModel.giftCardListState.observe(viewLifecycleOwner, billingObserver)
        viewModel.cardState.observe(viewLifecycleOwner, loadingObserver)
        viewModel.amountState.observe(viewLifecycleOwner, errorObserver)
        viewModel.recipientState.observe(viewLifecycleOwner, stateObserver)
        viewModel.messageState.observe(viewLifecycleOwner, paymentObserver)
        viewModel.billingAddressState.observe(viewLifecycleOwner, cardObserver)
        viewModel.resultState.observe(viewLifecycleOwner, eventObserver)

        // Non-null here because onCreateView has just built it.
        val b = binding!!
        // The setup-intent answer (GiftCardObserver kind 3) arms this widget.
        cardWidget = b.cardWidget

        // The integer passed to each GiftCardActionClickListener selects its action; one listener
        // class serves all these controls.
        b.formLayout.setOnClickListener(GiftCardActionClickListener(this, 4))
        b.footerLayout.setOnClickListener(GiftCardActionClickListener(this, 6))
        b.saveButton.setOnClickListener(BindingClickListener(4, b, this))
        b.scrollView.viewTreeObserver.addOnScrollChangedListener(CheckoutScrollListener(b, 0))
        b.payButton.setOnClickListener(GiftCardActionClickListener(this, 7))
        b.firstIcon.setOnClickListener(GiftCardActionClickListener(this, 8))
        b.cancelButton.setOnClickListener(GiftCardActionClickListener(this, 0))
        b.secondIcon.setOnClickListener(GiftCardActionClickListener(this, 1))
        b.secondaryButton.setOnClickListener(GiftCardActionClickListener(this, 2))
        b.cardLayout.setOnClickListener(GiftCardActionClickListener(this, 3))
        b.primaryButton.setOnClickListener(GiftCardActionClickListener(this, 5))
        b.rememberCheck.setOnCheckedChangeListener(BillingAddressCheckListener(b, 2))
        // Applies the press effect to the same ten controls that received click listeners above.
        ViewHelper.applyPressEffect(
            b.formLayout,
            b.footerLayout,
            b.saveButton,
            b.payButton,
            b.cancelButton,
            b.firstIcon,
            b.secondIcon,
            b.secondaryButton,
            b.cardLayout,
            b.primaryButton
        )
        // An empty basket shows only actionLayout and skips every network load, so stripe,
        // giftCardPrices and the rendered basket list stay unset on that path.
        val isBasketEmpty = mGiftCardActivity.basketItems.isEmpty()
        if (isBasketEmpty) {
            b.actionLayout.visibility = View.VISIBLE
            b.overlayLayout.visibility = View.GONE
        } else {
            val model = viewModel
            // The saved billing address result goes through GiftCardStateUpdater kind 6 into the
            // view model.
            val url = "https://${ViewUtils.baseHost}v7/app/GiftCard/GetSavedBillingAddress"
            val onResult = GiftCardStateUpdater(model, 6)
            model.getSavedBillingAddress(url, onResult)
            // canEdit is set to true only when the basket has items.
            mGiftCardActivity.canEdit = true
            b.actionLayout.visibility = View.GONE
            b.overlayLayout.visibility = View.VISIBLE
            // Copied from the activity here; onActivityResult does nothing while it is null.
            stripe = mGiftCardActivity.stripe
            loadPaymentMethods()
            // Prefills postcodeInput with the stored user email when one exists. onPayClicked
            // validates this same field as isEmailValid and sends it as the first purchaseGiftCard
            // argument.
            if (UserStorage.getUserEmail() != null) {
                b.postcodeInput.inputText = UserStorage.getUserEmail().toString()
            }
            // Renders the basket and fills giftCardPrices, which every later discount calculation
            // requires.
            refreshBasketList()

            // Skipped when the fragment has no context; the context must be an activity deriving
            // from CoreActivity, or the cast throws.
            context?.let { ctx ->
                AppUtils.setLinkText(
                    ctx as ContextWrapper,
                    b.footerLabel,
                    getString(R.string.label_buy_confirming_gift_pay),
                    getString(R.string.label_buy_confirming_gift_pay_underline_part),
                    LinkClickAction(ctx as CoreActivity, 4)
                )
            }


            // The promotion code controls route through MultiRouteHandler kind 26.
            b.promoCode.setClickListeners(MultiRouteHandler(this, 26))
        }
        // Sent on both paths. For a new fragment with an empty basket, totalGiftCardCount and
        // currencySymbol still hold their starting values, 0 and an empty string, while
        // calculateTotal gives 0.0.
        AnalyticsManager.dispatchEvent(
            LogEvent(
                name = "GC Check out (view)",
                params = hashMapOf(
                    "Quantity" to totalGiftCardCount,
                    "Price" to calculateTotal(),
                    "Currency" to currencySymbol
                )
            )
        )
        // Length limits per input: emailInput is capped at 10 characters and phoneInput at 20.
        b.cvcInput.setMaxLength(200, true)
        b.nameInput.setMaxLength(200, true)
        b.phoneInput.setMaxLength(20, true)
        b.expiryInput.setMaxLength(100, true)
        b.cardNumberInput.setMaxLength(100, true)
        b.emailInput.setMaxLength(10, true)

    }

    var shouldShowAddCardAnimation = true

    var isProcessing = false
    /**
     * Taken from the binding in onViewCreated.
     */
    var cardWidget: CardMultilineWidget? = null
    /**
     * Supplies the currency code for Google Pay in onPayClicked; with no item set, the code falls
     * back to EUR.
     */
    var currentBasketItem: GiftCardBasketItem? = null
    /**
     * Stripe client copied from the activity; used here only for setup results in
     * onActivityResult.
     */
    var stripe: Stripe? = null
    var selectedPaymentMethod: GarlatraPaymentMethod? = null

    /**
     * The checks run in a fixed order. Email validity is computed first; then having no payment
     * methods shows subtitleLabel, having no selection shows totalLabel, and an invalid email
     * scrolls to the top. Only after all of these is the purchase sent. For example, with methods
     * loaded but index -1, getOrNull returns null and totalLabel appears even if the email is also
     * invalid.
     */
    fun onPayClicked() {
        val isEmailValid = binding!!.postcodeInput.validate()
        val method = paymentMethods.getOrNull(selectedPaymentIndex)
        if (paymentMethods.isEmpty()) {
            binding!!.subtitleLabel.visibility = View.VISIBLE
            return
        }
        if (method == null) {
            binding!!.totalLabel.visibility = View.VISIBLE
            return
        }
        // Currency 1 gives GBP; anything else, including a null item, gives EUR.
        val currencyCode = if (currentBasketItem?.currency == 1) "GBP" else "EUR"
        if (!isEmailValid) {
            binding!!.scrollView.scrollTo(0, 0)
            return
        }
        // payment method type 3 is Google Pay
        if (method.type != 3) {
            // Saved-method path: a null method id is sent as an empty string, and no payment
            // intent id is passed.
            baseActivity().showLoading()
            viewModel.purchaseGiftCard(
                binding!!.postcodeInput.inputText,
                method.id ?: "",
                null,
                selectedPaymentId,
                buildBillingAddress()
            )
        } else {
            // If the activity has no launcher, the tap does nothing.
            val googlePayLauncher = mGiftCardActivity.googlePayLauncher
            if (googlePayLauncher != null) {
                // Recomputes prices and the discount from the current basket before charging, so
                // the amount matches what the screen shows.
                applyPromotion()
                // Google Pay takes minor units. A total of 50.0 with a 5.0 discount gives 4500,
                // and toLong drops any fraction of a minor unit.
                val amount = ((calculateTotal() - calculateDiscount()) * 100).toLong()
                googlePayLauncher.present(currencyCode, amount)
            }
        }
    }

    /**
     * Sends the purchase with a payment intent id. selectedPaymentIndex must point into
     * paymentMethods, because the direct index throws IndexOutOfBoundsException at -1.
     */
    fun submitPayment(paymentIntentId: String?) {
        baseActivity().showLoading()
        viewModel.purchaseGiftCard(
            binding!!.postcodeInput.inputText,
            paymentMethods[selectedPaymentIndex].id.toString(),
            paymentIntentId,
            selectedPaymentId,
            buildBillingAddress()
        )
    }

    /**
     * Renders one basket line's price and line total and updates the shared currencySymbol. After
     * a full render the symbol is that of the last rendered line, and a currency code other than 0
     * or 1 keeps the previous symbol. Example: amount 25.0 and quantity 3 in pounds gives " £25"
     * and "£75"; both values are truncated to whole units.
     */
    fun bindBasketItemAmount(view: View, item: GiftCardBasketItem) {
        val minus = view.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_checkout_amount)
        val plus = view.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_checkout_total_edit)
        // currency 0 is euros, 1 is pounds
        if (item.currency == 0) {
            currencySymbol = "€"
        } else if (item.currency == 1) {
            currencySymbol = "£"
        }
        val amountLabel = " $currencySymbol${item.amount?.toInt()}"
        val totalLabel = "$currencySymbol${((item.amount ?: 0.0) * (item.quantity ?: 0)).toInt()}"

        minus.text = amountLabel
        plus.text = totalLabel
        // Called once per rendered line, so the totals are recomputed for each line. The final
        // call reflects the whole basket, since giftCardPrices was built beforehand.
        updateDiscountTotals()
    }

    /**
     * Empty until a basket line is bound.
     */
    var currencySymbol: String = ""

    /**
     * Both total labels show the undiscounted basket total.
     */
    fun updateTotals() {
        binding!!.noteLabel.text = formatPrice(currencySymbol, calculateTotal())
        binding!!.hintLabel.text = formatPrice(currencySymbol, calculateTotal())
    }

    /**
     * With no discount this falls back to the undiscounted total. Otherwise both labels show total
     * minus discount; for example, 60.0 with 6.0 off shows 54.0, formatted with currencySymbol.
     */
    fun updateDiscountTotals() {
        val discountedTotal = calculateTotal() - calculateDiscount()
        if (calculateDiscount() == 0.0) {
            updateTotals()
            return
        }
        binding!!.noteLabel.text = formatPrice(currencySymbol, discountedTotal)
        binding!!.hintLabel.text = formatPrice(currencySymbol, discountedTotal)
    }

    /** Removes basket item [itemId] (v7/app/GiftCard/UpdateBasket); the answer reaches loadingState. */
    fun removeBasketItem(itemId: Int) {
        // Stores the item id, not a list position, before the request starts.
        selectedItemPosition = itemId
        baseActivity().showLoading()
        val url = "https://${ViewUtils.apiHost}v7/app/GiftCard/UpdateBasket"
        viewModel.removeBasketItem(url, itemId, GiftCardStateUpdater(viewModel, 4))
    }

    /** Sends a basket card's new quantity (v7/app/GiftCard/UpdateQuantity), then reloads the basket. */
    fun updateItemQuantity(item: GiftCardBasketItem, quantity: Int) {
        val url = "https://${ViewUtils.apiHost}v7/app/GiftCard/UpdateQuantity"
        // The state updater runs for every result; the basket reload and the promotion re-check
        // run only on success.
        viewModel.updateQuantity(url, UpdateGiftCardBasketRequestBody(item.id, quantity)) { result ->
            GiftCardStateUpdater(viewModel, 0).invoke(result)
            if (result.status == Status.SUCCESS) onBasketUpdated()
        }
    }

    /**
     * Not cancelable, so the user must choose a button. The confirm action carries the position
     * back to this fragment through IndexedAction kind 2.
     */
    fun confirmRemoveGiftCard(position: Int) {
        DialogHelper.showAlertDialog(
            baseActivity(),
            message = getString(R.string.label_are_you_sure_remove_gift_card),
            positiveButtonString = getString(R.string.label_yes_remove),
            negativeButtonString = getString(R.string.label_cancel_button),
            cancelable = false,
            confirmClickListener = IndexedAction(position, 2, this),
        )
    }

    /**
     * Each line's amount times quantity is truncated to whole units before summing, so 12.5 × 3
     * gives 37.0, not 37.5. Lines with a null amount or quantity add 0.
     */
    fun calculateTotal(): Double {
        return mGiftCardActivity.basketItems
            .sumOf { ((it.amount ?: 0.0) * (it.quantity ?: 0)).toInt().toDouble() }
    }

    /**
     * Checks a typed promotion code (v7/app/GiftCard/GiftCardCoupon/CheckCoupon); the answer goes
     * to viewModel.resultState, whose observer applies the promotion or shows the error.
     */
    fun checkPromotionCode(code: String) {
        val url = "https://${ViewUtils.apiHost}v7/app/GiftCard/GiftCardCoupon/CheckCoupon"
        // Read on the main thread before launching, so the IO block touches only the repository.
        val repository = viewModel.repository
        // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before the check returns.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val result = repository.checkGiftCardCoupon(code, url)
            // The LiveData value setter must be called on the main thread, hence the switch back.
            withContext(Dispatchers.Main) { viewModel.resultState.value = result }
        }
    }

    /**
     * Prices are rebuilt first so the discount reflects current quantities; without a
     * promotionResponse, only that rebuild happens.
     */
    fun applyPromotion() {
        buildGiftCardPrices(mGiftCardActivity.basketItems)
        promotionResponse?.let { promotionResponse ->
            if (calculateDiscount() == 0.0) {
                binding!!.promoCode.showInput(promotionResponse.code)
                mGiftCardActivity.basketTotal = 0.0
                mGiftCardActivity.lastScannedTag = ""
                binding!!.promoCode.showError(getString(R.string.label_gift_card_promotion_invalid_amount_error), true)
            } else {
                // A non-zero discount implies at least one card price, so basketCurrencySymbol's
                // first-item lookup has an item to read. The discount is stored as basketTotal and
                // the code as lastScannedTag.
                binding!!.promoCode.showAppliedPromotion(promotionResponse.code ?: "", calculateDiscount(), basketCurrencySymbol())
                mGiftCardActivity.basketTotal = calculateDiscount()
                mGiftCardActivity.lastScannedTag = this.promotionResponse?.code ?: ""
            }
            updateDiscountTotals()
        }
    }

    /**
     * Asks the activity's basket view model to reload, then re-applies the promotion against
     * mGiftCardActivity.basketItems.
     */
    fun onBasketUpdated() {
        mGiftCardActivity.basketViewModel.loadBasket()
        applyPromotion()
    }

    /**
     * Only cards whose single price lies in the coupon's min–max range count; without bounds, the
     * range is 0.0 to 500.0. Example with prices [5, 5, 20] and a minimum of 10: a 10 percent
     * coupon gives 2.0 and a fixed 3.0 coupon gives 3.0, since only one card is eligible. Any
     * other or missing coupon type gives 0.0.
     */
    fun calculateDiscount(): Double {
        val min = promotionResponse?.minPayment ?: 0.0
        val max = promotionResponse?.maxPayment ?: 500.0

        val checkedPrices = giftCardPrices.filter { it in min..max }
        val totalValue = giftCardPrices.filter { it in min..max }.sum()
        // coupon type 2 is a percentage, 1 a fixed amount per card
        val totalDiscount = when (promotionResponse?.couponType) {
            2 -> {
                val percent = promotionResponse?.percents ?: 0.0
                if (percent > 0) (percent / 100) * totalValue else 0.0
            }

            1 -> {
                val fixedAmount = promotionResponse?.fixedAmount ?: 0.0
                // Each card that passed the range filter adds fixedAmount once, provided
                // fixedAmount is positive.
                checkedPrices.sumOf { if (fixedAmount > 0 && it in min..max) fixedAmount else 0.0 }
            }

            else -> 0.0
        }

        return totalDiscount
    }

    /**
     * Shows loading, and the list comes back through GiftCardStateUpdater kind 8. The type
     * argument is 3 when the activity's basket is loaded and 1 otherwise.
     */
    fun loadPaymentMethods() {
        baseActivity().showLoading()
        val paymentType = if (mGiftCardActivity.isBasketLoaded) 3 else 1
        val model = viewModel
        model.getPaymentMethods(GiftCardStateUpdater(model, 8), paymentType)
    }

    /**
     * Returns null when rememberCheck is unchecked or all six inputs are blank, so
     * purchaseGiftCard then gets no address. Otherwise all six values are sent as typed, blank
     * ones included.
     */
    fun buildBillingAddress(): GiftCardBillingAddressRequestBody? {
        if (!binding!!.rememberCheck.isChecked) return null
        val addressLine1  = binding!!.cvcInput.inputText
        val addressLine2  = binding!!.nameInput.inputText
        val county  = binding!!.expiryInput.inputText
        val country  = binding!!.cardNumberInput.inputText
        val townCity  = binding!!.phoneInput.inputText
        val postCode = binding!!.emailInput.inputText
        if (
            listOf(
                addressLine1 , addressLine2 , county , country ,
                townCity, postCode)
                .all { it.isBlank() }
        ) return null
        val preferences = PreferenceStore.preferences
        // With no stored user the JSON is null, Gson returns null, and the request goes out with a
        // null user id.
        val json = preferences?.getString("user_data_consumer", null)
        val user = Gson().fromJson(json, User::class.java) as User?
        val userId: Int? = user?.id
        // The last field carries whether saveCheck is ticked.
        return GiftCardBillingAddressRequestBody(
            userId,
            addressLine1,
            addressLine2,
            county,
            country,
            townCity,
            postCode,
            binding!!.saveCheck.isChecked
        )
    }

    val addCardDialogTag = "AddCardDialogFragment"

    /**
     * Takes the symbol from the first basket line only, so the basket must be non-empty; codes
     * other than 0 and 1 give an empty symbol.
     */
    fun basketCurrencySymbol(): String {
        val currency = mGiftCardActivity.basketItems[0].currency
        val symbol = when (currency) {
            0 -> "€"
            1 -> "£"
            else -> ""
        }
        return symbol
    }

    /**
     * Only a count exactly equal to maxGiftCardsPerBasket hides the buy-more button and shows
     * discountLabel.
     */
    fun updateBuyMoreVisibility() {
        if (totalGiftCardCount == maxGiftCardsPerBasket) {
            binding!!.secondaryButton.visibility = View.GONE
            binding!!.discountLabel.visibility = View.VISIBLE
        } else {
            binding!!.secondaryButton.visibility = View.VISIBLE
            binding!!.discountLabel.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the basket views from scratch. It clears bottomLayout, recounts totalGiftCardCount
     * and rebuilds giftCardPrices, then inflates one view per rendered line, and finally updates
     * the buy-more button.
     */
    fun refreshBasketList() {
        binding!!.bottomLayout.removeAllViews()
        val basketItems = mGiftCardActivity.basketItems
        totalGiftCardCount = mGiftCardActivity.getTotalQuantity()
        buildGiftCardPrices(basketItems)

        // More than two cards are collapsed to two unless the full list is expanded
        val shouldCollapse = basketItems.size > 2
        // Example: five lines, collapsed, render two and label the toggle with 5, which is the
        // line count rather than the card quantity. Expanded, all five render and the arrow turns
        // 180 degrees.
        val itemsToRender = if (shouldCollapse && !showAllCards) {
            setQuantityText(binding!!.priceLabel,
                R.string.label_view_all_gift_cards, mGiftCardActivity.basketItems.size)
            binding!!.rightBadge.rotation = 0f
            binding!!.cardLayout.visibility = View.VISIBLE
            2
        } else if (shouldCollapse && showAllCards) {
            setQuantityText(binding!!.priceLabel,
                R.string.label_view_less_gift_cards, mGiftCardActivity.basketItems.size)
            binding!!.rightBadge.rotation = 180f
            binding!!.cardLayout.visibility = View.VISIBLE
            basketItems.size
        } else {
            binding!!.cardLayout.visibility = View.GONE
             showAllCards = false
            binding!!.rightBadge.rotation = 0f
           basketItems.size
        }

        // Cleared so that entries for removed or collapsed lines do not survive.
        selectorsById.clear()

        val inflater = LayoutInflater.from(baseActivity())

        for (index in 0 until itemsToRender) {
            val item = mGiftCardActivity.basketItems[index]
            // Inflated without a parent; the view is added to bottomLayout at the end of the loop.
            val cardView = inflater.inflate(R.layout.item_gift_card_checkout, null)

            val name         = cardView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_checkout_sender)
            val imgGiftCard= cardView.findViewById<ImageView>(R.id.img_quanomex_gift_card_checkout)
            val recipientName   = cardView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_checkout_recipient_name_and_delivery)
            val selector        = cardView.findViewById<CustomGiftCardQuantitySelector>(R.id.custom_input_gift_card_checkout_quantity)
            val messageLayout = cardView.findViewById<View>(R.id.layout_fragment_quanomex_gift_card_checkout_message)
            val message = cardView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_checkout_message)
            val remove      = cardView.findViewById<View>(R.id.action_fragment_quanomex_gift_card_checkout_remove)
            val edit       = cardView.findViewById<View>(R.id.action_fragment_quanomex_gift_card_checkout_edit)

            selector.allowRemoveAtOne = true
            // Each card may grow by the room left under the cap of 10. A line with quantity 2 in a
            // basket totalling 7 may reach 5, which brings the basket to 10.
            selector.setAllowedMaxQuantity((item.quantity ?: 0) + (10 - mGiftCardActivity.getTotalQuantity()))
            selectorsById[item.id.toString()] = selector

            val activity = baseActivity()
            // Glide loads into the view with all disk caching and crops to fill.
            Glide.with(activity).load(item.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imgGiftCard)

            // Without a sender, the sender line is hidden. With a message it reads as the plain
            // label plus the name; otherwise the alternative label is styled by setSpanTextSafely
            // with the given fonts and the titles colour.
            if (item.senderName.isNullOrEmpty()) {
                name.visibility = View.GONE
            } else {
                val label_from = getString(R.string.label_gift_card_checkout_sender)
                val senderNameWithSpace = "$label_from ${item.senderName}"
                if (!item.message.isNullOrEmpty()) {
                    name.text = senderNameWithSpace
                } else {
                    val label_from_gift_card = getString(R.string.label_from_gift_card)
                    val fullText = "$label_from_gift_card ${item.senderName}"

                    // getFont can return null, and the !! makes a missing font throw here.
                    val normalTypeface = ResourcesCompat.getFont(baseActivity(), R.font.muli_regular)!!
                    val boldTypeface = ResourcesCompat.getFont(baseActivity(), R.font.muli_bold)!!

                    AppUtils.setSpanTextSafely(
                        name,
                        fullText,
                        label_from_gift_card,
                        normalTypeface,
                        boldTypeface,
                        ForegroundColorSpan(ContextCompat.getColor(baseActivity(), R.color.titles))
                    )
                }
            }

            // With a recipient name, the text reads label, name, "at", then the contact info;
            // without one it is label, a space, then the contact info.
            var recipientWithSpace = " "

            if (!item.recipientName.isNullOrEmpty()) {
                recipientWithSpace  = " ${item.recipientName} at "
            }
            val recipientNameContactInfo = item.recipientNameContactInfo

            val label_to = getString(R.string.label_gift_card_to)
            val fullText  = "$label_to$recipientWithSpace$recipientNameContactInfo"
            val normalTypeface = ResourcesCompat.getFont(baseActivity(), R.font.muli_regular)!!
            val boldTypeface = ResourcesCompat.getFont(baseActivity(), R.font.muli_bold)!!
            AppUtils.setSpanTextSafely(
                recipientName,
                fullText,
                label_to,
                normalTypeface,
                boldTypeface,
                ForegroundColorSpan(ContextCompat.getColor(baseActivity(), R.color.titles))
            )

            // The selector shows the current quantity before its change listener is attached
            // below.
            selector.setQuantity(item.quantity ?: 0)
            if (item.message.isNullOrEmpty()) {
                messageLayout.visibility = View.GONE
            } else {
                message.text = item.message
            }
            bindBasketItemAmount(cardView, item)

            // GiftCardItemClickListener kinds 0 and 1 distinguish the remove and edit controls;
            // QuantityChangeHandler receives the item and its view.
            remove.setOnClickListener(GiftCardItemClickListener(this, item, 0))
            edit.setOnClickListener(GiftCardItemClickListener(this, item, 1))

            selector.setOnQuantityChangeListener(QuantityChangeHandler(this, item, cardView))

            binding!!.bottomLayout.addView(cardView)
        }
        // Runs after totalGiftCardCount was recounted at the top, so the button reflects the
        // current basket.
        updateBuyMoreVisibility()
    }

    /**
     * With no selection (-1) the state counts as not Google Pay, so payButton and cancelButton
     * show. Selecting Google Pay swaps them for firstIcon and secondIcon.
     */
    fun updatePaymentMethodVisibility() {
        // payment method type 3 is Google Pay
        val isGooglePay = selectedPaymentIndex >= 0 &&
                paymentMethods[selectedPaymentIndex].type == 3
        binding!!.payButton.visibility = if (isGooglePay) View.GONE else View.VISIBLE
        binding!!.firstIcon.visibility = if (isGooglePay) View.VISIBLE else View.GONE
        binding!!.cancelButton.visibility = if (isGooglePay) View.GONE else View.VISIBLE
        binding!!.secondIcon.visibility = if (isGooglePay) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Forwards the result to Stripe so a setup-intent result reaches SetupIntentCallback;
        // nothing happens when stripe was never set, as on the empty-basket path.
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        stripe?.onSetupResult(
            requestCode,
            data,
            SetupIntentCallback(this)
        )
    }

    /**
     * Expands each line into one price per card, so lines of 25.0 × 2 and 10.0 × 1 give [25.0,
     * 25.0, 10.0]. A null quantity adds nothing, and a null amount counts as 0.0.
     */
    fun buildGiftCardPrices(basketItems: ArrayList<GiftCardBasketItem>) {
        giftCardPrices = ArrayList(basketItems.flatMap { basket -> List(basket.quantity ?: 0) { basket.amount ?: 0.0 } })
    }

}

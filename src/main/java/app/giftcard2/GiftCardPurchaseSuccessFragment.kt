/*
 * Shows the receipt screen after a gift card purchase. It reads the email, billing address and
 * payment method from the fragment arguments, and the purchase response, quantities and discount
 * from the host QuanomexGiftCardActivity. onCreateView builds the AddOrderService binding by hand,
 * then onViewCreated fills it and inflates one row per purchased card into cardsContainer while
 * summing the subtotal. Rows for cards bought for oneself get a button that either asks
 * viewModel.copyCardDetails to add the card, with results arriving through purchaseObserver on
 * viewModel.liveEvent, or opens the wallet bottom sheet on the card number.
 */
package app.giftcard2

import app.callbacks2.ResultObserver
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import compat.ContextCompatHelper
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import app.extensions.formatCurrency
import app.extensions.getParcelableCompat
import app.extensions.getSerializableCompat
import app.extensions.setLabeledText
import app.extensions.setLabeledTextRes
import app.extensions.showView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.forms.AppUtils as FormatUtils
import app.ui.binding.AddOrderService
import app.views.applyClickEffect
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftGardModelPurchaseResponse
import eu.garlatra.customer.domain.models.GiftCardBillingAddressResponse
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

/**
 * Android calls onAttach, then onCreateView, then onViewCreated, so mGiftCardActivity and binding
 * are both set before onViewCreated reads them.
 */
class GiftCardPurchaseSuccessFragment : InjectableFragment() {

    /**
     * Stays null until onCreateView has found every required child; onViewCreated and its click
     * listeners unwrap it with !!, so they rely on the view having been created.
     */
    var binding: AddOrderService? = null
    var lastUpdatedTime: Long = 0

    /**
     * Set in onViewCreated from the "tag_paymenth_method" argument; its last4Digits fill the card
     * line and its label picks the brand icon.
     */
    var paymentMethod : GarlatraPaymentMethod? = null
    /**
     * Filled in onViewCreated from the "tag_email" argument and shown in emailLabel.
     */
    var email : String = ""

    var titleLabel : TextView? = null
    lateinit var mGiftCardActivity: QuanomexGiftCardActivity

    /**
     * Scoped to this fragment through viewModels(); copyCardDetails starts an add request, and its
     * results come back on liveEvent.
     */
    val viewModel by viewModels<AnimationController>()

    /**
     * Registered on viewModel.liveEvent in onViewCreated, tied to viewLifecycleOwner.
     */
    val purchaseObserver = ResultObserver(this, 9)

    /** The "add to app" button of the card being added; the add result turns it into "view". */
    var viewCardButton: TextView? = null

    /** The purchase line (its id) whose cards are being added to the app. */
    var orderItemId: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a QuanomexGiftCardActivity, otherwise attaching throws
        // ClassCastException; onViewCreated reads purchase data, quantities and discount from it.
        mGiftCardActivity = context as QuanomexGiftCardActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the layout's own root comes back; it is cast to LinearLayout
        // further down.
        val rootView = inflater.inflate(R.layout.fragment_quanomex_gift_card_purchase_success, container, false)

        // Every required child is looked up in turn; the first one that is missing gets reported
        var missingId = R.id.action_activity_quanomex_gift_card_purchase_success_close
        // Each lookup that finds nothing leaves run through return@run, and missingId still holds
        // that id, so the exception after the block can name it. For example, if address_layout is
        // absent, the message carries that id's resource name. When every lookup succeeds, return
        // root leaves onCreateView itself and the throw is never reached.
        run {
            val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.action_activity_quanomex_gift_card_purchase_success_send_card
            val sendCardButton = ViewBindings.findChildViewById<Button>(rootView, missingId) ?: return@run
            missingId = R.id.address_layout
            val addressLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.container_fragment_quanomex_gift_card_purchase_success_cards
            val cardsContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.img_activity_quanomex_gift_card_purchase_details_bank
            val bankImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.img_fragment_gift_card_success
            // Only checked for presence and never passed to AddOrderService; the same holds for
            // the other lookups whose result is not stored.
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_details_card_number
            val cardNumberLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_details_email
            val emailLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_success_discount_amount
            val discountAmountLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_success_discount_name
            val discountNameLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_success_order_id
            val orderIdLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_success_subtotal_amount
            val subtotalAmountLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_card_purchase_success_total_amount
            val totalAmountLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_activity_quanomex_gift_purchase_success_info
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_billing_address
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.label_fragment_gift_card_purchase_success_title
            val titleLabel = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.layout_fragment_gift_card_second_container
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.text_address_line_1
            val textAddressLine1 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.text_address_line_2
            val textAddressLine2 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.text_country
            val textCountry = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.text_county
            val textCounty = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.text_postcode
            val textPostcode = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.text_town_or_city
            val textTownOrCity = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
            missingId = R.id.view_activity_quanomex_gift_card_purchase_success_discount
            val discountLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.view_activity_quanomex_gift_card_purchase_success_divider
            val divider = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            missingId = R.id.view_label_activity_quanomex_gift_card_purchase_success_subtotal
            val subtotalLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run

            // Throws ClassCastException if the layout root is not a LinearLayout.
            val root = rootView as LinearLayout
            // The arguments are positional and several of them are TextViews, so they must follow
            // the constructor's parameter order exactly; if two were swapped, the code would still
            // compile and fill the wrong label.
            binding = AddOrderService(
                root,
                closeButton, sendCardButton, addressLayout, cardsContainer, bankImage,
                cardNumberLabel, emailLabel, discountAmountLabel, discountNameLabel, orderIdLabel,
                subtotalAmountLabel, totalAmountLabel, titleLabel, textAddressLine1, textAddressLine2,
                textCountry, textCounty, textPostcode, textTownOrCity, discountLayout,
                divider, subtotalLayout
            )
            return root
        }
        // Reached only when some lookup above came back null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner matches the lifetime of binding, which the
        // result handling works on through viewCardButton.
        viewModel.liveEvent.observe(viewLifecycleOwner, purchaseObserver)

        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        email = "${requireArguments().getString("tag_email")}"

        arguments?.let {
            val address: GiftCardBillingAddressResponse? =
                getSerializableCompat(it, "tag_billing_address ", GiftCardBillingAddressResponse::class.java)
            // When no address is found in the arguments, addressLayout keeps the visibility set in
            // the layout file.
            address?.let {
                val block = binding!!
                val card = block.addressLayout

                // Each field is trimmed before the test, so a field of only spaces counts as
                // empty, and TextUtils.isEmpty treats null as empty too. The block is hidden only
                // when all six fields are empty; one filled field shows all six lines.
                if (TextUtils.isEmpty(address.addressLine1?.trim())
                    && TextUtils.isEmpty(address.addressLine2?.trim())
                    && TextUtils.isEmpty(address.county?.trim())
                    && TextUtils.isEmpty(address.country?.trim())
                    && TextUtils.isEmpty(address.postTown?.trim())
                    && TextUtils.isEmpty(address.eirCode?.trim())) {
                    card.visibility = View.GONE
                } else {
                    // postTown goes into the town-or-city line and eirCode into the postcode line.
                    card.visibility = View.VISIBLE

                    val text1 = getString(R.string.label_address_line_1)
                    setLabeledText(block.textAddressLine1, text1, address.addressLine1)

                    val text2 = getString(R.string.label_address_line_2)
                    setLabeledText(block.textAddressLine2, text2, address.addressLine2)

                    val text3 = getString(R.string.label_county)
                    setLabeledText(block.textCounty, text3, address.county)

                    val text4 = getString(R.string.label_country)
                    setLabeledText(block.textCountry, text4, address.country)

                    val text5 = getString(R.string.label_town_or_city)
                    setLabeledText(block.textTownOrCity, text5, address.postTown)

                    val text6 = getString(R.string.label_postcode)
                    setLabeledText(block.textPostcode, text6, address.eirCode)
                }
            }
        }

        val giftCardPurchaseResponse = mGiftCardActivity.giftCardPurchaseResponse
        val giftCards = giftCardPurchaseResponse?.giftCards

        // A total quantity of 2 or more picks the plural thank-you string; 1 or 0 picks the
        // singular one.
        if (mGiftCardActivity.getTotalQuantity() >= 2) {
            val text = getString(R.string.label_thank_you_for_purchasing_gift_cards)
            binding!!.titleLabel.text = text
        } else {
            val text = getString(R.string.label_thank_you_for_purchasing_gift_card)
            binding!!.titleLabel.text = text
        }

        val text = "${mGiftCardActivity.giftCardPurchaseResponse?.orderId}"
        // The order id comes from the activity's purchase response, not from the arguments.
        setLabeledTextRes(binding!!.orderIdLabel, R.string.label_order_id, text)

        binding!!.emailLabel.text = email

        // Currency code of the first card: 0 is euro, 1 is sterling
        val currency = giftCards?.get(0)?.currency.let {
            // A null card list, a null currency or any code other than 0 or 1 gives an empty
            // symbol, so amounts then print as bare numbers.
            when (it) {
                0 -> "€"
                1 -> "£"
                else -> ""
            }
        }

        // This argument is required: the !! on the next lines throws NullPointerException when it
        // is missing.
        paymentMethod = getSerializableCompat(requireArguments(), "tag_paymenth_method", GarlatraPaymentMethod::class.java)
        setLabeledTextRes(binding!!.cardNumberLabel, R.string.label_card_ending_with_s, paymentMethod!!.last4Digits)

        // The match is case-sensitive, so "Visa" falls to else. INVISIBLE, unlike GONE, keeps the
        // icon's space, so the card-ending text does not move.
        when(paymentMethod!!.label) {
            "visa" ->{
                binding!!.bankImage.setImageResource(R.drawable.ic_visa)
            }
            "mastercard" ->{
                binding!!.bankImage.setImageResource(R.drawable.ic_mastercard)
            }
            "amex", "american express" ->{
                binding!!.bankImage.setImageResource(R.drawable.ic_american_express)
            }
            else ->{
                binding!!.bankImage.visibility = View.INVISIBLE
            }
        }

        // Sums amount times quantity over all cards; a missing amount or quantity adds 0. For
        // example, 25.0 × 2 and 10.0 × 1 give 60.0.
        var subtotal = 0.0
        giftCards?.forEach { giftCard ->

            subtotal += (giftCard.amount ?: 0.0) * (giftCard.quantity ?: 0)

            // Inflated without a parent and added to cardsContainer at the end of this loop body,
            // so rows appear in giftCards order.
            val itemView = View.inflate(hostActivity, R.layout.item_gift_card_purchase_success, null)
            val senderLabel = itemView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_purchase_success_sender)
            val img = itemView.findViewById<ImageView>(R.id.img_quanomex_gift_card_purchase_success)
            val receipientLabel = itemView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_purchase_success_recipient_name_and_delivery)
            val quantity = itemView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_purchase_success_quantity)
            val amount = itemView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_purchase_success_amount)
            val layoutMessage = itemView.findViewById<View>(R.id.layout_fragment_quanomex_gift_card_purchase_success_message)
            val lablMessage = itemView.findViewById<TextView>(R.id.label_fragment_quanomex_gift_card_purchase_success_message)
            val addOrView = itemView.findViewById<TextView>(R.id.action_gift_card_purcahse_success_add_or_view)

            val context = hostActivity
            // DiskCacheStrategy.ALL keeps both the downloaded and the center-cropped image on
            // disk.
            Glide.with(context)
                .load(giftCard.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(img)

            // With a message, the row shows the plain sender label plus the name. Without one, it
            // shows the "from" label plus the name, styled by setSpanTextSafely with text2 as the
            // part that gets the span.
            if (!TextUtils.isEmpty(giftCard.senderName)) {
                val text = getString(R.string.label_gift_card_checkout_sender)
                val senderLabelText = "$text ${giftCard.senderName}"
                if (!TextUtils.isEmpty(giftCard.message)) {
                    senderLabel.text = senderLabelText
                } else {
                    val text2 = getString(R.string.label_from_gift_card)
                    val senderMessageLabelText = "$text2 ${giftCard.senderName}"
                    FormatUtils.setSpanTextSafely(
                        senderLabel,
                        senderMessageLabelText,
                        text2,
                        ResourcesCompat.getFont(context, R.font.muli_regular)!!,
                        ResourcesCompat.getFont(context, R.font.muli_bold)!!,
                        ForegroundColorSpan(ContextCompatHelper.getColor(context, R.color.titles))
                    )
                }
            } else {
                // No sender name hides the line altogether.
                senderLabel.visibility = View.GONE
            }

            // With a recipient name the row reads "to" label + " name at " + contact; without one
            // it reads "to" label + " " + contact.
            var receipientNameAndContact = " "
            if(!TextUtils.isEmpty(giftCard.recipientName)){
                receipientNameAndContact = " ${giftCard.recipientName} at "
            }

            val text = giftCard.recipientNameContactInfo
            receipientNameAndContact = "${getString(R.string.label_gift_card_to)}$receipientNameAndContact$text"
            FormatUtils.setSpanTextSafely(
                receipientLabel,
                receipientNameAndContact,
                getString(R.string.label_gift_card_to),
                ResourcesCompat.getFont(context, R.font.muli_regular)!!,
                ResourcesCompat.getFont(context, R.font.muli_bold)!!,
                ForegroundColorSpan(ContextCompatHelper.getColor(context, R.color.titles))
            )
            quantity.text = "${giftCard.quantity}"
            // toInt drops the fraction, so an amount of 25.99 shows as 25 after the currency
            // symbol.
            amount.text = "$currency${giftCard.amount?.toInt()}"

            if (!TextUtils.isEmpty(giftCard.message)) {
                lablMessage.text = giftCard.message
            } else {
                // No message hides the whole message block, not just its label.
                layoutMessage.visibility = View.GONE
            }

            // The click listener below captures this flag. It is true only for a card bought for
            // oneself that is not yet in the application; every other card keeps false, so a click
            // opens the number sheet.
            var isAddToApp = false

            // For cards not bought for oneself, this code leaves the button's visibility as the
            // item layout sets it.
            if (giftCard.forMyself) {

                addOrView.visibility = View.VISIBLE
                if (giftCard.addToApplication == true) {
                    addOrView.text = getString(R.string.label_view_e_gift_card_success)
                    isAddToApp = false
                }
                else {
                    addOrView.text = getString(R.string.label_add_to_app)
                    isAddToApp = true
                }

                showView(addOrView)
            }


            // The add path stores the button and giftCard.id in viewCardButton and orderItemId so
            // that the row can be found again when the result arrives. It then shows loading and
            // sends a request carrying the card's number and pin, with empty receiptNumber and id.
            addOrView.setOnClickListener {
                if (isAddToApp) {
                    viewCardButton = addOrView
                    orderItemId = giftCard.id
                    requireBaseActivity().showLoading()
                    val quanomexRequest = QuanomexContentNameAndSaveRequest()
                    quanomexRequest.receiptNumber = ""
                    quanomexRequest.id = ""
                    quanomexRequest.number = giftCard.number
                    quanomexRequest.pin = giftCard.pin
                    quanomexRequest.type = QuanomexNotificationType.QuanomexGiftCard

                    viewModel.copyCardDetails(quanomexRequest)
                }
                else {
                    showGiftCardNumberSheet(giftCard)
                }

                // Runs after either branch, so the button reads "view" at once, before the add
                // request has returned.
                addOrView.text = getString(R.string.label_view_e_gift_card_success)

            }

            addOrView.applyClickEffect()

            binding!!.cardsContainer.addView(itemView)
        }

        // Example: a subtotal of 60.0 with basketTotal 5.0 gives subtotal 60, discount "-" plus 5
        // and total 55. Here basketTotal is the discount amount, and lastScannedTag names it.
        val subtotalText = formatCurrency(currency, subtotal)
        val totalText = formatCurrency(currency, subtotal - mGiftCardActivity.basketTotal)
        val discountAmountText = formatCurrency(currency, mGiftCardActivity.basketTotal)
        val discountNameText = mGiftCardActivity.lastScannedTag

        binding!!.subtotalAmountLabel.text = subtotalText
        binding!!.discountNameLabel.text = discountNameText
        binding!!.discountAmountLabel.text = "-$discountAmountText"

        // This is an exact comparison with 0.0. When it holds, the divider, discount and subtotal
        // rows are hidden and the total shows the subtotal.
        val noDiscount = mGiftCardActivity.basketTotal == 0.0

        binding!!.divider.visibility = if(noDiscount) View.GONE else View.VISIBLE
        binding!!.discountLayout.visibility = if(noDiscount) View.GONE else View.VISIBLE
        binding!!.subtotalLayout.visibility = if(noDiscount) View.GONE else View.VISIBLE

        binding!!.totalAmountLabel.text = if(noDiscount) subtotalText else totalText

        binding!!.closeButton.setOnClickListener {
            // Closing is left to the activity's giftCardCloseStack.
            mGiftCardActivity.giftCardCloseStack()
        }
        // The fragment must sit inside a CardsActivityFragment; otherwise the cast throws. The
        // send screen replaces the contents of R.id.container_view.
        binding!!.sendCardButton.setOnClickListener {
            (parentFragment as CardsActivityFragment).replaceChildFragment(R.id.container_view, GiftCardSendFragment())
        }

        binding!!.closeButton.applyClickEffect(binding!!.sendCardButton)

    }

    /** A card just added to the app is shown at once in the wallet sheet. */
    fun showGiftCard(giftCard: GiftCard) {
        openGiftCard(giftCard)
    }

    /** Opens the wallet sheet on the card (the "view" button after adding). */
    fun openGiftCard(giftCard: GiftCard?) {
        // A null card does nothing.
        giftCard ?: return
        // Each call makes a new sheet and stores it in the activity's scanFragment, replacing any
        // earlier reference; the sheet receives only the card number, under
        // "tag_gift_card_number".
        mGiftCardActivity.scanFragment = QuanomexWalletBottomSheetFragment().apply {
            arguments = Bundle().apply { putString("tag_gift_card_number", giftCard.number) }
        }
        mGiftCardActivity.scanFragment?.show(mGiftCardActivity.supportFragmentManager, "BottomSheetQuanomexWallet")
    }

    /**
     * Does the same as openGiftCard but starts from a purchase-response card. It is what the row
     * button opens when the card needs no adding.
     */
    fun showGiftCardNumberSheet(giftCard: GiftGardModelPurchaseResponse){
        val giftCardNumber = giftCard.number
        mGiftCardActivity.scanFragment = QuanomexWalletBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("tag_gift_card_number", giftCardNumber)
        mGiftCardActivity.scanFragment?.arguments = bundle
        mGiftCardActivity.scanFragment?.show(mGiftCardActivity.supportFragmentManager, "BottomSheetQuanomexWallet")
    }
}

/*
 * Drives the gift card selection form. onAttach captures the host activity, onCreateView inflates
 * the layout and packs its required views into a GiftCardSectionBinding, and onViewCreated wires
 * the listeners, starts loading gift card types and available countries, and fills the static
 * labels. updateBasket reads the form, validates the name, recipient and amount, and sends an
 * UpdateGiftCardBasketItemRequestBody on the IO dispatcher; if a check fails, it scrolls to the
 * first invalid section instead. Every method shares the binding field and dereferences it with
 * !!, so they may only run between onCreateView and view teardown. The activity's total basket
 * quantity drives the ten-card limit in refreshPurchaseLimit, toggleRecipientView and onCheckout.
 */
package app.giftcard4

import base.BaseFragment
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.fragment.app.viewModels
import app.backpress.BasketResultSetter
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import app.util.ViewUtils as ApiConfig
import app.ui.binding.GiftCardSectionBinding
import enums.Currency2 as Currency
import enums.DeliveryMethod
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomAlertView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import handlers.AmountChangeHandler
import handlers.TabSelectHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CheckedChangeHandler
import app.prefs.AppPreferences
import requests.GetGiftCardTypesTask
import requests.UpdateBasketTask
import app.lambdas.DelayedAction
import app.tasks.ViewHelper
import app.forms.AppUtils
import app.click.ViewActionClickListener
import views.ViewFinder
import java.util.Locale

/**
 * Screen for choosing a gift card, amount, currency, recipient and delivery. The host must be a
 * QuanomexGiftCardActivity, and the layout must contain every view that onCreateView looks up.
 */
class SelectGiftCardFragment : BaseFragment() {
    /**
     * Holds the last request built by updateBasket. Its id is carried into the next request, so
     * repeated saves target the same basket item. A non-null value also makes onCheckout call
     * updateBasket even at the limit. resetForm sets it back to null.
     */
    var updateRequest: UpdateGiftCardBasketItemRequestBody? = null
    /**
     * Holds the card picked in giftCardSelector the last time updateBasket ran. trackBasketEvent
     * dereferences it with !!, so an updateBasket call must come first.
     */
    var selectedCard: GiftCardViewModel? = null
    /**
     * Assigned in onAttach. refreshPurchaseLimit checks isInitialized before using it; the other
     * methods use it directly.
     */
    lateinit var mGiftCardActivity: QuanomexGiftCardActivity
    /**
     * resetForm sets this to false.
     */
    var isResetting = false
    /**
     * Null until onCreateView finds every required view; all methods below dereference it with !!.
     */
    var binding: GiftCardSectionBinding? = null
    /**
     * Scoped to this fragment by viewModels(). It supplies the LiveData observed in onViewCreated
     * and the use cases behind the network calls.
     */
    val viewModel: GiftCardCheckoutViewModel by viewModels()
    /**
     * Feeds the request's apiValue, the analytics currency code and the total's symbol. resetForm
     * pushes it back into currencyTabSelector.
     */
    var currency = Currency.Euro
    /**
     * Set from updateBasket's argument. When true, the checkout analytics events are sent along
     * with the request.
     */
    var isCheckoutPending = true
    /**
     * These three flags decide whether prefillUserDetails and resetForm may write or clear the
     * recipient email, the phone and the sender name. Only shouldFillSenderName is turned off in
     * this class, after the stored user's name has been filled once.
     */
    var shouldFillRecipientEmail = true
    var shouldFillPhone = true
    var shouldFillSenderName = true
    var isFirstLoad = true

    // Edit-mode state set by the activity when a basket item is opened for editing.
    var isEditing = false
    var isAmountValid = false
    var isRecipientValid = false
    var isDeliveryValid = false

    /**
     * Observer built with this fragment and selector 0; onViewCreated attaches it to
     * viewModel.countryCodesResult.
     */
    val onCardsChanged = GiftCardObserver(this, 0)

    /**
     * Observer built with selector 1; onViewCreated attaches it to viewModel.giftCardResult.
     */
    val onErrorChanged = GiftCardObserver(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity type.
        mGiftCardActivity = context as QuanomexGiftCardActivity
    }

    /**
     * Looks up each required child view in turn, updating missingId before each lookup. The first
     * null result leaves the bind block, and the id it names becomes a resource name in the thrown
     * exception. If every view is found, they are packed into binding and the root view is
     * returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quanomex_select_e_gift_card, container, false)

        // Id of the child view currently looked up; reported if it is missing
        var missingId = R.id.action_fragment_quanomex_gift_card_select_need_help
        // A return@bind skips the success path and falls through to the exception below; only a
        // complete chain of lookups reaches return root.
        run bind@{
            val needHelpLayout = ViewFinder.findChildView(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.action_fragment_quanomex_select_e_gift_another_gift_card
            val anotherGiftCardButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@bind
            missingId = R.id.action_fragment_quanomex_select_e_gift_checkout
            val checkoutButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@bind
            missingId = R.id.action_fragment_quanomex_select_e_gift_discard_changes
            val discardChangesButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@bind
            missingId = R.id.action_fragment_quanomex_select_e_gift_save_changes
            val saveChangesButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@bind
            missingId = R.id.alert_fragment_quanomex_select_e_gift_max_number
            val maxNumberAlert = ViewFinder.findChildView(view, missingId) as CustomAlertView? ?: return@bind
            missingId = R.id.checkbox_fragment_quanomex_select_egift_add_app
            val addToAppCheckbox = ViewFinder.findChildView(view, missingId) as CheckBox? ?: return@bind
            missingId = R.id.container_fragment_select_e_gift_card
            // This view is looked up only to make it required, and the result is not kept; the
            // same applies to the other unassigned lookups below.
            ViewFinder.findChildView(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.custom_fragment_select_e_gift_how_send
            val howSendSection = ViewFinder.findChildView(view, missingId) as CustomHowSendGiftCard? ?: return@bind
            missingId = R.id.custom_fragment_select_e_gift_whois_egift
            val whoIsSection = ViewFinder.findChildView(view, missingId) as CustomWhoIsEGiftSection? ?: return@bind
            missingId = R.id.custom_tab_selector_fragment_select_e_gift_amount
            val currencyTabSelector = ViewFinder.findChildView(view, missingId) as CustomTabSelector? ?: return@bind
            missingId = R.id.gift_card_selector_fragment_quanomex_select_e_gift
            val giftCardSelector = ViewFinder.findChildView(view, missingId) as GiftCardSelector? ?: return@bind
            missingId = R.id.image_slider
            val imageSlider = ViewFinder.findChildView(view, missingId) as ImageSlider? ?: return@bind
            missingId = R.id.img_quanomex_select_currency_info
            val currencyInfoImage = ViewFinder.findChildView(view, missingId) as ImageView? ?: return@bind
            missingId = R.id.input_custom_fragment_quanomex_select_e_gift_amount
            val amountInput = ViewFinder.findChildView(view, missingId) as CustomGiftCardInputAmount? ?: return@bind
            missingId = R.id.label_fragment_quanomex_select_e_gift_faq_desc
            ViewFinder.findChildView(view, missingId) as TextView? ?: return@bind
            missingId = R.id.label_fragment_quanomex_select_e_gift_faq_title
            ViewFinder.findChildView(view, missingId) as TextView? ?: return@bind
            missingId = R.id.label_fragment_quanomex_select_e_gift_myself
            val myselfLabel = ViewFinder.findChildView(view, missingId) as TextView? ?: return@bind
            missingId = R.id.label_fragment_quanomex_select_e_gift_transaction_limit
            val transactionLimitLabel = ViewFinder.findChildView(view, missingId) as TextView? ?: return@bind
            missingId = R.id.label_fragment_select_egidt_total
            val totalLabel = ViewFinder.findChildView(view, missingId) as TextView? ?: return@bind
            missingId = R.id.layout_quanomex_select_e_gift_powered_by
            ViewFinder.findChildView(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.layout_faq_quanomex_select_e_gift_card
            ViewFinder.findChildView(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.layout_fragment_quanomex_select_egift_add_to_app
            val addToAppLayout = ViewFinder.findChildView(view, missingId) as LinearLayout? ?: return@bind
            missingId = R.id.scroll_fragment_quanomex_select_e_gift
            val scrollView = ViewFinder.findChildView(view, missingId) as ScrollView? ?: return@bind

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            val root = view as RelativeLayout
            binding = GiftCardSectionBinding(root, needHelpLayout, anotherGiftCardButton, checkoutButton,
                discardChangesButton, saveChangesButton, maxNumberAlert, addToAppCheckbox, howSendSection,
                whoIsSection, currencyTabSelector, giftCardSelector, imageSlider, currencyInfoImage, amountInput,
                myselfLabel, transactionLimitLabel, totalLabel, addToAppLayout, scrollView)
            return root
        }

        // Only reached when a lookup returned null, so missingId names the view that was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observers to viewLifecycleOwner stops them when the view is destroyed, even if
        // the fragment itself survives.
        viewModel.countryCodesResult.observe(viewLifecycleOwner, onCardsChanged)
        viewModel.giftCardResult.observe(viewLifecycleOwner, onErrorChanged)

        // binding is non-null here, because onCreateView either set it or threw.
        val viewBinding = binding!!
        with(viewBinding) {
            // Events
            currencyTabSelector.setOnTabSelectListener(
                TabSelectHandler(13, this@SelectGiftCardFragment, viewBinding, false))

            // Each SelectGiftCardClickListener gets its own selector number, from 0 to 6, and that
            // number chooses its action.
            checkoutButton.setOnClickListener(SelectGiftCardClickListener(this@SelectGiftCardFragment, 0))

            anotherGiftCardButton.setOnClickListener(SelectGiftCardClickListener(this@SelectGiftCardFragment, 1))

            amountInput.setOnAmountChangeListener(AmountChangeHandler(10, this@SelectGiftCardFragment, viewBinding))

            needHelpLayout.setOnClickListener(SelectGiftCardClickListener(this@SelectGiftCardFragment, 2))

            whoIsSection.setOnCustomCheckedChangeListener(
                CheckedChangeHandler(13, viewBinding, this@SelectGiftCardFragment, false))

            addToAppLayout.setOnClickListener(ViewActionClickListener(viewBinding, 12))
        }

        val giftCardActivity = mGiftCardActivity
        val homeClick = SelectGiftCardClickListener(this, 3)
        val activityBinding = giftCardActivity.binding
        // The listener with selector 3 goes on the toolbar's trailing image only when the activity
        // binding exists. If the toolbar binding is null, setOnClickListener is skipped and
        // applyClickEffect receives null.
        if (activityBinding != null) {
            val toolbar = activityBinding.toolbarActivityQuanomexGiftCard
            toolbar.binding?.imageTrailing?.setOnClickListener(homeClick)
            ViewHelper.applyClickEffect(toolbar.binding?.imageTrailing)
        }

        binding!!.currencyInfoImage.setOnClickListener(SelectGiftCardClickListener(this, 4))

        viewBinding.saveChangesButton.setOnClickListener(SelectGiftCardClickListener(this, 5))

        viewBinding.discardChangesButton.setOnClickListener(SelectGiftCardClickListener(this, 6))

        val buttons = arrayOf<View>(viewBinding.anotherGiftCardButton, viewBinding.needHelpLayout,
            viewBinding.addToAppLayout, viewBinding.saveChangesButton, viewBinding.discardChangesButton)
        // Applies the click effect to the checkout button and the five other controls in one call.
        ViewHelper.applyClickEffects(viewBinding.checkoutButton, *buttons)

        // The loading indicator is shown before the types and countries requests are launched.
        baseActivity().showLoading()

        val basketViewModel = mGiftCardActivity.basketViewModel
        // The endpoint is built from the configured host each time the view is created.
        val typesUrl = "https://" + ApiConfig.host + "v7/app/GiftCard/GetGiftCardTypes"
        val onTypesResult = BasketResultSetter(basketViewModel, 0)
        val typesApiClient = viewModel.giftCardUseCase
        // GetGiftCardTypesTask runs in a new CoroutineScope on Dispatchers.IO, and
        // BasketResultSetter with selector 0, built over the activity's basketViewModel, receives
        // its result.
        CoroutineScope(Dispatchers.IO).launch(block = GetGiftCardTypesTask(typesApiClient, typesUrl, onTypesResult, null))

        val clientId = getString(R.string.client_id)
        // Requests the available countries with the client id; StateForwarder with selector 0
        // hands the result to viewModel.
        viewModel.availableCountryUseCase.getAvailableCountries(2, clientId, StateForwarder(viewModel, 0))

        val imageList = ArrayList<SlideModel>()
        imageList.add(SlideModel(R.drawable.img_banner_egift1))
        imageList.add(SlideModel(R.drawable.img_banner_egift2))
        imageList.add(SlideModel(R.drawable.img_banner_egift3))

        binding!!.imageSlider.setImageList(imageList)
        // DelayedAction with code 27 runs on the main looper 500 ms after the slider images are
        // set.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(DelayedAction(this, 27), 500)

        val euroLabel = getString(R.string.label_select_gift_card_euro)
        val gbpLabel = getString(R.string.label_select_gift_card_gbp)
        val tabSelector = binding!!.currencyTabSelector
        // The top tab shows the euro label and the bottom tab shows the GBP label. resetForm later
        // selects a tab from currency.
        tabSelector.binding?.topAmountView?.text = euroLabel
        tabSelector.binding?.bottomAmountView?.text = gbpLabel

        // The stored user is JSON under the key user_data_consumer. When that value is missing,
        // Gson's fromJson returns null, so user and userName may be null.
        val userJson = AppPreferences.preferences?.getString("user_data_consumer", null)
        val user = Gson().fromJson(userJson, User::class.java) as User?
        val userName = user?.userName

        // Formats the label with Locale.US. A null userName is formatted as the text null, and
        // userName.toString() gives the same text.
        getString(R.string.label_once_purchased_add_gift_to_this_account).format(Locale.US, userName).also {
            AppUtils.setValueCheckbox(baseActivity(), binding!!.myselfLabel, it,
                userName.toString(), null)
        }

        // Shows a total before the user changes anything.
        updateTotal()

        // The screen event is sent once per view creation.
        AnalyticsManager.dispatchEvent(LogEvent("GC Select Card", emptyMap()))
    }

    fun updateBasket(isForCheckout: Boolean) {
        isCheckoutPending = isForCheckout

        // The card is captured before validation, so selectedCard changes even when no request is
        // sent.
        selectedCard = binding!!.giftCardSelector.getSelectedItem()
        val selectedCurrency = currency
        val amount = binding!!.amountInput.getAmount()
        val quantity = binding!!.amountInput.getQuantity()
        val isForMyself = binding!!.whoIsSection.selfGiftChecked
        val whoIsBinding = binding!!.whoIsSection.binding
        // Name validity comes from the first input of whoIsSection; a missing section binding
        // counts as invalid.
        var isNameValid = whoIsBinding != null && (whoIsBinding.firstView as CustomTextInputEditText).isValid()
        val deliveryMethod = binding!!.howSendSection.deliveryOption
        val recipientEmail = binding!!.howSendSection.recipientEmail
        // Starts as the phone number and is replaced by the email for any delivery method other
        // than SMS.
        var recipient = binding!!.howSendSection.phone

        val addToApp: Boolean?
        val message: String?
        val recipientName: String?
        val senderName: String?
        if (isForMyself) {
            addToApp = binding!!.addToAppCheckbox.isChecked
            message = null
            recipientName = null
            senderName = null
            isNameValid = true
        } else {
            recipientName = binding!!.whoIsSection.getRecipientName().trim()
            senderName = binding!!.whoIsSection.getSenderName()
            message = binding!!.howSendSection.getMessage()
            addToApp = null
        }

        // This local shadows the field of the same name, so the isRecipientValid field is not
        // changed here; the same applies to isAmountValid below.
        val isRecipientValid: Boolean
        // SMS delivery validates the phone. Every other method validates the email field, which
        // then becomes the recipient.
        if (deliveryMethod == DeliveryMethod.Sms) {
            isRecipientValid = binding!!.howSendSection.validatePhone()
        } else {
            val howSendBinding = binding!!.howSendSection.binding
            isRecipientValid = howSendBinding != null && (howSendBinding.validText as CustomTextInputEditText).isValid()
            recipient = recipientEmail
        }

        // A preset amount needs no validation; a custom amount must be valid
        val amountInput = binding!!.amountInput
        // A missing amount binding makes a custom amount count as invalid.
        val isAmountValid = if (amountInput.selectedPosition == -1) {
            val amountBinding = amountInput.binding
            amountBinding != null && amountBinding.inputField.isValid()
        } else {
            true
        }

        // All three checks must pass. Otherwise nothing is sent, and the view scrolls to the first
        // failing section, checked in the order amount, name, recipient.
        if (isNameValid && isRecipientValid && isAmountValid) {
            baseActivity().showLoading()

            // Keeps the id of the previous request, so after resetForm the id is null. The message
            // is sent both base64-encoded and raw, and selectedCard!! throws if the selector
            // returned no item.
            updateRequest = UpdateGiftCardBasketItemRequestBody(updateRequest?.id, amount, quantity, selectedCurrency.apiValue,
                AppUtils.base64Encode(message), message, selectedCard!!.id, deliveryMethod.apiValue, recipientName,
                recipient, senderName, isForMyself, addToApp)

            if (isCheckoutPending) {
                // These events fire when the request is launched, before its result is known.
                // Price truncates the amount, so 12.99 is logged as 12.
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "GC Check out (view)", hashMapOf(
                            "Quantity" to quantity,
                            "Price" to amount.toInt(),
                            "Currency" to selectedCurrency.code,
                        )
                    )
                )
                AnalyticsManager.dispatchEvent(LogEvent("GC Checkout", emptyMap()))
            }

            val checkoutViewModel = viewModel
            val request = updateRequest!!
            val basketUrl = "https://" + ApiConfig.host + "v7/app/GiftCard/UpdateBasket"
            // StateForwarder with selector 1 hands the update result to viewModel.
            val onBasketResult = StateForwarder(checkoutViewModel, 1)
            val basketApiClient = checkoutViewModel.giftCardUseCase
            CoroutineScope(Dispatchers.IO).launch(
                block = UpdateBasketTask(basketApiClient, basketUrl, request, onBasketResult, null))
        } else {
            // scrollToDescendant exists only from API 29. Below that, invalid input produces no
            // scroll, only the failed validation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                if (!isAmountValid) {
                    binding!!.scrollView.scrollToDescendant(binding!!.amountInput)
                } else if (!isNameValid) {
                    binding!!.scrollView.scrollToDescendant(binding!!.whoIsSection)
                } else {
                    binding!!.scrollView.scrollToDescendant(binding!!.howSendSection)
                }
            }
        }
    }

    fun updateTotal() {
        val amount = binding!!.amountInput.getAmount()
        // For example, amount 12.5 and quantity 3 give 37.5, shown as the currency symbol followed
        // by 37.50. Whole totals are shown without decimals.
        val total = amount * binding!!.amountInput.getQuantity()

        // total % 1.0 == 0.0 detects a whole number. For example, 2 × 7.25 gives 14.5, shown as
        // 14.50, while 3 × 10.0 gives 30. Locale.US keeps a dot as the decimal separator whatever
        // the device locale.
        val totalText = if (total % 1.0 == 0.0) total.toInt().toString() else String.format(Locale.US, "%.2f", total)
        // The symbol comes directly before the number with no space, following the current
        // currency.
        binding!!.totalLabel.text = currency.symbol + totalText
    }

    fun refreshPurchaseLimit() {
        // Does nothing before onAttach has assigned the activity.
        if (::mGiftCardActivity.isInitialized) {
            // At most 10 gift cards can be bought in one transaction
            if (mGiftCardActivity.getTotalQuantity() >= 10) {
                // At the limit, the alert and the limit label are shown and add-another is hidden.
                // resetForm sets the amount to 1, so setAmount(0) must come after it.
                binding!!.maxNumberAlert.visibility = View.VISIBLE
                binding!!.anotherGiftCardButton.visibility = View.GONE
                binding!!.transactionLimitLabel.visibility = View.VISIBLE
                resetForm()
                binding!!.amountInput.setAmount(0, null)
            } else {
                binding!!.maxNumberAlert.visibility = View.GONE

                // With 9 cards in the basket, one more card can still be chosen, but there is no
                // room for another after it, so only add-another is hidden.
                if (mGiftCardActivity.getTotalQuantity() == 9) {
                    binding!!.anotherGiftCardButton.visibility = View.GONE
                } else {
                    binding!!.anotherGiftCardButton.visibility = View.VISIBLE
                }

                binding!!.transactionLimitLabel.visibility = View.GONE
                // Leaves edit mode, hiding save and discard, before the form is reset.
                toggleRecipientView(false)
                resetForm()
            }

            // The remaining allowance: 7 in the basket gives 3, and 12 gives -2.
            binding!!.amountInput.setAllowedInputCount(10 - mGiftCardActivity.getTotalQuantity())
        }
    }

    fun resetForm() {
        isResetting = false

        updateRequest = null

        val userJson = AppPreferences.preferences?.getString("user_data_consumer", null)
        val user = Gson().fromJson(userJson, User::class.java) as User?

        binding!!.currencyTabSelector.setSelectedTab(currency)
        val giftCardSelector = binding!!.giftCardSelector
        // Selects the first card, then refreshes the selector so its view matches the new index.
        giftCardSelector.selectedIndex = 0
        giftCardSelector.updateSelection()

        // With an empty basket, the currency tabs stay visible. Once the basket has items, the
        // basket count is updated, the tabs are hidden and the info image is shown instead.
        if (mGiftCardActivity.basketItems.isEmpty()) {
            binding!!.currencyTabSelector.visibility = View.VISIBLE
        } else {
            mGiftCardActivity.updateBasketCount(true)
            binding!!.currencyInfoImage.visibility = View.VISIBLE
            binding!!.currencyTabSelector.visibility = View.GONE
        }

        val whoIsSection = binding!!.whoIsSection
        // Switches back to the someone-else mode, empties the first who-is field and calls reset
        // on it.
        whoIsSection.setIsForMySelf(false)
        (whoIsSection.binding?.firstView as CustomTextInputEditText?)?.setInputText("")
        (whoIsSection.binding?.firstView as CustomTextInputEditText?)?.reset()
        // Amount 1 is set before amountInput.reset at the end of this method; refreshPurchaseLimit
        // sets 0 afterwards when the limit is reached.
        binding!!.amountInput.setAmount(1, null)
        binding!!.addToAppCheckbox.isChecked = false
        // Delivery returns to email, and the three how-send text fields are emptied.
        val howSendSection = binding!!.howSendSection
        (howSendSection.binding?.actionButton as CustomTabSelector?)?.setSelectedTab(DeliveryMethod.Email)
        (howSendSection.binding?.returnText as CustomTextInputEditText?)?.setInputText("")
        (howSendSection.binding?.validText as CustomTextInputEditText?)?.setInputText("")
        (howSendSection.binding?.rewardText as CustomTextInputEditText?)?.setInputText("")

        // The sender name is filled from the stored user only once, because the flag is cleared
        // right after.
        if (user?.firstName != null && user.lastName != null && shouldFillSenderName) {
            binding!!.whoIsSection.setSenderName("${user.firstName} ${user.lastName}")
            shouldFillSenderName = false
        }

        // The email and phone are cleared only while their fill flags are still true.
        if (shouldFillRecipientEmail && binding!!.howSendSection.recipientEmail.isNotEmpty()) {
            binding!!.howSendSection.recipientEmail = ""
        }

        if (shouldFillPhone && binding!!.howSendSection.phone.isNotEmpty()) {
            binding!!.howSendSection.phone = ""
        }

        binding!!.amountInput.reset()

        // Returns the scroll position to the top of the form.
        binding!!.scrollView.scrollTo(0, 0)
    }

    /**
     * Passing true shows save and discard for editing and hides checkout and add-another; the
     * currency tabs reappear when the basket has at most one item. Passing false restores
     * checkout.
     */
    fun toggleRecipientView(show: Boolean) {
        if (show) {
            binding!!.saveChangesButton.visibility = View.VISIBLE
            binding!!.discardChangesButton.visibility = View.VISIBLE
            binding!!.checkoutButton.visibility = View.GONE
            binding!!.anotherGiftCardButton.visibility = View.GONE

            if (mGiftCardActivity.basketItems.isEmpty() || mGiftCardActivity.basketItems.size == 1) {
                binding!!.currencyTabSelector.visibility = View.VISIBLE
            }
        } else {
            binding!!.saveChangesButton.visibility = View.GONE
            binding!!.discardChangesButton.visibility = View.GONE
            binding!!.checkoutButton.visibility = View.VISIBLE

            // Add-another keeps its current visibility when the basket holds exactly 9 cards.
            if (mGiftCardActivity.getTotalQuantity() != 9) {
                binding!!.anotherGiftCardButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Price is item.amount truncated to Int, or null when the amount is null. A method of 2 is
     * logged as SMS and any other value as Email. selectedCard!! throws unless updateBasket has
     * already run.
     */
    fun trackBasketEvent(eventName: String, item: GiftCardBasketItem, isForMyself: Boolean, method: Int) {
        AnalyticsManager.dispatchEvent(
            LogEvent(
                eventName, hashMapOf(
                    "Quantity" to item.quantity,
                    "Price" to item.amount?.toInt(),
                    "Currency" to currency.code,
                    "Card type" to selectedCard!!.id,
                    "Recipient" to if (isForMyself) "Myself" else "Someone Else",
                    "Delivery Method" to if (method == 2) "SMS" else "Email",
                )
            )
        )
    }

    /**
     * Covers three cases. With no selected items, a server error snackbar is shown. Below 10
     * cards, or while updateRequest is set, the form is saved with checkout pending. Otherwise the
     * checkout opens directly; for example, 10 cards with a null updateRequest go straight to
     * openCheckout.
     */
    fun onCheckout() {
        if (mGiftCardActivity.selectedItems.size == 0) {
            baseActivity().showErrorSnackbar(getString(R.string.server_error))
        } else if (mGiftCardActivity.getTotalQuantity() < 10 || updateRequest != null) {
            updateBasket(true)
        } else {
            mGiftCardActivity.openCheckout()
        }
    }

    /**
     * For a gift to myself, fills the email and phone from the stored user when their flags allow.
     * For someone else, fills the sender name once and clears any email or phone text.
     */
    fun prefillUserDetails() {
        val userJson = AppPreferences.preferences?.getString("user_data_consumer", null)
        val user = Gson().fromJson(userJson, User::class.java) as User?

        if (binding!!.whoIsSection.selfGiftChecked) {
            if (user?.email != null && shouldFillRecipientEmail) {
                binding!!.howSendSection.recipientEmail = user.email.toString()
            }

            if (user?.mobileNumber != null && shouldFillPhone) {
                binding!!.howSendSection.phone = user.mobileNumber.toString()
            }
        } else {
            if (user?.firstName != null && user.lastName != null && shouldFillSenderName) {
                binding!!.whoIsSection.setSenderName("${user.firstName} ${user.lastName}")
                shouldFillSenderName = false
            }

            if (shouldFillRecipientEmail && binding!!.howSendSection.recipientEmail.isNotEmpty()) {
                binding!!.howSendSection.recipientEmail = ""
            }

            if (shouldFillPhone && binding!!.howSendSection.phone.isNotEmpty()) {
                binding!!.howSendSection.phone = ""
            }
        }
    }

    companion object {
        @JvmStatic
        fun trackClick(clickAction: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "GC buying (clicks)",
                    hashMapOf(
                        "Action" to clickAction
                    )
                )
            )
        }
    }

}

/*
 * Runs the gift card screens in one activity: scanning a card, adding a scanned card to the app,
 * choosing or editing cards for the basket, and checkout. Each screen replaces the fragment in one
 * container and sets the toolbar title and the basket badge. onCreate checks registration and, for
 * card holders, sets up Stripe and the Google Pay launcher. It then observes the basket view
 * model's two LiveData streams and picks the first screen from the "opened_for" extra or the deep
 * link router. The quantities in basketItems drive the badge, the 10-card limit and whether the
 * selection form is prefilled when the user returns to it.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard

import app.callbacks6.AddGiftCardFragment
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.giftcard.QuanomexGiftCardCheckoutFragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexGiftCardBinding
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import app.backpress.AppCompatBaseActivity
import app.backpress.GiftCardBasketViewModel
import app.backpress.GiftCardObserver
import app.backpress.BackPressHandler
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkRouter
import enums.Currency2
import enums.DeliveryMethod
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.views.activities.splash.SplashActivity
import app.util.ViewUtils
import util.ActivityUtils
import app.prefs.AppPreferences
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.giftcard3.GiftCardFragment
import app.giftcard4.SelectGiftCardFragment
import app.callbacks5.UserStorage
import app.tasks.ViewHelper
import app.forms.AppUtils
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import app.resource.Resource

@AndroidEntryPoint
class QuanomexGiftCardActivity : AppCompatBaseActivity() {
    /**
     * Assigned in onCreate before anything touches the UI; every later use goes through ?. so a
     * missing binding skips the UI update instead of throwing.
     */
    var binding: ActivityQuanomexGiftCardBinding? = null
    
    var giftCardBasketResponse: GiftCardBasketResponse? = null
    var isBasketLoaded = false
    var giftCardPurchaseResponse: GiftCardPurchaseResponse? = null
    var googlePayLauncher: GooglePayPaymentMethodLauncher? = null
    var basketTotal = 0.0
    
    // Fragments
    var scanFragment: QuanomexWalletBottomSheetFragment? = null
    var giftCardFragment: SelectGiftCardFragment? = null
    private var addToAppFragment: AddGiftCardFragment? = null
    var checkoutFragment: QuanomexGiftCardCheckoutFragment? = null
    var detailsFragment: GiftCardPurchaseSuccessFragment? = null
    
    /**
     * Only initialised when UserStorage.hasTelmeNiaCard() is true in onCreate; reading it on any
     * other path throws UninitializedPropertyAccessException.
     */
    lateinit var stripe: Stripe
    
    /**
     * viewModels() returns an activity-scoped Lazy, and basketViewModel delegates to it, so the
     * view model is created on first access (the observe calls in onCreate) and survives
     * configuration changes.
     */
    val viewModel: Lazy<GiftCardBasketViewModel> = viewModels()
    val basketViewModel: GiftCardBasketViewModel by viewModel
    
    //region cart data
    var canEdit = true
    /**
     * Its quantities feed getTotalQuantity, and its size decides in showBasketFragment whether the
     * form is prefilled (only for exactly one item).
     */
    val basketItems = ArrayList<GiftCardBasketItem>()
    /** The card designs (GetGiftCardTypes) the selection form offers. */
    val selectedItems = ArrayList<GiftCardViewModel>()
    /**
     * Starts true, and populateFormFromItem sets it back to true after every call, so
     * showBasketFragment prefills whenever the basket holds one item.
     */
    var needsRefresh = true
    var lastScannedTag = ""
    //endregion
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexGiftCardBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        
        // if the user was not registered, finish and launch the splash screen
        try {
            // Runs only for intents carrying a data URI: such an entry from an unregistered user
            // is sent to the splash screen and onCreate stops there. Any exception is printed and
            // onCreate carries on with the normal setup.
            if (intent != null) {
                val uri = intent.data
                if (uri != null && !UserStorage.hasTelmeNiaCard()) {
                    goToSplash()
                    finish()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // Back depends on the fragment showing (BackPressHandler kind 0): the checkout goes back to
        // the selection form, adding a card to the scanner, anything else closes the activity.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))
        
        // Both observers are property initialisers declared further down, but Kotlin runs those in
        // the constructor, so they are already non-null when onCreate subscribes them here.
        basketViewModel.giftCardsResult.observe(this, onBasketChanged)
        basketViewModel.basketResult.observe(this, onCheckoutChanged)
        
        // Card holders get payment setup and a screen chosen from the intent. Without a card,
        // deepLinkMode 1 sends the user to the splash screen, and any other mode goes to
        // openBuyFlow, which opens the purchase web page and finishes.
        if (UserStorage.hasTelmeNiaCard()) {
            // Stripe and PaymentConfiguration are both initialised with the same key read from the
            // "pref_stripe_settings_consumer" preference.
            stripe = Stripe(
                this, AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
            )
            PaymentConfiguration.init(
                this, AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
            )
            
            val environment = GooglePayEnvironment.Production
            
            // The launcher is only created when none exists yet, so the activity holds a single
            // GooglePayPaymentMethodLauncher.
            if (googlePayLauncher == null) {
                val config = GooglePayPaymentMethodLauncher.Config(
                    environment = environment,
                    merchantCountryCode = getString(R.string.merchant_country_code),
                    merchantName = getString(R.string.merchant_name)
                )
                googlePayLauncher = GooglePayPaymentMethodLauncher(
                    activity = this,
                    config = config,
                    readyCallback = {},
                    resultCallback = {}
                )
            }
            
            // An "opened_for" value of "scan", "add" or "buy" opens that screen directly; a
            // missing or other value leaves the choice to DeepLinkRouter with the full intent.
            when (intent.getStringExtra("opened_for")) {
                "scan" -> {
                    openScanner()
                }
                "add" -> {
                    openAddToApp(intent?.getStringExtra("tag_id"), true)
                }
                "buy" -> {
                    openBuyFlow()
                }
                else -> {
                    DeepLinkRouter.route(this, intent)
                }
            }
            
        } else if (GarlatraApplication.deepLinkMode == 1) {
            goToSplash()
        } else {
            openBuyFlow()
        }
        
        // Sends the toolbar's back arrow through onBackPressed instead of closing the activity
        // directly, so it takes the same route as the system back press.
        binding?.toolbarActivityQuanomexGiftCard?.setOnBackPressListener {
            onBackPressed()
        }
        // The trailing toolbar icon, which updateBasketCount shows or hides, opens checkout.
        binding?.toolbarActivityQuanomexGiftCard?.let { toolbar ->
            val click = View.OnClickListener { openCheckout() }
            toolbar.binding?.imageTrailing?.setOnClickListener(click)
            ViewHelper.prepareClickable(toolbar.binding?.imageTrailing)
        }
    }
    
    /**
     * super.onNewIntent does not replace getIntent(), so later reads of intent (for example the
     * "tag_source" check in openBuyFlow) still see the intent that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DeepLinkRouter.route(this, intent)
    }
    
    /**
     * A non-null tag is passed to the fragment as "tag_scanned_barcode_value", and the
     * "tag_from_deep_link" flag is only added when true. The basket icon is hidden while this
     * screen shows.
     */
    fun openAddToApp(tag: String?, fromDeepLink: Boolean) {
        binding?.toolbarActivityQuanomexGiftCard?.title = getString(R.string.label_gift_card_add_to_app)
        binding?.toolbarActivityQuanomexGiftCard?.visibility = View.VISIBLE
        updateBasketCount(false)
        val bundle = Bundle()
        tag?.let { bundle.putString("tag_scanned_barcode_value", it) }
        if (fromDeepLink) bundle.putBoolean("tag_from_deep_link", true)
        
        addToAppFragment = AddGiftCardFragment().apply {
            arguments = bundle
        }
        replaceFragment(R.id.container_activity_quanomex_gift_scan, addToAppFragment!!, false)
    }
    
    fun goToSplash() {
        val intentIntro = Intent(this@QuanomexGiftCardActivity, SplashActivity::class.java)
        startActivity(intentIntro)
        finish()
    }
    
    /**
     * Hides the basket icon and shows a fresh GiftCardFragment in the shared container on each
     * call.
     */
    fun openScanner() {
        binding?.toolbarActivityQuanomexGiftCard?.title = getString(R.string.label_scan_your_gift_card)
        binding?.toolbarActivityQuanomexGiftCard?.visibility = View.VISIBLE
        updateBasketCount(false)
        replaceFragment(R.id.container_activity_quanomex_gift_scan, GiftCardFragment(), false)
    }
    
    /**
     * Opens the gift card selection, or the purchase web page for users without a club card
     */
    fun openBuyFlow() {
        if (UserStorage.hasTelmeNiaCard()) {
            intent?.let {
                // The analytics event is sent only when the launching intent has a "tag_source"
                // extra, and its value is logged as the event's Source.
                if (intent.hasExtra("tag_source")) {
                    AnalyticsManager.dispatchEvent(
                        LogEvent(
                            "GC buying (views)",
                            hashMapOf("Source" to intent.getStringExtra("tag_source"))
                        )
                    )
                }
            }
            
            binding?.toolbarActivityQuanomexGiftCard?.title = getString(R.string.label_select_e_gift_card)
            binding?.toolbarActivityQuanomexGiftCard?.visibility = View.VISIBLE
            updateBasketCount(true)
            // A new SelectGiftCardFragment is kept in giftCardFragment so that showBasketFragment
            // and populateFormFromItem can return to it and fill it later.
            giftCardFragment = SelectGiftCardFragment()
            replaceFragment(R.id.container_activity_quanomex_gift_scan, giftCardFragment!!, false)
        } else {
            val url = getString(R.string.gift_card_purchase_url)
            ViewUtils.openUrl(this, url)
            finish()
        }
    }
    
    /**
     * The card designs (GetGiftCardTypes): GiftCardObserver branch 0 fills the selection form's
     * carousel and rows, then loads the user's basket.
     */
    private val onBasketChanged = Observer<Resource> { resource ->
        GiftCardObserver(this, 0).onChanged(resource)
        // Set after every value the observer receives, whatever that value holds.
        isBasketLoaded = true
    }
    
    /**
     * Adds up the quantities of all basket items, counting a null quantity as 0. For example,
     * quantities 2, null and 3 give 5, and an empty basket gives 0.
     */
    fun getTotalQuantity(): Int {
        var total = 0
        for (basketItem in basketItems) {
            total += basketItem.quantity ?: 0
        }
        return total
    }
    
    /**
     * visible controls the whole trailing icon area. The count text is set INVISIBLE rather than
     * GONE at zero, so the layout keeps its space. A total of 3 shows "3".
     */
    fun updateBasketCount(visible: Boolean) {
        val currentBinding = binding
        if (currentBinding != null) {
            val toolbar = currentBinding.toolbarActivityQuanomexGiftCard
            val total = getTotalQuantity()
            if (visible) {
                toolbar.binding?.layoutTrailing?.visibility = View.VISIBLE
            } else {
                toolbar.binding?.layoutTrailing?.visibility = View.GONE
            }
            if (total == 0) {
                toolbar.binding?.textTrailingCount?.visibility = View.INVISIBLE
            } else {
                toolbar.binding?.textTrailingCount?.visibility = View.VISIBLE
                toolbar.binding?.textTrailingCount?.text = total.toString()
            }
        }
    }
    
    /**
     * Returns to the selection form by popping the top entry of currentFragmentManager's back
     * stack and re-reading the purchase limit. If openBuyFlow never created the form, the activity
     * finishes instead.
     */
    fun showBasketFragment() {
        binding?.toolbarActivityQuanomexGiftCard?.title = getString(R.string.label_select_e_gift_card)
        binding?.toolbarActivityQuanomexGiftCard?.visibility = View.VISIBLE
        
        if (giftCardFragment != null) {
            currentFragment = giftCardFragment
            currentFragmentManager?.popBackStack()
            giftCardFragment?.refreshPurchaseLimit()
            // A basket with exactly one item reopens the form in edit mode for it; with zero or
            // several items the form is left as it is.
            if (needsRefresh && basketItems.size == 1) {
                populateFormFromItem(basketItems[0])
            }
        } else {
            finish()
        }
    }
    
    /**
     * Fills the gift card selection form with the values of an existing basket item
     */
    fun populateFormFromItem(giftCardBasketItem: GiftCardBasketItem) {
        val fragment = giftCardFragment
        if (fragment != null) {
            // The validity flags are reset to false so the form must validate the prefilled values
            // again before it can be submitted.
            fragment.isEditing = true
            fragment.isAmountValid = false
            fragment.isRecipientValid = false
            fragment.isDeliveryValid = false
            fragment.toggleRecipientView(true)
            // updateRequest copies every field of the basket item, including its id, so a later
            // submit updates this item instead of adding a new one.
            fragment.updateRequest = UpdateGiftCardBasketItemRequestBody(
                giftCardBasketItem.id,
                giftCardBasketItem.amount,
                giftCardBasketItem.quantity,
                giftCardBasketItem.currency,
                giftCardBasketItem.encodedMessage,
                giftCardBasketItem.message,
                giftCardBasketItem.cardTypeId,
                giftCardBasketItem.deliveryTypeId,
                giftCardBasketItem.recipientName,
                giftCardBasketItem.recipientNameContactInfo,
                giftCardBasketItem.senderName,
                giftCardBasketItem.forMyself,
                giftCardBasketItem.addToApplication
            )
            // Throws if the fragment's view binding is null, for example when its view has been
            // destroyed.
            val formBinding = fragment.binding!!
            // A null cardTypeId selects design 0.
            formBinding.giftCardSelector.setSelectedItem(giftCardBasketItem.cardTypeId ?: 0)
            fragment.selectedCard = formBinding.giftCardSelector.getSelectedItem()
            
            // currency and delivery type are stored as enum ordinals
            fragment.currency = Currency2.Euro
            if (giftCardBasketItem.currency == Currency2.GBP.ordinal) {
                fragment.currency = Currency2.GBP
            }
            formBinding.currencyTabSelector.setSelectedTab(fragment.currency)
            formBinding.amountInput.setAmount(giftCardBasketItem.quantity ?: 1, giftCardBasketItem.amount?.toInt())
            formBinding.whoIsSection.setIsForMySelf(giftCardBasketItem.forMyself == true)
            formBinding.howSendSection.setRecipientFieldsVisible(giftCardBasketItem.forMyself != true)
            if (giftCardBasketItem.recipientName != null) {
                formBinding.whoIsSection.setRecipientName(giftCardBasketItem.recipientName!!)
            }
            if (giftCardBasketItem.senderName != null) {
                formBinding.whoIsSection.setSenderName(giftCardBasketItem.senderName!!)
            }
            formBinding.howSendSection.setDeliveryType(giftCardBasketItem.deliveryTypeId ?: 0)
            // An email is only written into the field when it passes AppUtils.isValidEmail,
            // otherwise the email field is left untouched. Every non-email delivery type puts the
            // contact info in the phone field.
            if (giftCardBasketItem.deliveryTypeId == DeliveryMethod.Email.apiValue) {
                if (AppUtils.isValidEmail(giftCardBasketItem.recipientNameContactInfo)) {
                    formBinding.howSendSection.recipientEmail = giftCardBasketItem.recipientNameContactInfo ?: ""
                }
            } else {
                formBinding.howSendSection.phone = giftCardBasketItem.recipientNameContactInfo ?: ""
            }
            if (giftCardBasketItem.message != null) {
                formBinding.howSendSection.setMessage(giftCardBasketItem.message!!)
            }
            formBinding.addToAppCheckbox.isChecked = giftCardBasketItem.addToApplication == true
            
            // at most 10 cards in total; the edited item's own quantity stays available
            val remaining = 10 - fragment.mGiftCardActivity.getTotalQuantity()
            formBinding.amountInput.setAllowedInputCount((fragment.updateRequest!!.quantity ?: 0) + remaining)
        }
        needsRefresh = true
    }
    
    /**
     * Builds a new checkout fragment with empty arguments on each call. With addSnackBar true, it
     * also shows the edit-success snackbar on the activity's content view.
     */
    fun openCheckout(addSnackBar: Boolean = false) {
        binding?.toolbarActivityQuanomexGiftCard?.title = getString(R.string.label_checkout)
        binding?.toolbarActivityQuanomexGiftCard?.visibility = View.VISIBLE
        
        checkoutFragment = QuanomexGiftCardCheckoutFragment()
        val bundle = Bundle()
        checkoutFragment?.arguments = bundle
        replaceFragment(R.id.container_activity_quanomex_gift_scan, checkoutFragment!!, false)
        
        if (addSnackBar) {
            ActivityUtils.showSnackbar(
                findViewById<View>(android.R.id.content),
                getString(R.string.label_gift_card_edited_success)
            )
        }
    }
    
    //region basket result callback
    /** The user's basket (GetUserBasket): its items, with their designs' images (GiftCardObserver branch 1). */
    private val onCheckoutChanged = GiftCardObserver(this, 1)
    //endregion
    
    /** Closes the purchase receipt and the whole gift card flow behind it. */
    fun giftCardCloseStack() {
        // Finishing the activity also removes every fragment it hosts, so the purchase screens
        // behind the receipt close with it.
        finish()
    }

    companion object {
        // The mode the scan screen hands a scanned card on in (add to app).
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun showBasketFragment(activity: QuanomexGiftCardActivity) = activity.showBasketFragment()
    }
}

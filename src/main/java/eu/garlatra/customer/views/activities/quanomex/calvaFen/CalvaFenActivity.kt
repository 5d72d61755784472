/*
 * Hosts the main club screen: it picks the home or landing fragment from the stored card, login
 * and email state, handles gift-card and push deep-link intents, and reads Cafe Sol stickers over
 * NFC. onCreate registers two result launchers, observes six view-model results plus a state
 * stream, and wires the bottom navigation and action buttons; onNewIntent repeats the deep-link
 * and gift-card steps for new intents, but only for card holders. Tabs are cached fragments
 * swapped into one container, and showing home or wallet reloads main data through MainDataLoader.
 * The awaitingNfcTag flag gates tag reads, and unsynced stickers persist in preferences until
 * uploaded per branch.
 */
package eu.garlatra.customer.views.activities.quanomex.calvaFen

import analytics.AnalyticsManager
import analytics.LogEvent
import app.backpress.BackPressHandler
import app.calvafen.listeners.BannerAnimatorListener
import app.calvafen.listeners.CafeSolViewModel
import app.calvafen.listeners.CalvaFenObserver
import app.calvafen.listeners.CalvaFenResultListener
import app.calvafen.listeners.StateSetter
import app.calvafen.listeners.StickerUploadCallback
import app.calvafen.listeners.ViewClickListener
import app.tasks.ViewHelper
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import itemtypes.PromotionType
import shop.ShopCategory
import app.di2.DeepLinkHandler
import app.quanomex.home.QuanomexHomeFragment
import app.quanomex.main.MainFinishState
import app.resource.Resource
import app.more.MoreFragment
import app.shopnow.ShopNowFragment
import app.quanomex.ui.WalletFragment
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import app.session.DialogHelper
import app.session.MainDataLoader
import app.session.NfcReader
import app.session.ScreenTab
import app.offers.OffersFragment
import app.offers.OffersSelection
import app.activity.BaseActivity
import app.dialogs.HomeTab
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import android.animation.ValueAnimator
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityCalvaFenBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt's entry point annotation lets the activity receive injected dependencies; the viewModels()
 * delegate below creates the view model scoped to this activity, and the NFC reader callback is
 * registered in onResume.
 */
@AndroidEntryPoint
class CalvaFenActivity : BaseActivity(), NfcAdapter.ReaderCallback {

    companion object {
        const val defaultTab = 0

        /**
         * Logs the view of a section together with its source.
         */
        fun trackSection(label: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent("Garlatra section (views)", hashMapOf("Source" to label))
            )
        }

        /**
         * Logs a click on the home screen.
         */
        fun trackHomeClick(activity: CalvaFenActivity, label: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Home (clicks)", hashMapOf(
                        "Action" to label,
                        "Voucher type" to null,
                    )
                )
            )
        }

        /**
         * Forwards the "link" parameter of a push deep link intent.
         */
        fun handleDeepLink(intent: Intent) {
            // Both the custom action and a data URI are required; any other intent is ignored. A
            // URI without a "link" query parameter passes null to the handler.
            if ("com.melrerel.VIEW_DEEPLINK" == intent.action && intent.data != null) {
                val data = intent.data!!
                DeepLinkHandler.handleLink(data.getQueryParameter("link"))
            }
        }
    }


    //region Binding
    var binding: ActivityCalvaFenBinding? = null

    //endregion

    //region Variable Declarations
    private var hasResumedOnce = false
    /**
     * Set by handleGiftCardFlags from the intent and consumed, then cleared, by
     * handleGiftCardIntent, which opens the wallet when it is true.
     */
    private var pendingGiftCardWallet = false
    /**
     * True whenever the "another account" extra is present, whatever its value;
     * handleGiftCardIntent then shows a failure dialog and clears it.
     */
    private var pendingGiftCardAddFailure = false
    /**
     * Kept so the next add-failure dialog and onDestroy can dismiss the one still showing.
     */
    private var giftCardDialog: AlertDialog? = null
    /**
     * showOffers writes tabIndex 1 and clears anchor on this object when the previous-vouchers tab
     * is requested for an existing offers fragment.
     */
    val offersSelection = OffersSelection()


    /**
     * Gate for onTagDiscovered: a tag is read only while this is true. This class only ever sets
     * it to false (onStart, on each tag, in handleScannedSticker); it is public, so it is armed
     * from outside the class.
     */
    var awaitingNfcTag = false

    /**
     * Guards the banner animations: animateNavBarIn runs only while it is false and
     * animateNavBarOut only while it is true; neither method changes it.
     */
    var navBarExpanded = false
    /**
     * Set false as the collapse animation starts and true as the expand animation starts;
     * showVoucherSheet passes it on for the variation button type.
     */
    private var isBannerExpanded = true
    /**
     * -1 means the full button width is not stored yet; animateNavBarIn stores the width on its
     * first run and animateNavBarOut uses it as the expand target.
     */
    private var navBarWidth = -1

    /**
     * Analytics source of the current tab; handleGiftCardIntent sets it to "Gift Card" before
     * opening the wallet from a gift-card deep link.
     */
    var currentTabSource: String = "None"

    /** The Shop-now category a home promotion preselects before the Shop-now tab opens. */
    var shopCategory: ShopCategory? = null

    /** Set by a home promotion when a delivery address is already stored (grocery opens directly). */
    var hasSavedAddress = false

    /**
     * Builds a new wallet sheet on each call and replaces walletSheet, so onResume's visibility
     * check sees the latest sheet. The reward flag is added only when requested; otherwise the key
     * is absent rather than false.
     */
    fun showCafeSolBanner(shouldOpenReward: Boolean) {
        trackHomeClick(this, "CS free drink banner")
        walletSheet = QuanomexWalletBottomSheetFragment()
        val bundle = Bundle()
        bundle.putBoolean("tag_is_cafe_sol_clicked", true)
        bundle.putBoolean("tag_click_cafe_sol", true)
        if (shouldOpenReward) bundle.putBoolean("tag_cafe_sol_show_reedem_flow", true)
        walletSheet?.arguments = bundle
        walletSheet?.show(supportFragmentManager, "BottomSheetQuanomexWallet")
    }
    //endregion

    //region Models & ViewModels

    @get:JvmName("cafeSolViewModel")
    private val viewModel: CafeSolViewModel by viewModels()
    /**
     * Six observers of one class, told apart by the index passed in; onCreate binds each to a
     * different view-model LiveData, and the pairing of index to stream is fixed there.
     */
    private val walletObserver = CalvaFenObserver(this, 0)
    private val userObserver = CalvaFenObserver(this, 1)
    private val cafeSolObserver = CalvaFenObserver(this, 2)
    private val voucherObserver = CalvaFenObserver(this, 3)
    private val scanObserver = CalvaFenObserver(this, 4)
    private val balanceObserver = CalvaFenObserver(this, 5)
    /**
     * Last wallet sheet created by this activity; onResume skips the home reload while it is
     * visible.
     */
    var walletSheet: QuanomexWalletBottomSheetFragment? = null
    //endregion

    //region Data Launchers
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered in onCreate with result listener index 1, separate from intentLauncher (index 0),
     * so gift-card results reach their own handler.
     */
    private var giftCardLauncher: ActivityResultLauncher<Intent>? = null
    //endregion

    var isDataLoaded = false

    //region Fragments
    private var offersFragment: OffersFragment? = null
    /**
     * Tab fragments are created on first use and reused, so each tab keeps its state across tab
     * switches.
     */
    var shopNowFragment: ShopNowFragment? = null
    private var landingFragment: MainFinishState? = null
    var homeTabFragment: QuanomexHomeFragment? = null
    var moreFragment: MoreFragment? = null
    var walletFragment: WalletFragment? = null
    /**
     * Declared with the other fragments but not created or shown anywhere in this class.
     */
    private var profileFragment: PromotionType? = null

    //endregion
    // region Lifecycle Callbacks

    override fun onCreate(Savedinstance: Bundle?) {
        // Binding is inflated and stored before any branch below touches views, since every show
        // method reads binding through the nullable field.
        super.onCreate(Savedinstance)
        val binding = ActivityCalvaFenBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        AnalyticsManager.startSession()
        // Back presses go through this handler while the activity is at least started; the
        // callback is tied to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 2))
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // both are created here in onCreate rather than when first launched.
        intentLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                CalvaFenResultListener(this, 0)
            )
        binding.toolbarActivityCalvaFen.updateForPage("home", true)
        val tempIntent = intent
        // Flags are read before the branch below, since handleGiftCardIntent at the end of the
        // card branch consumes them.
        handleGiftCardFlags(tempIntent)
        // Card holders get the wallet button and the home tab. Without a card: logged-in users
        // with a confirmed email see the add-card button, other logged-in users see the
        // authorisation layout, and logged-out users see the authorisation layout; all of these
        // land on the landing fragment.
        if (UserStorage.hasTelmeNiaCard()) {
            binding.layoutActivityCalvaFenAuthorisation.visibility = View.GONE
            binding.actionActivityCalvaFenOpenBottomWallet.visibility = View.VISIBLE
            showHomeFragment()
            handleGiftCardIntent(intent)
        } else {

            this.binding?.apply {
                actionActivityCalvaFenOpenBottomWallet.visibility = View.GONE
                if (UserStorage.isLoggedIn()) {
                    val user = UserStorage.getUser()
                    // A logged-in state with no stored user changes no visibility and shows no
                    // fragment.
                    if (user != null) {
                        if (UserStorage.hasTelmeNiaCard()) {
                            layoutActivityCalvaFenAuthorisation.visibility = View.GONE
                            actionActivityCalvaFenOpenBottomWallet.visibility = View.VISIBLE
                            showHomeFragment()
                        } else {
                            actionActivityCalvaFenOpenBottomWallet.visibility = View.GONE
                            // emailConfirmed == true treats a null value as unconfirmed, so such
                            // users are sent through the verification path.
                            if (UserStorage.isLoggedIn() && user.emailConfirmed == true) {
                                actionActivityCalvaFenAddTelmeniaCard.visibility = View.VISIBLE
                                layoutActivityCalvaFenAuthorisation.visibility = View.GONE
                            } else {// Save the verification state for email verification
                                UserStorage.saveVerificationState(true, user.userName)
                                actionActivityCalvaFenAddTelmeniaCard.visibility = View.GONE
                                layoutActivityCalvaFenAuthorisation.visibility = View.VISIBLE
                            }
                            showLandingFragment()
                        }
                    }
                } else {
                    actionActivityCalvaFenAddTelmeniaCard.visibility = View.GONE
                    layoutActivityCalvaFenAuthorisation.visibility = View.VISIBLE
                    showLandingFragment()
                }
            }
        }


        // Log the first opening of the app after installation only once
        if (!AppPreferences.preferences?.getString("user_opened_app_first_time_consumer", "false").toBoolean()) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "First Page Open",
                    mapOf()
                )
            )
            val openedFirstTime = true.toString()
            AppPreferences.preferences?.edit()?.let { editor ->
                editor.putString("user_opened_app_first_time_consumer", openedFirstTime)
                editor.apply()
            }
        }

        // Priority order: a pending verification first (sign-in if it came from forgot-password,
        // else sign-up), then an explicit login request in the intent, then stored biometric
        // credentials while logged out. At most one screen opens.
        if (AppPreferences.preferences?.getString("is_need_to_open_verification", null) == "true") {
            if (AppPreferences.preferences?.getString("is_verification_from_forgot_password", null) == "true") {
                openSignIn(false)
            } else {
                openSignUp()
            }
        } else if (intent.hasExtra("tag_should_go_to_login_page") && intent.getBooleanExtra(
                "tag_should_go_to_login_page", false
            )
        ) {
            openSignIn(intent.getBooleanExtra("tag_is_system_logout", false))
        } else if (AppPreferences.preferences?.getString("biometric_user_password", null) != null) {
            // Open sign in when biometrics are enabled and the user is not logged in
            if (!UserStorage.isLoggedIn()) openSignIn(true)
        }
        giftCardLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                CalvaFenResultListener(this, 1)
            )

        // Because handleGiftCardIntent clears both flags, this call acts only when the card branch
        // above did not already run it, i.e. for users without a card.
        handleGiftCardIntent(intent)

        DeepLinkHandler.handleIntent(this, intent)
        // Each stream is observed with this activity as lifecycle owner, so updates arrive only
        // while it is at least started and stop at destroy.
        viewModel.quanomexResult.observe(this, scanObserver)
        viewModel.tagResult.observe(this, balanceObserver)
        viewModel.cafeSolResult.observe(this, cafeSolObserver)
        viewModel.storeResult.observe(this, voucherObserver)
        viewModel.cardResult.observe(this, walletObserver)
        viewModel.branchResult.observe(this, this.userObserver)
        // A gift card removed from the wallet: the loading shown for it ends, a failure is shown.
        viewModel.state.observe(this) { result ->
            hideLoading()
            // A result that is not a Resource still hides the loading but shows no error.
            val resource = result as? app.resource.Resource
            if (resource?.status == eu.garlatra.customer.domain.models.Status.ERROR) {
                handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
            }
        }

        this.binding?.apply {
            // Only Home, Offers and Wallet switch tabs; any other item is ignored here.
            bottomNavActivityCalvaFen
                .setOnItemCLickListener { item ->
                    when (item) {
                        HomeTab.Home -> showHomeFragment()
                        HomeTab.Offers -> showOffers(false)
                        HomeTab.Wallet -> showWallet()
                        else -> Unit
                    }
                }
            // Each button gets a listener distinguished by its index, and the same five buttons
            // get the shared press effect below.
            actionActivityCalvaFenOpenBottomWallet.setOnClickListener(
                ViewClickListener(this@CalvaFenActivity, 3)
            )
            actionActivityCalvaFenCardsAndVouchers.setOnClickListener(
                ViewClickListener(this@CalvaFenActivity, 4)
            )
            actionActivityCalvaFenCreateAccount.setOnClickListener(
                ViewClickListener(this@CalvaFenActivity, 0)
            )
            actionActivityCalvaFenSignIn.setOnClickListener(
                ViewClickListener(this@CalvaFenActivity, 1)
            )
            actionActivityCalvaFenAddTelmeniaCard.setOnClickListener(
                ViewClickListener(this@CalvaFenActivity, 2)
            )
            ViewHelper.applyPressEffect(
                actionActivityCalvaFenCardsAndVouchers, actionActivityCalvaFenOpenBottomWallet,
                actionActivityCalvaFenSignIn, actionActivityCalvaFenCreateAccount,
                actionActivityCalvaFenAddTelmeniaCard
            )
        }

        // Runs last, after observers and listeners are set, so a forwarded push link acts on a
        // fully built screen.
        handleDeepLink(intent)
    }

    private fun handleGiftCardFlags(intent: Intent) {
        // Example: an intent with the gift-card number extra and go-to-wallet true sets only
        // pendingGiftCardWallet; with the number but go-to-wallet false, neither wallet flag is
        // set.
        pendingGiftCardAddFailure = intent.hasExtra("tag_gift_card_deep_link_another_acc")
        pendingGiftCardWallet = intent.hasExtra("tag_gift_card_number_deep_link") &&
                intent.getBooleanExtra("tag_should_go_to_gift_card_wallet", false)
    }

    override fun onDestroy() {
        // The dismiss is guarded because the dialog window may already be detached;
        // IllegalArgumentException is ignored, other exceptions are printed, and the reference is
        // cleared in every case before super.onDestroy.
        try {
            if (giftCardDialog?.isShowing == true) {
                giftCardDialog?.dismiss()
            }
        } catch (_: IllegalArgumentException) {
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            giftCardDialog = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents are ignored for users without a card. The flags are recomputed from the new
        // intent before handleGiftCardIntent reads them, and the new intent is passed explicitly
        // to each handler.
        if (UserStorage.hasTelmeNiaCard()) {
            handleDeepLink(intent)
            handleGiftCardFlags(intent)
            handleGiftCardIntent(intent)
            DeepLinkHandler.handleIntent(this, intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reader mode is enabled on every resume and disabled in onStop, so tags are only
        // delivered while the activity is in front.
        NfcReader.enableReaderMode(this, this)
        if (homeTabFragment != null) {
            // Reload the home data when it has been flagged as outdated
            val shouldRefreshData =
                AppPreferences.preferences?.getString("need_refresh_quanomex_main_data", "false").toBoolean()
            // Example: flag "true" on the first resume after onCreate clears it without reloading;
            // flag "true" on a later resume with no visible wallet sheet clears it and calls
            // refreshHomeData.
            if (shouldRefreshData) {
                val refreshFlag = false.toString()
                AppPreferences.preferences?.edit()?.let { editor ->
                    editor.putString("need_refresh_quanomex_main_data", refreshFlag)
                    editor.apply()
                }
                // On the first resume the flag is only cleared, since onCreate has just loaded the
                // data. hasResumedOnce is set at the end of every resume, so it tracks every
                // resume.
                if (hasResumedOnce) {
                    // Skip refresh while the wallet bottom sheet is visible
                    if (walletSheet?.isVisible != true) {
                        refreshHomeData()
                    }
                } else {
                    hasResumedOnce = true
                }
            }


        }
        hasResumedOnce = true
    }

    override fun onStart() {
        super.onStart()
        // Any tag request armed before the activity went to the background is dropped, so a tag
        // only counts after a fresh request.
        awaitingNfcTag = false
    }

    override fun onStop() {
        super.onStop()
        // getDefaultAdapter returns null on devices without NFC, in which case nothing is
        // disabled.
        val adapter = NfcAdapter.getDefaultAdapter(this)
        if (adapter != null) {
            try {
                adapter.disableReaderMode(this)
            } catch (e: UnsupportedOperationException) {
                Log.e("H", e.message.toString())
            } catch (e: Exception) {
                Log.e("H", e.message.toString())
            }
        }
    }
    // endregion

    // region Observers
    fun showError(err: Resource?) {
        // Responses with this code are dropped without any message; a null err still reaches
        // handleNetworkError with every field null.
        if (err?.code == 12007) return
        handleNetworkError(err?.message, err?.code, err?.url, err?.source, true)
    }




    override fun onTagDiscovered(tag: Tag?) {
        // The flag is cleared before the read starts, so one request handles at most one tag even
        // if the device reports several.
        if (!awaitingNfcTag) return
        awaitingNfcTag = false
        // The tag is read on the IO dispatcher; both outcomes switch back to the UI thread because
        // they touch dialogs, fragments and the view model's callers.
        lifecycleScope.launch(Dispatchers.IO) {
            val read = NfcReader.readStickerIdOrError(tag)
            read.fold(
                onSuccess = {
                    runOnUiThread {
                        handleScannedSticker(CafeSolSticker(cardId = it))
                    }
                },
                onFailure = {
                    runOnUiThread {
                        showInvalidDataDialog()
                    }
                }
            )
        }
    }
    // endregion

    // region Show Fragments

    fun showHomeFragment() {
        binding?.toolbarActivityCalvaFen?.updateForPage("home", true)
        // The cached fragment is reused; its items refresh directly only once its view exists, and
        // refreshHomeData below reloads home data on every call, so each switch to home starts a
        // load.
        if (homeTabFragment == null) {
            homeTabFragment = QuanomexHomeFragment()
        }
        val target = homeTabFragment!!
        showFragment(
            R.id.container_activity_quanomex_main_fragment,
            target, true
        )
        target.apply {
            if (isViewReady()) refreshHomeItems(null)
        }
        refreshHomeData()
        binding?.toolbarActivityCalvaFen?.setTitle(null)
    }

    fun showLandingFragment() {
        binding?.toolbarActivityCalvaFen?.updateForPage("home", true)
        // The landing fragment is created once and reused; unlike showHomeFragment, no data is
        // loaded here.
        if (landingFragment == null) {
            landingFragment = MainFinishState()
        }
        showFragment(
            R.id.container_activity_quanomex_main_fragment,
            landingFragment!!, true
        )
        binding?.toolbarActivityCalvaFen?.setTitle(null)
    }

    fun openAddress() {
        val addressIntent = Intent(this@CalvaFenActivity, AddressAddActivity::class.java)
        val bundle = Bundle()
        val gson = Gson()
        // With no stored JSON, Gson returns null, the apply block is skipped and a null address is
        // put in the bundle.
        val addressJSON = AppPreferences.preferences?.getString("address_data_consumer_wrong_air_code", null)
        val address = gson.fromJson(addressJSON, Address::class.java)?.apply {
            isPrimary = true
            // An address without a server id counts as valid: id null or 0 gives true, id 5 gives
            // false. It is always marked primary.
            isValid = (id == null || id == 0)
        }
        bundle.putSerializable("tag_address", address)
        addressIntent.putExtras(bundle)
        // Launched through intentLauncher, so the result reaches the index-0 result listener;
        // before onCreate the launcher is null and nothing opens.
        intentLauncher?.launch(addressIntent)
    }

    fun openGroceryNav(
        isFromOutOfZoneMessage: Boolean,
        isOutOfZoneMessage: Boolean,
        isPendingOrder: Boolean,
    ) {

        val intent = Intent(this, MainActivity::class.java)

        if (isFromOutOfZoneMessage) {
            // The same-day extra is added only when true; the remaining three extras are always
            // set, so the target can tell false from absent only for this one.
            intent.putExtra("tag_same_day_delivery_available", true)
        }

        AnalyticsManager.dispatchEvent(LogEvent("Grocery Nav", mapOf()))
        intent.putExtra("tag_out_of_zone_message", isOutOfZoneMessage)
        intent.putExtra("tag_is_from_dannes_banner", true)
        intent.putExtra("tag_is_from_track_order_banner", isPendingOrder)
        intentLauncher?.launch(intent)
    }

    fun openGiftCard(
        current: CalvaFenActivity, openedFor: String, source: String
    ) {
        val intent = Intent(current, QuanomexGiftCardActivity::class.java).apply {
            putExtra("opened_for", openedFor)
            putExtra("tag_source", source)
        }
        // Uses the given activity's gift-card launcher, so the result goes to that activity's
        // index-1 listener.
        current.giftCardLauncher?.launch(intent)
    }

    fun openIdVerification(isEdit: Boolean, isForceLogout: Boolean) {
        val action = if (isEdit) "Add Email" else "Verify Email"
        // The click event is logged only for user-initiated opens; a forced logout skips it and
        // reports "App Open" as source.
        val source = if (isForceLogout) "App Open" else {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Home (clicks)", hashMapOf(
                        "Action" to action,
                    )
                )
            )
            "Home"
        }
        val intent = Intent(
            this, QuanomexIdVerificationActivity::class.java
        ).apply {
            // The email-verify extra is added only in verify mode; edit mode omits it.
            if (!isEdit) {
                putExtra("tag_for_email_verify", true)
            }
            putExtra("tag_source", source)
            putExtra("tag_is_forced", isForceLogout)
        }
        intentLauncher?.launch(intent)
    }

    fun openSignIn(isForceLogout: Boolean) {
        val propertiesMap = hashMapOf(
            "Source" to currentTabName()
        )
        AnalyticsManager.dispatchEvent(LogEvent("Log in (views)", propertiesMap))

        val intent = Intent(
            this, QuanomexSignInActivity::class.java
        ).apply {
            putExtra("tag_is_system_logout", isForceLogout)
            // Reads the forced email logout flag from preferences each time; any value other than
            // "true" leaves the extra out.
            if (AppPreferences.preferences?.getString("TAG_IS_FORCE_EMAIL_LOGOUT_FLAG", "false").toBoolean()) {
                putExtra("tag_is_force_email_logout", true)
            }

        }
        // Started with startActivity, not a launcher, so no result comes back to this activity;
        // the same holds for openSignUp.
        startActivity(intent)
    }

    fun openSignUp() {
        val propertiesMap = hashMapOf(
            "Source" to currentTabName()
        )
        AnalyticsManager.dispatchEvent(LogEvent("Sign up (views)", propertiesMap))
        val intent = Intent(
            this, QuanomexSignUpActivity::class.java
        )
        startActivity(intent)
    }

    // The flag opens the second tab of the offers screen.
    fun showOffers(isPreviousVouchersTab: Boolean) {
        binding?.toolbarActivityCalvaFen?.updateForPage("offers", true)
        // A freshly created fragment keeps the default selection; only a reused fragment asked for
        // the previous-vouchers tab gets tabIndex 1 and a cleared anchor. The arguments are
        // replaced on every call.
        if (offersFragment == null) {
            offersFragment = OffersFragment()
        } else if (isPreviousVouchersTab) {
            offersSelection.tabIndex = 1
            offersSelection.anchor = null
        }
        val bundle = Bundle().apply {
            putBoolean("tag_is_offers_second_tab", isPreviousVouchersTab)
        }
        offersFragment?.arguments = bundle
        showFragment(
            R.id.container_activity_quanomex_main_fragment, offersFragment!!, true
        )
        binding?.toolbarActivityCalvaFen?.setTitle(
            getString(R.string.label_offers_title)
        )
        offersFragment?.refreshOffers()
        binding?.bottomNavActivityCalvaFen?.selectItem(HomeTab.Offers, true)
    }

    fun showWallet() {
        binding?.toolbarActivityCalvaFen?.updateForPage("wallet", true)
        // Only a reused wallet fragment scrolls to its deep-link section; a new one is just shown.
        if (walletFragment == null) {
            walletFragment = WalletFragment()
            showFragment(
                R.id.container_activity_quanomex_main_fragment, walletFragment!!, true
            )
        } else {
            showFragment(
                R.id.container_activity_quanomex_main_fragment, walletFragment!!, true
            )
            walletFragment?.scrollToDeepLinkSection()
        }
        walletFragment?.apply {
            // refreshWallet runs only when the fragment is attached and has a context; a fragment
            // not yet added is left to load on its own.
            if (binding != null && isAdded && context != null) {
                refreshWallet(null)
            }
        }
        viewModel.apply {
            // Wallet data is loaded on every call with state setter index 1, while the home loads
            // use index 0, so results land in separate state paths.
            MainDataLoader.getInstance().loadMainData(
                ScreenTab.WALLET,
                quanomexUseCase,
                null,
                null,
                null,
                StateSetter(this, 1)
            )

        }
        binding?.toolbarActivityCalvaFen?.setTitle(getString(R.string.title_wallet))
        binding?.bottomNavActivityCalvaFen?.selectItem(HomeTab.Wallet, true)
    }

    fun showVoucherSheet(voucher: Voucher?, buttonType: String?) {
        walletSheet = QuanomexWalletBottomSheetFragment()
        // Only the variation button type carries the expanded state; for other types isExpanded is
        // null and the key is left out. Example: variation with the banner collapsed puts false;
        // any other type puts nothing.
        val isExpanded =
            if (buttonType == "tag_button_type_variation") isBannerExpanded else null
        voucher?.let { vch ->
            walletSheet?.apply {
                arguments = bundleOf(
                    "tag_voucher_type" to vch.voucherType,
                    "tag_voucher_number" to vch.voucherNumber,
                    "tag_button_variant_type" to buttonType
                ).apply {
                    isExpanded?.let {
                        putBoolean("tag_button_expanded", it)
                    }
                }
            }
        } ?: walletSheet?.apply {
            arguments = bundleOf("tag_button_variant_type" to buttonType).apply {
                isExpanded?.let {
                    putBoolean("tag_button_expanded", it)
                }
            }
        }
        walletSheet?.show(supportFragmentManager, "BottomSheetQuanomexWallet")
    }

    fun handleGiftCardIntent(intent: Intent) {
        // The wallet case wins when both flags are set; the failure dialog is not shown then.
        if (pendingGiftCardWallet) {
            currentTabSource = "Gift Card"
            showWallet()
        } else if (pendingGiftCardAddFailure) {
            // Dismiss any previous dialog before showing a new one
            giftCardDialog?.let {
                try {
                    // Dismisses only a dialog that is showing, in a live activity, with an
                    // attached window; otherwise the old reference is simply replaced below.
                    if (it.isShowing && !isFinishing && !isDestroyed) {
                        val decorView = it.window?.decorView
                        // Ensure window is attached before dismissing
                        if (decorView != null && decorView.isAttachedToWindow) {
                            it.dismiss()
                        }
                    }
                } catch (_: IllegalArgumentException) {
                    // View not attached to window - safe to ignore this specific exception
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Show dialog and store reference
            giftCardDialog = DialogHelper.showAlertDialog(
                activity = this@CalvaFenActivity,
                title = getString(R.string.label_gift_card_add_failure),
                message = intent.getStringExtra("tag_gift_card_deep_link_another_acc").toString(),
                positiveButtonString = getString(R.string.label_ok_got_it),
                negativeButtonString = null,
                iconRes = R.drawable.ic_error_aler_dialog,
                cancelable = true
            )
        }

        // Both flags are cleared whichever branch ran, so a second call does nothing until
        // handleGiftCardFlags sets them again.
        pendingGiftCardWallet = false
        pendingGiftCardAddFailure = false
    }

    fun showInvalidDataDialog() {
        val errorMessage = getString(R.string.label_invalid_data)
        DialogHelper.showAlertDialog(
            activity = this@CalvaFenActivity,
            title = null,
            message = errorMessage,
            positiveButtonString = getString(R.string.label_ok_got_it),
            negativeButtonString = null,
            iconRes = null
        )
    }
    // endregion

    // region Animations

    // Shrinks the cards and vouchers button down to the width of its first child
    fun animateNavBarIn() {
        // Returns without animating when the button is hidden, already counted as expanded, or has
        // fewer than two children.
        val container = binding?.actionActivityCalvaFenCardsAndVouchers ?: return
        if (!container.isShown) return
        if (navBarExpanded) return
        if (container.childCount < 2) return
        val banner = container.getChildAt(0)
        val iconView = container.getChildAt(1)
        // Before layout, widths are 0, so the call is retried after the next layout pass via post.
        if (container.width == 0 || banner.width == 0) {
            container.post { animateNavBarIn() }
            return
        }
        // Stores the full width only once, so a later collapse cannot overwrite it with a partly
        // collapsed width.
        if (navBarWidth == -1) navBarWidth = container.width
        // Example: a banner 120 px wide with 16 px padding on each side gives 152 px collapsed.
        val widthCollapsed =
            banner.width + container.paddingLeft + container.paddingRight
        // Pins the width to the current pixel value so the animator starts from a fixed width
        // rather than a wrap or match setting.
        container.layoutParams.apply {
            width = container.width
            container.layoutParams = this
        }
        ValueAnimator.ofInt(container.width, widthCollapsed).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { va: ValueAnimator ->
                val animatedValue = va.animatedValue as Int
                val lp = container.layoutParams
                lp.width = animatedValue
                container.layoutParams = lp
            }
            addListener(BannerAnimatorListener(this@CalvaFenActivity, iconView))
            start()
        }
        // Set as the animation starts, not when it ends, so showVoucherSheet sees the target state
        // during the animation.
        isBannerExpanded = false
    }


    // Grows the cards and vouchers button back to its stored full width
    fun animateNavBarOut() {
        val container = binding?.actionActivityCalvaFenCardsAndVouchers ?: return
        if (!container.isShown) return
        if (!navBarExpanded) return
        if (container.childCount < 2) return
        val iconView = container.getChildAt(1)
        if (navBarWidth <= 0) {
            // Fallback when no width was stored: measured width first, then current width; if both
            // are 0, the call retries after layout.
            val widthMeasured = container.measuredWidth.takeIf { it > 0 } ?: container.width
            navBarWidth = widthMeasured.takeIf { it > 0 } ?: container.width
            if (navBarWidth <= 0) {
                container.post { animateNavBarOut() }
                return
            }
        }
        container.layoutParams.apply {
            width = container.width
            container.layoutParams = this
        }
        val targetWidth = navBarWidth
        // Animates from the current width back to the stored full width over 200 ms, mirroring
        // animateNavBarIn.
        ValueAnimator.ofInt(container.width, targetWidth).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                val layoutParams = container.layoutParams
                layoutParams.width = animatedValue
                container.layoutParams = layoutParams
            }
            addListener(BannerAnimatorListener(iconView, this@CalvaFenActivity))
            start()
        }
        isBannerExpanded = true
    }

    fun handleScannedSticker(sticker: CafeSolSticker) {
        val bottomSheetFragment =
            supportFragmentManager.findFragmentByTag("BottomSheetQuanomexWallet") as? QuanomexWalletBottomSheetFragment
        // The NFC upload path is chosen only when the open wallet sheet asked for NFC; any other
        // scan is stored locally and synced per branch below.
        val isNfcFlow = bottomSheetFragment?.nfcRequested == true
        if (isNfcFlow) {
            bottomSheetFragment?.hideNfcSheet()
            showLoading()
            awaitingNfcTag = false
            // Upload the stickers not synced yet, grouped by branch
            val vm = getViewModel()
            val listType = object : TypeToken<ArrayList<CafeSolSticker>>() {}.type
            val notSynced: ArrayList<CafeSolSticker>? = Gson().fromJson(
                AppPreferences.preferences?.getString("tag_not_synced_not_synced_cafe_sol_sticker", null),
                listType
            )

            if (notSynced != null && notSynced.size > 0) {
                // Example: unsynced stickers from branches A, A and B give two groups, so
                // switchBranch runs for A with 2 and for B with 1, and uploadsOfBranches is 2.
                val groupedByBranch = HashMap<String, ArrayList<CafeSolSticker>>()

                for (item in notSynced) {
                    val branchId = item.branchId
                    if (groupedByBranch.containsKey(branchId)) {
                        groupedByBranch[branchId]?.add(item)
                    } else {
                        val list = ArrayList<CafeSolSticker>()
                        list.add(item)
                        groupedByBranch[branchId] = list
                    }
                }
                val uploadsOfBranches = groupedByBranch.size

                // One counter shared by all branch callbacks with the total branch count, so the
                // callbacks can tell when every branch has answered. HashMap iteration gives no
                // fixed branch order.
                val doneUploads = Ref.IntRef()

                for (entry in groupedByBranch.entries) {
                    val branchId = entry.key
                    val size = entry.value.size

                    val uploadStickerCallback = StickerUploadCallback(
                        doneUploads,
                        entry, uploadsOfBranches, vm, sticker
                    )
                    vm.cafeSolUseCase.switchBranch(
                        branchId, size
                    ) { uploadStickerCallback(it as Resource) }
                }
            } else {
                // With no unsynced stickers, the scanned sticker goes straight to the view model.
                vm.submitSticker(sticker)
            }
        } else {
            // The scan is kept as the last scanned sticker, and the open sheet is told a stamp
            // arrived.
            val json = Gson().toJson(sticker)
            AppPreferences.preferences?.edit()?.let { editor ->
                editor.putString("tag_last_scanned_cafe_sol_sticker", json)
                editor.apply()
            }

            if (bottomSheetFragment != null && bottomSheetFragment.isAdded && bottomSheetFragment.isVisible) {
                bottomSheetFragment.onStampScanned()
            }

            // Store the sticker with the ones not synced yet
            val allStickerInFiles: ArrayList<CafeSolSticker> = ArrayList()
            // The new sticker is appended to the stored unsynced list and the whole list is
            // written back, so stickers survive until an upload in the NFC path reads them.
            if (UserStorage.getNotSyncedCafeSolStickers() != null) {
                allStickerInFiles.addAll(UserStorage.getNotSyncedCafeSolStickers()!!)
            }
            allStickerInFiles.add(sticker)

            val stickerListSerialized = Gson().toJson(allStickerInFiles)
            AppPreferences.preferences?.edit()?.let { editor ->
                editor.putString("tag_not_synced_not_synced_cafe_sol_sticker", stickerListSerialized)
                editor.apply()
            }

            awaitingNfcTag = false
            val vm = getViewModel()
            // Only this sticker's branch is switched, with a count of 1, and the result goes
            // through state setter index 5.
            vm.cafeSolUseCase.switchBranch(sticker.branchId, 1, StateSetter(vm, 5))
            AnalyticsManager.dispatchEvent(
                LogEvent("Cafe Sol (clicks)", hashMapOf("Action" to "Scan tag"))
            )
        }
    }

    // endregion

    // region Initializers

    /** A gift card was added from the wallet sheet: the home's club data (totals, cards) reloads. */
    fun onGiftCardAdded(result: Resource) {
        // The result is not read; any gift-card add triggers a full home reload.
        refreshHomeData()
    }

    fun refreshHomeData() {
        viewModel.apply {
            // The home load passes all four use cases and reports through state setter index 0,
            // the same path fetchClientCafeSol uses.
            MainDataLoader.getInstance().loadMainData(
                screenTab = ScreenTab.HOME,
                repositoryHolder = quanomexUseCase,
                actionRouter = quanomexJsonUseCase,
                taggedDelegate = cafeSolUseCase,
                delegatingListener = addressUseCase,
                onResult = StateSetter(this, 0)
            )
        }
    }

    /**
     * Reloads the Cafe Sol stamp balance and free drinks (v7/stamp/Get); the result reaches the
     * home and wallet tabs like any main-data result.
     */
    fun fetchClientCafeSol() {
        MainDataLoader.fetchCafeSol(viewModel.cafeSolUseCase, StateSetter(viewModel, 0))
    }

    /** The Cafe Sol card's message button opens the help chat. */
    fun openMessageActivity() {
        openHelpChat("Cafe Sol", "Cafe Sol", true)
    }

    fun currentTabName(): String {
        return when {
            // Without a current fragment the name is "home"; the landing fragment and any unlisted
            // fragment also count as "home".
            hasCurrentFragment()
                .not() -> "home"

            currentFragment is MainFinishState -> "home"
            currentFragment is WalletFragment -> "wallet"
            currentFragment is OffersFragment -> "offers"
            currentFragment is ShopNowFragment -> "shop now"
            currentFragment is MoreFragment -> "more"
            else -> "home"
        }
    }
    // endregion

    // region Other Functions
    fun getViewModel() = viewModel
    // endregion
}

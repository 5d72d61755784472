/*
 * Shows the customer's wallet as a full-height bottom sheet with five selectable sections: the
 * loyalty card, a gift-card carousel, shop & save vouchers, reward vouchers and a Cafe Sol stamp
 * card. onViewCreated loads the stored gift cards, vouchers and user, splits the vouchers by type
 * into two lists and fills the count and total labels. It then reads the fragment arguments that
 * choose the opening section or open the redeem NFC prompt at once, and wires the section buttons
 * to selectSection. Stamps are collected or redeemed through a separate NFC sheet while the host
 * CalvaFenActivity waits for a tag; success events from the Cafe Sol view model then redraw the
 * stamp card and close that sheet. Screen brightness is forced to full while the sheet is resumed
 * and restored on pause, when the host's home and wallet tabs are also refreshed.
 */
package app.quanomex.wallet

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Shader
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.session.ButtonCountDownTimer
import app.session.DialogHelper
import app.session.InAppTrigger
import app.session.NfcAvailability
import app.session.NfcPermissions
import app.session.NfcReader
import app.session.TapCounterState
import app.tasks.ViewHelper
import com.quanomex.valueclubcard.databinding.FragmentBottomQuanomexWalletBinding
import app.forms.DateUtils2
import app.click.BottomSheetFragment
import app.calvafen.listeners.CafeSolViewModel
import app.prefs.AppPreferences
import app.graphics.BlurEffects
import app.common.AppEvent
import util.ActivityUtils
import app.vouchers.isVoucherUsable
import app.data.getAvailableClients
import app.data.getAvailableFreeDrinks
import app.data.getFirstFreeDrinkExpiryDate
import app.data.getFreeExpirationDrinks
import app.data.getStoredGiftCards
import app.data.getStoredUser
import app.data.getStoredVouchers
import app.data.getUserCompletedStampCards
import app.data.userStampsCount
import analytics.AnalyticsManager
import app.activity.BaseActivity
import analytics.LogEvent
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import kotlinx.coroutines.launch
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import app.carousel2.CarouselItem
import java.util.Locale

/**
 * The lifecycle runs in a fixed order. onCreate sets the transparent style and restores
 * hasAutoOpenedNfc. onCreateView inflates the binding and makes the sheet container fill the
 * screen once the dialog is shown. onViewCreated fills every section. onStart removes the dim
 * behind the dialog.
 */
class QuanomexWalletBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView. The binding getter throws through !! if it is read before then. The
     * public entry points onGiftCardClick and refreshGiftCards therefore read _binding and return
     * on null instead.
     */
    private var _binding: FragmentBottomQuanomexWalletBinding? = null
    val binding get() = _binding!!

    /**
     * Copied from the arguments in onViewCreated. Bundle.getInt returns 0 when the key is absent,
     * so once arguments exist this holds 0 rather than null.
     */
    private var voucherType: Int? = null
    private var voucherNumber: String? = null
    private var giftCardNumber: String? = null

    /**
     * Set when the argument key tag_show_cafe_sol_first is present, whatever its value. In that
     * case onViewCreated skips its first updateStampCard call.
     */
    private var showCafeSolFirst = false
    /**
     * Set when the key tag_is_cafe_sol_clicked is present. While it is true, onResume sends no
     * "Till Barcodes (views)" event.
     */
    private var cafeSolClicked = false
    /**
     * Set by the event observer when a stamp success arrives while the view is hidden or the
     * fragment is not added. The next showNfcSheet call consumes the flag and returns without
     * showing anything.
     */
    private var skipNextNfcUpdate = false
    /**
     * Holds the TapCounterState built in onViewCreated for the tap-scan button and its collect
     * message, after the cool-down check has run.
     */
    var tapState: TapCounterState? = null

    /**
     * Set when the key tag_click_cafe_sol is present. onViewCreated also schedules a delayed click
     * on the Cafe Sol tab in that case.
     */
    private var clickCafeSolOnOpen = false
    /**
     * The NFC prompt this fragment last showed. The prompt's dismiss listener sets it back to
     * null.
     */
    private var nfcSheet: BottomSheetFragment? = null

    /**
     * True when the last NFC prompt was opened to redeem and false when it was opened to collect.
     * It is updated only when showNfcSheet gets past its skip check.
     */
    var nfcRequested: Boolean = false


    /**
     * Wraps the default factory with AppViewModelFactory, so both viewModels() delegates below are
     * built through it. It calls requireContext, so it may only be read once the fragment is
     * attached.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.di2.AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    /**
     * Answers whether Google Wallet is available and adds the selected section to it.
     */
    private val walletViewModel: QuanomexWalletViewModel by viewModels()
    /** The sheet's Cafe Sol / wallet view model (its Lazy is read by the gift-card removal). */
    val viewModelLazy: Lazy<CafeSolViewModel> = viewModels()
    /**
     * Delegates to viewModelLazy, so this property and the public Lazy resolve to one instance.
     */
    private val cafeSolViewModel: CafeSolViewModel by viewModelLazy

    /**
     * The fragment's own gift-card list, refilled from storage in onViewCreated and copied into
     * the carousel. The remove listener removes cards from this list, and the totals and layout
     * height are computed from it.
     */
    val giftCards = ArrayList<GiftCard>()
    /**
     * Holds usable vouchers of every type except 5 and 9. Its size drives the shop & save label
     * and updateLayoutHeight.
     */
    private val shopSaveVouchers = ArrayList<Voucher>()
    /**
     * Holds usable vouchers of type 5 or 9. Its size drives the reward labels and the base height
     * in updateLayoutHeight.
     */
    private val rewardVouchers = ArrayList<Voucher>()
    /**
     * Starts at VALUE_CLUB_CARD and changes only through selectSection. The Google Wallet button
     * passes it to addToGoogleWallet.
     */
    var selectedSection = WalletSection.VALUE_CLUB_CARD
        private set

    /**
     * Kept across recreation under the bundle key hasAutoOpenedNfc. It is read in onCreate and
     * written in onSaveInstanceState.
     */
    private var hasAutoOpenedNfc = false
    /**
     * Read from tag_button_variant_type. onResume maps only the exact value
     * "tag_button_type_variation" to "Variation"; any other value, including null, gives
     * "Control".
     */
    private var buttonVariantType: String? = null
    /**
     * Stays null unless tag_button_expanded is present. In that case the views event sends a null
     * "Button State".
     */
    private var buttonExpanded: Boolean? = null
    /**
     * Set by a carousel tap in onGiftCardClick and by the remove listener to the card being
     * removed.
     */
    var selectedGiftCard: GiftCard? = null

    /** A gift card being added from the sheet, until the server answers (ResultObserver kind 14). */
    var pendingGiftCard: GiftCard? = null

    /**
     * Only stamp collection and stamp redemption successes are handled. When the sheet is added
     * and its view is visible, the stamp card is redrawn and the NFC prompt closed. Otherwise the
     * redraw is dropped and skipNextNfcUpdate is set instead. The observer is registered with
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    private val cafeSolEventObserver = Observer<CafeSolEvent> { event ->
        if (event is CafeSolEvent.StampCollectionSuccess || event is CafeSolEvent.StampRedemptionSuccess) {
            // The safe call makes this false when no view exists, which sends the event to the
            // skip branch.
            if (view?.visibility == View.VISIBLE && isAdded) {
                onStampScanned()
                hideNfcSheet()
            } else {
                skipNextNfcUpdate = true
            }
        }
    }


    /**
     * Shows a separate NFC prompt whose title depends on isRedeem, and asks the host activity to
     * start NFC reader mode.
     */
    private fun showNfcSheet(isRedeem: Boolean) {
        // A pending skip swallows exactly one call. For example, a success arriving while the
        // sheet is hidden, followed by a tap on redeem: that tap shows nothing, and the next tap
        // shows the prompt.
        if (skipNextNfcUpdate) {
            skipNextNfcUpdate = false
            return
        }
        nfcRequested = isRedeem
        val title = if (isRedeem) getString(R.string.label_tap_scan_to_redeem)
        else getString(R.string.label_tap_scan_to_collect)

        val sheet = BottomSheetFragment(0).also { it.title = title }
        // Dismissing the prompt clears the field and the host's awaitingNfcTag, the same pair that
        // hideNfcSheet resets.
        sheet.setOnDismissListener {
            nfcSheet = null
            (activity as? CalvaFenActivity)?.awaitingNfcTag = false
        }
        nfcSheet = sheet

        (activity as? CalvaFenActivity)?.apply {
            // The host is told to wait for a tag only if enableReaderMode reports ENABLED; the
            // activity is passed as both arguments. Under any other host no reader mode is
            // requested, but the prompt is still shown.
            awaitingNfcTag = NfcReader.enableReaderMode(this, this) == NfcAvailability.ENABLED
        }
        // Shown through parentFragmentManager with the tag "BottomSheetNFCFragment", so it sits
        // beside this sheet rather than inside it.
        nfcSheet?.show(parentFragmentManager, "BottomSheetNFCFragment")
    }

    /**
     * Runs after a stamp success. It clicks the Cafe Sol tab (through selectSection, which logs a
     * click and may show the NFC-off dialog) and clears the drawn stamps. It then redraws the
     * card, bumps the scan counter and schedules three steps at 20, 300 and 1000 ms.
     */
    fun onStampScanned() {
        // Captured locally so that the 20 ms callback clicks this exact binding instead of reading
        // the throwing getter later.
        val binding = binding
        binding.actionFragmentBottomQuanomexWalletCafeSol.performClick()
        binding.telmeniaCardFragmentBottomQuanomexCafeSol.resetStamps()

        updateStampCard(false)
        // The counter is kept as a string, so it is parsed, incremented and written back; for
        // example "4" becomes "5", and an absent value reads as "0" and becomes "1".
        val scannedCount = AppPreferences.preferences?.getString("tag_scanned_stickers_count", "0")
        val scanned = (scannedCount!!.toInt() + 1).toString()

        AppPreferences.preferences?.let {
            val editor = it.edit()
            editor.putString("tag_scanned_stickers_count", scanned)
            editor.apply()
        }

        // A second click on the Cafe Sol tab 20 ms after the reset. It runs selectSection again
        // and logs another "Cafe Sol" click.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.actionFragmentBottomQuanomexWalletCafeSol.performClick()
        }, 20)

        Handler(Looper.getMainLooper()).postDelayed({
            val mainActivity = activity as? CalvaFenActivity
            // The home items are refreshed only if the host's home tab reports its view as ready.
            if (mainActivity?.homeTabFragment?.isViewReady() == true) {
                mainActivity.homeTabFragment?.refreshHomeItems(null)
            }
        }, 300)

        // After one second the host fetches the client's Cafe Sol data again.
        Handler(Looper.getMainLooper()).postDelayed({
            (activity as? CalvaFenActivity)?.fetchClientCafeSol()
        }, 1000)
    }

    /**
     * Shows progress within the current card of 8 stamps. For example, 19 stamps gives 19 % 8 = 3
     * filled. isReapplyStamps is passed on to setStamps unchanged.
     */
    private fun updateStampCard(isReapplyStamps: Boolean) {
        val stamps = userStampsCount % 8
        val freeDrinks = getUserCompletedStampCards()
        val stampsCount = userStampsCount % 8
        binding.telmeniaCardFragmentBottomQuanomexCafeSol.setStamps(stamps, isReapplyStamps)
        updateCafeSolDrinks()
        // With no completed cards, the redeem action is hidden and the bottom label shows the
        // stamp progress through label_slash_stamps instead of a drink count.
        if (freeDrinks == 0) {
            updateCafeSolDrinks()
            binding.actionFragmentBottomWalletReddemCafeSol.visibility = View.GONE
            binding.labelFragmentBottomQuanomexWalletDrinksCountBottom.text =
                String.format(Locale.US, getString(R.string.label_slash_stamps), stampsCount.toString())
        }
    }

    /**
     * Redeem controls appear only when the client allows stamps, the fragment is added, NFC is
     * available and at least one completed card exists. The else branch hides the redeem button
     * and the available-drinks label but leaves actionFragmentBottomWalletReddemCafeSol as it is;
     * updateStampCard hides that one when there are no drinks.
     */
    private fun updateCafeSolDrinks() {
        val drinks = getUserCompletedStampCards()
        val isAllowed = getAvailableClients().allowStamp == true
        binding.apply {
            // isAdded is tested before requireActivity, so the short-circuit keeps requireActivity
            // from running, and throwing, on a detached fragment.
            if (isAllowed && isAdded && NfcPermissions.isNfcAvailable(requireActivity()) && drinks > 0) {
                btnFragmentBottomQuanomexWalletCafeSolRedeem.visibility = View.VISIBLE
                actionFragmentBottomWalletReddemCafeSol.visibility = View.VISIBLE
                labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks.visibility = View.VISIBLE
                labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks.text =
                    resources.getQuantityString(R.plurals.label_available_free_drinks, drinks, drinks)
                labelFragmentBottomQuanomexWalletDrinksCountBottom.visibility = View.VISIBLE
                labelFragmentBottomQuanomexWalletDrinksCountBottom.text =
                    resources.getQuantityString(R.plurals.label_free_hot_drinks, drinks, drinks)
                labelFragmentBottomQuanomexWalletDrinksCount.visibility = View.VISIBLE
                updateFreeDrinkLabels()
            } else {
                btnFragmentBottomQuanomexWalletCafeSolRedeem.visibility = View.GONE
                labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks.visibility = View.GONE
            }
        }

        // The extra cards stacked behind follow the drink count. Three or more shows both, 2 shows
        // only stackcard1, and 0 or 1 shows neither. This runs whatever the outcome of the checks
        // above.
        binding.viewFragmentBottomQuanomexWalletStackcard2.let {
            binding.viewFragmentBottomQuanomexWalletStackcard1.apply {
                when {
                    drinks >= 3 -> {
                        visibility = View.VISIBLE
                        it.visibility = View.VISIBLE
                    }
                    drinks == 2 -> {
                        visibility = View.VISIBLE
                        it.visibility = View.GONE
                    }
                    else -> {
                        visibility = View.GONE
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sums gift-card values by currency code, where 1 is euro and 0 is the default; cards with any
     * other code are ignored. Called after a removal and from refreshGiftCards and
     * updateEmptyState.
     */
    fun updateGiftCardTotals() {
        var defaultCurrencySum = 0.0
        var euroSum = 0.0

        // currency 1 is euro, 0 is the default currency
        giftCards.forEach { card ->
            when (card.currency) {
                1 -> euroSum += card.value
                0 -> defaultCurrencySum += card.value
            }
        }

        binding.labelFragmentBottomQuanomexWalletGiftCardTotalPrice.text = when {
            // When both sums are positive, the larger one is written first and joined with " + ".
            // If only one is positive, that one is shown, and if neither is, the label is emptied.
            defaultCurrencySum > 0.0 && euroSum > 0.0 -> {
                val defaultCurrencyText = DateUtils2.formatCurrencyAmount(defaultCurrencySum, null)
                val euroText = DateUtils2.formatCurrencyAmount(euroSum, 1)
                // The comparison is strict, so a default sum of 30 and a euro sum of 20 shows the
                // default amount first, while 20 and 20 shows euro first.
                if (defaultCurrencySum > euroSum) {
                    "$defaultCurrencyText + $euroText"
                } else {
                    "$euroText + $defaultCurrencyText"
                }
            }
            defaultCurrencySum > 0.0 -> DateUtils2.formatCurrencyAmount(defaultCurrencySum, null)
            euroSum > 0.0 -> DateUtils2.formatCurrencyAmount(euroSum, 1)
            else -> ""
        }

        // Uses the _one string for exactly one card and the plural string otherwise. With zero
        // cards the count argument is empty.
        binding.labelFragmentBottomQuanomexWalletGiftCardCount.text = String.format(
            Locale.US,
            if (giftCards.size == 1) {
                getString(R.string.label_gift_cards_count_wallet_one)
            } else {
                getString(R.string.label_gift_cards_count_wallet)
            },
            if (giftCards.size > 0) {
                giftCards.size.toString()
            } else {
                ""
            }
        )
    }

    /**
     * When some free drink has an expiry date, the sheet shows "valid until" and counts the
     * promotional expiring drinks, with a null list counting as 0. Otherwise the expiry label is
     * hidden and the count comes from getAvailableFreeDrinks.
     */
    private fun updateFreeDrinkLabels() {
        val drinksExpirationDate = getFirstFreeDrinkExpiryDate()
        if (drinksExpirationDate != null) {
            binding.labelFragmentBottomQuanomexWalletExpirationInfo.text = DateUtils2.formatValidUntil(drinksExpirationDate)
            binding.labelFragmentBottomQuanomexWalletExpirationInfo.visibility = View.VISIBLE

            val expiryDrinks = getFreeExpirationDrinks()?.size ?: 0
            binding.labelFragmentBottomQuanomexWalletDrinksCount.text =
                resources.getQuantityString(R.plurals.label_free_promotional_hot_drinks, expiryDrinks, expiryDrinks)
        } else {
            binding.labelFragmentBottomQuanomexWalletExpirationInfo.visibility = View.GONE
            val availableDrinks = getAvailableFreeDrinks()
            binding.labelFragmentBottomQuanomexWalletDrinksCount.text =
                resources.getQuantityString(R.plurals.label_free_hot_drinks, availableDrinks, availableDrinks)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is CalvaFenActivity) {
        } else {
        }
    }

    override fun onCancel(dialog: DialogInterface) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)

        // Without saved state this starts as false.
        hasAutoOpenedNfc = savedInstanceState?.getBoolean("hasAutoOpenedNfc") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The listener is registered before inflating and runs once the dialog is shown. Only then
        // is the material design_bottom_sheet container present, and its height is set to
        // MATCH_PARENT so the sheet spans the screen.
        dialog?.setOnShowListener {
            val sheetDialog = it as BottomSheetDialog
            val containerSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            // The existing layout params are changed in place. If there are none, the height is
            // left unchanged.
            containerSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        _binding = FragmentBottomQuanomexWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Hands screen brightness back to the user's setting.
        requireActivity().window.apply {
            attributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            // Assigning the attributes back is what makes the window apply the changed brightness;
            // editing the object alone does not.
            attributes = attributes

            when (requireActivity()) {
                is CalvaFenActivity -> {
                    val activity = requireActivity() as CalvaFenActivity
                    // Both refreshes run only when the client allows stamps and the device has
                    // NFC. The home tab needs a ready view, and the wallet tab needs a binding, to
                    // be added and to have a context.
                    if (getAvailableClients().allowStamp == true && NfcPermissions.isNfcAvailable(activity)) {
                        if (activity.homeTabFragment != null && activity.homeTabFragment?.isViewReady() == true) {
                            activity.homeTabFragment?.refreshHomeItems(null)
                        }
                        if (activity.walletFragment != null &&
                            activity.walletFragment!!.binding != null &&
                            activity.walletFragment!!.isAdded &&
                            activity.walletFragment!!.context != null
                        ) {
                            activity.walletFragment!!.refreshWallet(null)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.apply {
            // Forces full brightness while the sheet is resumed; onPause undoes it.
            attributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            attributes = attributes

            when (requireActivity()) {
                is CalvaFenActivity -> {
                    // No views event is sent when the sheet was opened with
                    // tag_is_cafe_sol_clicked. The source is the host's current tab name.
                    if (!cafeSolClicked) {
                        val abVersion = when (buttonVariantType) {
                            "tag_button_type_variation" -> "Variation"
                            else -> "Control"
                        }
                        val buttonState = when (buttonExpanded) {
                            true -> "Expanded"
                            false -> "Collapsed"
                            else -> null
                        }
                        val source = (requireActivity() as CalvaFenActivity).currentTabName()
                        val userType = AnalyticsManager.userTypeLabel()
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Till Barcodes (views)",
                                hashMapOf(
                                    "Source" to source,
                                    "User type" to userType,
                                    "A/B Version" to abVersion,
                                    "Button State" to buttonState
                                )
                            )
                        )
                    }
                    // parseBoolean returns true only for the text "true" in any case, so null or
                    // any other stored value leaves the flag untouched here. A true flag is reset
                    // to "false".
                    if (java.lang.Boolean.parseBoolean(AppPreferences.preferences?.getString("need_refresh_wallet", "false"))) {
                        AppPreferences.preferences?.let {
                            val editor = it.edit()
                            editor.putString("need_refresh_wallet", false.toString())
                            editor.apply()
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate so the flag survives recreation.
        outState.putBoolean("hasAutoOpenedNfc", hasAutoOpenedNfc)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, once the dialog exists, so the content behind the sheet is never
        // dimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh flag is cleared every time a view is created.
        AppPreferences.preferences?.let {
            val editor = it.edit()
            editor.putString("need_refresh_wallet", false.toString())
            editor.apply()
        }
        // Tied to viewLifecycleOwner, so each new view registers again and a destroyed view
        // receives nothing.
        cafeSolViewModel.events.observe(viewLifecycleOwner, cafeSolEventObserver)

        val tapScanButton = binding.btnFragmentBottomQuanomexWalletCafeSolTapScanner
        val message = getString(R.string.label_tap_scan_to_collect)
        val counterState = TapCounterState(tapScanButton, message)

        // The tap button's cool-down is kept in preferences as strings: a flag plus the time it
        // was disabled, in milliseconds. A missing time reads as 0.
        val isButtonDisabled =
            java.lang.Boolean.parseBoolean(AppPreferences.preferences?.getString("is_button_disabled", "false"))
        val disabledTimestamp = AppPreferences.preferences?.getString("button_disabled_time", "0")?.toLong() ?: 0L
        if (isButtonDisabled) {
            val currentTime = System.currentTimeMillis()
            // the tap button stays disabled for 30 seconds
            val remaining = 30000L - (currentTime - disabledTimestamp)
            // The delay counts from the stored time. Opening 12000 ms after it leaves 18000 ms, so
            // the button stays disabled and a countdown runs. At 30000 ms or more, the button is
            // enabled, its text reset and the shared counter cleared. With the flag false nothing
            // here changes.
            if (remaining > 0L) {
                tapScanButton.isEnabled = false
                ButtonCountDownTimer(remaining, counterState).start()
            } else {
                tapScanButton.isEnabled = true
                tapScanButton.text = message
                TapCounterState.resetCounter()
            }
        }
        tapState = counterState

        with(binding) {
            // Clearing first keeps a re-created view from doubling the entries.
            giftCards.clear()
            shopSaveVouchers.clear()
            rewardVouchers.clear()

            // When storage returns null, the gift-card list stays empty.
            if (getStoredGiftCards() != null) {
                giftCards.addAll(getStoredGiftCards()!!)
            }

            giftCardsFragmentBottomQuanomexWallet.run {
                val currentGiftCards = this.giftCards
                currentGiftCards.clear()
                this.carouselItems.clear()

                // The qualified this@ is needed because, inside run, giftCards names the carousel
                // view's own list.
                currentGiftCards.addAll(this@QuanomexWalletBottomSheetFragment.giftCards)
                binding?.run {
                    // hasSelection makes the lifecycle observer and the indicator link run only
                    // once per carousel view.
                    if (!hasSelection) {
                        lifecycle.addObserver(carousel)
                        carousel.setIndicator(indicator)
                        hasSelection = true
                    }
                }
                refreshCarousel()
                // A tap listener is installed only if none exists, and forwards the position to
                // onGiftCardClick.
                if (binding?.carousel?.carouselListener == null) {
                    binding?.carousel?.carouselListener = object : CarouselListener {
                        override fun onClick(position: Int, carouselItem: CarouselItem) {
                            onGiftCardClick(position)
                        }
                    }
                }
            }

            // Kotlin's toString on a null receiver yields the text "null", so that text is what
            // setCardNumber gets when no user or number is stored.
            val userId = getStoredUser()?.telmeNiaCardNumber.toString()
            telmeniaCardFragmentBottomQuanomexWallet.run {
                setCardNumber(userId)
                setPoints("")
            }

            arguments?.let {
                voucherType = it.getInt("tag_voucher_type")
                voucherNumber = it.getString("tag_voucher_number", null)
                giftCardNumber = it.getString("tag_gift_card_number", null)
                buttonVariantType = it.getString("tag_button_variant_type")
                // buttonExpanded is assigned only when the key exists, so null means the caller
                // gave no state.
                if (requireArguments().containsKey("tag_button_expanded")) {
                    buttonExpanded = it.getBoolean("tag_button_expanded")
                }
            }
            shopSaveVouchers.clear()

            // voucher types 5 and 9 are reward vouchers
            val shopSavePredicate: (Voucher) -> Boolean = {
                it.voucherType != 5 &&
                    it.voucherType != 9
            }
            // The two predicates are exact complements, so every usable voucher lands in exactly
            // one of the two lists.
            val filteredShopSaveVouchers = getStoredVouchers().filter(shopSavePredicate)

            filteredShopSaveVouchers.forEach { voucher ->
                if (voucher.isVoucherUsable()) {
                    shopSaveVouchers.add(voucher)
                }
            }
            vouchersFragmentBottomQuanomexWallet.bindVouchers(shopSaveVouchers, lifecycle, requireActivity())

            val rewardPredicate: (Voucher) -> Boolean = {
                (it.voucherType == 5) || (it.voucherType == 9)
            }
            val filteredRewardSaveVouchers = getStoredVouchers().filter(rewardPredicate)

            filteredRewardSaveVouchers.forEach { voucher ->
                if (voucher.isVoucherUsable()) {
                    rewardVouchers.add(voucher)
                }
            }
            vouchersRewardFragmentBottomQuanomexWallet.bindVouchers(rewardVouchers, lifecycle, requireActivity())

            // The total label is written only when there is at least one voucher and the summed
            // voucherValue is non-zero; otherwise it keeps its layout text.
            if (shopSaveVouchers.size > 0) {
                var total = 0.0
                shopSaveVouchers.forEach { total += it.voucherValue }
                if (total != 0.0) {
                    labelFragmentBottomQuanomexWalletVouchersTotalPrice.text = DateUtils2.formatCurrencyAmount(total, null)
                }
            }
            // The plural string is used only for more than one voucher. Zero or one voucher gets
            // the _one string, with an empty count for zero.
            labelFragmentBottomQuanomexWalletVouchersCount.text = String.format(
                Locale.US,
                if (shopSaveVouchers.size > 1) {
                    getString(R.string.label_reward_show_and_save_voucher_count_wallet)
                } else {
                    getString(R.string.label_reward_show_and_save_voucher_count_wallet_one)
                },
                if (shopSaveVouchers.size > 0) {
                    shopSaveVouchers.size.toString()
                } else {
                    ""
                }
            )

            if (rewardVouchers.size > 0) {
                var total = 0.0
                rewardVouchers.forEach { total += it.voucherValue }
                if (total != 0.0) {
                    labelFragmentBottomQuanomexWalletRewardTotalPrice.text = DateUtils2.formatCurrencyAmount(total, null)
                }
            }
            labelFragmentBottomQuanomexWalletRewardCount.text = String.format(
                Locale.US,
                if (rewardVouchers.size > 1) {
                    getString(R.string.label_reward_vouchers_count_wallet)
                } else {
                    getString(R.string.label_reward_vouchers_count_wallet_one)
                },
                if (rewardVouchers.size > 0) {
                    rewardVouchers.size.toString()
                } else {
                    ""
                }
            )

            // Applies the same currency rules as updateGiftCardTotals, except that with no
            // positive sum the label keeps its layout text instead of being emptied.
            if (giftCards.size > 0) {
                var defaultCurrencySum = 0.0
                var euroSum = 0.0
                giftCards.forEach { card ->
                    when (card.currency) {
                        1 -> euroSum += card.value
                        0 -> defaultCurrencySum += card.value
                    }
                }
                val totalPrice = labelFragmentBottomQuanomexWalletGiftCardTotalPrice
                if (defaultCurrencySum > 0.0) {
                    if (euroSum > 0.0) {
                        val defaultCurrencyText = DateUtils2.formatCurrencyAmount(defaultCurrencySum, null)
                        val euroText = DateUtils2.formatCurrencyAmount(euroSum, 1)
                        if (defaultCurrencySum > euroSum) {
                            totalPrice.text = "$defaultCurrencyText + $euroText"
                        } else {
                            totalPrice.text = "$euroText + $defaultCurrencyText"
                        }
                    } else {
                        totalPrice.text = DateUtils2.formatCurrencyAmount(defaultCurrencySum, null)
                    }
                } else if (euroSum > 0.0) {
                    totalPrice.text = DateUtils2.formatCurrencyAmount(euroSum, 1)
                }
            }
            // Unlike updateGiftCardTotals, the _one string is used here for zero cards too, and
            // the count argument is then empty.
            labelFragmentBottomQuanomexWalletGiftCardCount.text = String.format(
                Locale.US,
                if (giftCards.size > 1) {
                    getString(R.string.label_gift_cards_count_wallet)
                } else {
                    getString(R.string.label_gift_cards_count_wallet_one)
                },
                if (giftCards.size > 0) {
                    giftCards.size.toString()
                } else {
                    ""
                }
            )

            // The value club card tab starts highlighted, matching the initial selectedSection,
            // with scaleX 1.03 and scaleY 1.08 as in selectSection.
            setScales(actionFragmentBottomQuanomexWalletTelmeniaCard, pressedScale, normalScale)

            if (arguments != null && requireArguments().containsKey("tag_is_cafe_sol_clicked")) {
                cafeSolClicked = true
            }
            // With tag_show_cafe_sol_first present, the stamp card is not drawn here.
            // updateCafeSolDrinks below runs in both cases.
            if (arguments != null && requireArguments().containsKey("tag_show_cafe_sol_first")) {
                showCafeSolFirst = true
            } else {
                updateStampCard(false)
            }
            updateCafeSolDrinks()

            if (arguments != null &&
                requireArguments().containsKey("tag_click_cafe_sol")
            ) {
                clickCafeSolOnOpen = true
                // A click 100 ms after the view is created selects the Cafe Sol tab and logs its
                // click event.
                Handler(Looper.getMainLooper()).postDelayed({ actionFragmentBottomQuanomexWalletCafeSol.performClick() }, 100)
            }

            // A true tag_cafe_sol_show_reedem_flow opens the redeem prompt at once, unless a
            // pending skip flag swallows it.
            val shownFromCafeDialog =
                arguments?.getBoolean("tag_cafe_sol_show_reedem_flow") ?: false
            if (shownFromCafeDialog) {
                showNfcSheet(true)
            }

            // Runs whether or not the redeem controls were shown above.
            updateFreeDrinkLabels()

            // Removal records the card, takes it out of the fragment's list and recomputes the
            // totals. Hiding the section is left to refreshGiftCards or updateEmptyState.
            giftCardsFragmentBottomQuanomexWallet.setOnRemoveClickListener { giftCard ->
                selectedGiftCard = giftCard
                giftCards.remove(giftCard)
                updateGiftCardTotals()
            }

            actionFragmentBottomQuanomexWalletGiftCards.setOnClickListener {
                selectSection(WalletSection.GIFT_CARDS)
            }

            actionFragmentBottomQuanomexWalletRewardVouchers.setOnClickListener {
                selectSection(WalletSection.REWARD_VOUCHERS)
            }

            actionFragmentBottomQuanomexWalletShopSaveVouchers.setOnClickListener {
                selectSection(WalletSection.SHOP_SAVE_VOUCHERS)
            }

            actionFragmentBottomQuanomexWalletTelmeniaCard.setOnClickListener {
                selectSection(WalletSection.VALUE_CLUB_CARD)
            }

            val googleButton = actionFragmentBottomQuanomexWalletGoogle
            // The Google Wallet request uses whichever section is selected when the button is
            // tapped.
            googleButton.setOnClickListener {
                walletViewModel.addToGoogleWallet(requireActivity(), selectedSection)
            }

            actionFragmentBottomQuanomexWalletCafeSol.setOnClickListener {
                selectSection(WalletSection.CAFE_SOL)
            }

            actionFragmentBottomQuanomexClose.setOnClickListener {
                dismiss()
            }

            // Redeem and tap-scan open the same NFC prompt, with the redeem title or the collect
            // title respectively.
            val redeemButton = btnFragmentBottomQuanomexWalletCafeSolRedeem
            redeemButton.setOnClickListener {
                showNfcSheet(true)
            }

            val tapScannerButton = btnFragmentBottomQuanomexWalletCafeSolTapScanner
            tapScannerButton.setOnClickListener {
                showNfcSheet(false)
            }

            val openMessageActivity: () -> Unit = {
                (activity as? CalvaFenActivity)?.openMessageActivity()
            }
            val cafeSolCard = telmeniaCardFragmentBottomQuanomexCafeSol
            // The message button opens the host's message screen, and nothing happens under any
            // other host.
            cafeSolCard.binding?.let { cardBinding ->
                cardBinding.messageButton.setOnClickListener { openMessageActivity() }
            }
            cafeSolCard.binding?.messageButton?.let { ViewHelper.applyPressEffect(it) }
            ViewHelper.applyPressEffect(googleButton, tapScannerButton, redeemButton)
        }

        // The Cafe Sol fetch runs 100 ms later, and only if the sheet is still added and the
        // created view is visible.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && view.visibility == View.VISIBLE) {
                (activity as? CalvaFenActivity)?.fetchClientCafeSol()
            }
        }, 100)
        // Runs after the lists are filled, because their sizes decide which rows show and the
        // height of the sheet.
        updateLayoutHeight()

        val event: AppEvent = AppEvent.quanomexBarcodeScreen
        InAppTrigger.triggerInApp(
            requireActivity(), event
        )

        val googleButton = binding.actionFragmentBottomQuanomexWalletGoogle
        if (this.view != null) {
            // The availability check runs in the view's lifecycle scope, so it is cancelled with
            // the view. Until it answers, the button keeps its layout enabled state.
            viewLifecycleOwner.lifecycleScope.launch {
                googleButton.isEnabled = walletViewModel.isGoogleWalletAvailable()
            }
        }

        // The background blur is applied only on API 31 (S) and later, where setRenderEffect
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val blur = BlurEffects.createBlurEffect(Shader.TileMode.CLAMP)
            binding.layoutFragmentBottomQuanomexWalletBg.setRenderEffect(blur)
        }
    }

    /** Hides the progress dialog the club home shows while a stamp or redeem call runs. */
    /** A tapped gift card in the carousel becomes the selected one, shown in the middle. */
    fun onGiftCardClick(position: Int) {
        // Does nothing without a binding or for a position outside the carousel's list.
        val cards = _binding?.giftCardsFragmentBottomQuanomexWallet ?: return
        if (position !in cards.giftCards.indices) return
        selectedGiftCard = cards.giftCards[position]
        cards.setSelectedItem(position)
    }

    /** Shows the gift-card section as the list now is: visible while cards remain, with its totals. */
    fun refreshGiftCards() {
        // Does nothing when no binding exists. The gift-card tab and carousel share one
        // visibility, which is GONE once the list is empty.
        val binding = _binding ?: return
        val visibility = if (giftCards.isNotEmpty()) View.VISIBLE else View.GONE
        binding.actionFragmentBottomQuanomexWalletGiftCards.visibility = visibility
        binding.giftCardsFragmentBottomQuanomexWallet.visibility = visibility
        updateGiftCardTotals()
    }

    /** After the last gift card went: the totals and the sheet's height follow the remaining sections. */
    fun updateEmptyState() {
        // Recomputes the totals, then the height, which shrinks by one row while no gift cards
        // remain.
        updateGiftCardTotals()
        updateLayoutHeight()
    }

    /**
     * Closes the host's progress dialog when the host is a BaseActivity.
     */
    fun hideLoader() {
        (activity as? BaseActivity)?.dismissProgressDialog()
    }

    /**
     * true shows the host's loading indicator, and false closes it through hideLoader.
     */
    fun setLoading(loading: Boolean) {
        if (loading) (activity as? BaseActivity)?.showLoading() else hideLoader()
    }

    fun hideNfcSheet() {
        // Dismissing also fires the prompt's own listener. The host flag is cleared here directly
        // as well, even when no prompt is open.
        nfcSheet?.dismiss()
        (activity as? CalvaFenActivity)?.awaitingNfcTag = false

    }

    /**
     * Every row is 45 high: 250 with reward vouchers or 205 without, minus 45 for each hidden shop
     * & save, gift-card or Cafe Sol row. With rewards and shop & save, no gift cards and Cafe Sol
     * shown: 250 − 45 = 205. With nothing: 205 − 45 − 45 − 45 = 70. Rows are only ever hidden
     * here; the Cafe Sol row is the only one set visible.
     */
    private fun updateLayoutHeight() {
        val binding = binding
        var height: Int
        if (rewardVouchers.size == 0) {
            binding.actionFragmentBottomQuanomexWalletRewardVouchers.visibility = View.GONE
            height = 205
        } else {
            height = 250
        }

        if (shopSaveVouchers.size == 0) {
            height -= 45
            binding.actionFragmentBottomQuanomexWalletShopSaveVouchers.visibility = View.GONE
        }

        if (giftCards.size == 0) {
            height -= 45
            binding.actionFragmentBottomQuanomexWalletGiftCards.visibility = View.GONE
        }

        val cafeSolAction = binding.actionFragmentBottomQuanomexWalletCafeSol
        // The Cafe Sol tab appears only inside CalvaFenActivity, with stamps allowed and NFC
        // available.
        if (requireActivity() is CalvaFenActivity && getAvailableClients().allowStamp == true) {
            if (NfcPermissions.isNfcAvailable(requireContext())) {
                cafeSolAction.visibility = View.VISIBLE
            } else {
                height -= 45
                cafeSolAction.visibility = View.GONE
            }
        } else {
            height -= 45
            cafeSolAction.visibility = View.GONE
        }

        // The number is passed through ActivityUtils.dp with the context before it is used as the
        // layout height.
        val finalHeight = ActivityUtils.dp(height, requireContext())

        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            finalHeight
        ).apply {
            // The bottom block fills the width and is anchored to the parent's bottom.
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        binding.layoutBottomQuanomexWalletBottom.layoutParams = layoutParams
    }


    /**
     * Records the section, scales the chosen tab to 1.03 × 1.08 and resets the other four to 1.0,
     * hides all five content views and shows the chosen one. The Google button is shown only for
     * gift cards and the value club card. The branch's label is then logged as the click action.
     */
    private fun selectSection(section: WalletSection) {
        selectedSection = section
        val baseScale = normalScale
        val highlightedScale = pressedScale
        val action = binding.run {
            val inactiveCards: List<View> =
                listOf(
                    actionFragmentBottomQuanomexWalletGiftCards,
                    actionFragmentBottomQuanomexWalletRewardVouchers,
                    actionFragmentBottomQuanomexWalletShopSaveVouchers,
                    actionFragmentBottomQuanomexWalletTelmeniaCard,
                    actionFragmentBottomQuanomexWalletCafeSol
                )
            val visibilityTargets: List<View> = listOf(
                giftCardsFragmentBottomQuanomexWallet,
                vouchersFragmentBottomQuanomexWallet,
                vouchersRewardFragmentBottomQuanomexWallet,
                telmeniaCardFragmentBottomQuanomexWallet,
                layoutTelmeniaCardFragmentBottomQuanomexCafeSol
            )
            val googleButton = actionFragmentBottomQuanomexWalletGoogle

            when (section) {
                WalletSection.GIFT_CARDS -> {
                    setScales(actionFragmentBottomQuanomexWalletGiftCards, highlightedScale, baseScale)
                    // filterNot compares each view with the chosen tab, so every tab except the
                    // chosen one is reset.
                    inactiveCards.filterNot { it == actionFragmentBottomQuanomexWalletGiftCards }
                        .forEach { setScales(it, 1.0F, null) }
                    visibilityTargets.forEach { it.visibility = View.GONE }
                    googleButton.visibility = View.VISIBLE
                    giftCardsFragmentBottomQuanomexWallet.visibility = View.VISIBLE
                    "gift card"
                }

                WalletSection.REWARD_VOUCHERS -> {
                    setScales(actionFragmentBottomQuanomexWalletRewardVouchers, highlightedScale, baseScale)
                    inactiveCards.filterNot { it == actionFragmentBottomQuanomexWalletRewardVouchers }
                        .forEach { setScales(it, 1.0F, null) }
                    visibilityTargets.forEach { it.visibility = View.GONE }
                    googleButton.visibility = View.GONE
                    vouchersRewardFragmentBottomQuanomexWallet.visibility = View.VISIBLE
                    "reward voucher"
                }

                WalletSection.SHOP_SAVE_VOUCHERS -> {
                    setScales(actionFragmentBottomQuanomexWalletShopSaveVouchers, highlightedScale, baseScale)
                    inactiveCards.filterNot { it == actionFragmentBottomQuanomexWalletShopSaveVouchers }
                        .forEach { setScales(it, 1.0F, null) }
                    visibilityTargets.forEach { it.visibility = View.GONE }
                    googleButton.visibility = View.GONE
                    vouchersFragmentBottomQuanomexWallet.visibility = View.VISIBLE
                    "shop & save voucher"
                }

                WalletSection.VALUE_CLUB_CARD -> {
                    setScales(actionFragmentBottomQuanomexWalletTelmeniaCard, highlightedScale, baseScale)
                    inactiveCards.filterNot { it == actionFragmentBottomQuanomexWalletTelmeniaCard }
                        .forEach { setScales(it, 1.0F, null) }
                    visibilityTargets.forEach { it.visibility = View.GONE }
                    googleButton.visibility = View.VISIBLE
                    telmeniaCardFragmentBottomQuanomexWallet.visibility = View.VISIBLE
                    "value club card"
                }

                WalletSection.CAFE_SOL -> {
                    val nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext())
                    // The dialog offering NFC settings appears only when the device has an adapter
                    // and it is off. A device with no adapter gets no dialog, and in both cases
                    // the tab still switches.
                    if (nfcAdapter != null && !nfcAdapter.isEnabled) {
                        DialogHelper.showCafeSolDialog(
                            requireActivity(),
                            null,
                            false,
                            getString(R.string.label_cafe_sol_nfc_disabled),
                            null,
                            getString(R.string.label_turn_on_nfc),
                            false,
                            true
                        ) {
                            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                            startActivity(intent)
                        }
                    }
                    setScales(actionFragmentBottomQuanomexWalletCafeSol, highlightedScale, baseScale)
                    inactiveCards.filterNot { it == actionFragmentBottomQuanomexWalletCafeSol }
                        .forEach { setScales(it, 1.0F, null) }
                    visibilityTargets.forEach { it.visibility = View.GONE }
                    googleButton.visibility = View.GONE
                    layoutTelmeniaCardFragmentBottomQuanomexCafeSol.visibility = View.VISIBLE
                    "Cafe Sol"
                }
            }
        }
        trackBarcodeClick(action)
    }

    companion object {
        /**
         * A highlighted tab gets scaleX pressedScale and scaleY normalScale.
         */
        private const val pressedScale = 1.03F
        private const val normalScale = 1.08F

        /**
         * Sends one "Till Barcodes (clicks)" event whose Action is the section label.
         */
        fun trackBarcodeClick(action: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Till Barcodes (clicks)", hashMapOf("Action" to action)))
        }

        /**
         * A null Y falls back to 1.0, so setScales(view, 1.0F, null) returns a tab to its natural
         * size.
         */
        fun setScales(view: View, scaleX: Float, scaleY: Float?) {
            view.apply {
                this.scaleX = scaleX
                this.scaleY = scaleY ?: 1.0F
            }
        }
    }
}

/*
 * Builds the club wallet screen as one RecyclerView list of mixed rows: a totals header, vouchers,
 * gift cards, café stamp information, a carousel and a footer. onCreateView binds the views by
 * hand. onViewCreated sets up the list, tabs, live data observers and adapter callbacks, then
 * calls refreshWallet, which rebuilds every row from UserStorage and preferences. refreshWallet
 * records where the voucher and gift card sections end, so scrollToSelectedSection can turn a
 * section number into a list position. Offers come from the shared WalletViewModel, which either
 * republishes a result still inside its validity window or starts at most one fetch at a time.
 */
package app.quanomex.ui

import adapters.WalletAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings as ChildViews
import app.ui.giftcard.GiftCardBottomSheet
import callbacks.CallbackDispatcher
import app.cart.CartRecyclerScrollListener
import com.quanomex.valueclubcard.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import app.util.ViewUtils as ApiConfig
import app.forms.DateUtils2
import app.dispatch.ActionDispatcher
import eu.garlatra.customer.domain.models.QuanomexCafeSolBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolCarousel
import eu.garlatra.customer.domain.models.QuanomexCafeSolHeader
import eu.garlatra.customer.domain.models.QuanomexCafeSolInfoBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolPromotionalBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolRedeemButton
import eu.garlatra.customer.domain.models.QuanomexCafeSolTitle
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexGiftCardWalletFooter
import eu.garlatra.customer.domain.models.QuanomexVoucherHistoryButton
import eu.garlatra.customer.domain.models.QuanomexWalletFooter
import eu.garlatra.customer.domain.models.QuanomexWalletGiftCardsSection
import eu.garlatra.customer.domain.models.QuanomexWalletHeader
import eu.garlatra.customer.domain.models.QuanomexWalletVouchersSection
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.ImagesResponse
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomAlertView
import app.common.AppEvent
import giftcard.GiftCardDeleteCallback
import handlers.WalletClickHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppPreferences
import app.session.InAppTrigger
import app.callbacks5.UserStorage
import util.ActivityUtils
import com.quanomex.valueclubcard.databinding.FragmentQuanomexWalletBinding
import base.BaseFragment
import items.WalletItem
import java.util.ArrayList

class WalletFragment : BaseFragment() {

    companion object {
        /**
         * Logs one analytics event under a fixed name, with screenName as the Action parameter and
         * value, which may be null, as the Voucher type parameter.
         */
        fun trackWalletClick(screenName: String, value: String?) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    name = "Wallet (clicks)",
                    params = mapOf(
                        "Action" to screenName,
                        "Voucher type" to value
                    )
                )
            )
        }
    }

    /**
     * Holds the hand-built view binding. It is set in onCreateView and read with !! by
     * onViewCreated and refreshWallet, so those must only run while the view exists.
     */
    var binding: FragmentQuanomexWalletBinding? = null
    /**
     * Stays null for users without a card, because onViewCreated creates the adapter only in that
     * branch. Later accesses use ?., so they are skipped in that case.
     */
    var walletAdapter: WalletAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Backing list of the adapter's rows. refreshWallet clears and refills it in place, so the
     * adapter keeps seeing the same instance.
     */
    val walletItems = ArrayList<Any>()
    /**
     * Scratch lists that are filled from UserStorage on each refresh and then copied into
     * walletItems. Both are cleared at the start of refreshWallet, so entries never pile up across
     * refreshes.
     */
    val giftCardItems = ArrayList<Any>()
    val voucherItems = ArrayList<Any>()

    /**
     * The view model belongs to the parent fragment (the host activity when the wallet is a tab of
     * the club home), so its offer cache outlives this fragment's view.
     */
    private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner = { parentFragment ?: requireActivity() }
    val walletViewModel: WalletViewModel by viewModels(
        ownerProducer = ownerProducer
    )

    /**
     * Section to scroll to. scrollToSelectedSection maps 0 and 1 to themselves, 2 to
     * voucherSectionEnd, 3 to giftCardSectionEnd and any other value to 0.
     */
    var selectedSection: Int = 0
    var anchorPosition: Int = 0
    /**
     * List index just past the voucher rows, set by refreshWallet. With saved totals and three
     * vouchers, the header, section row, three vouchers and history button give 6.
     */
    var voucherSectionEnd: Int = 0
    /**
     * List index just past the gift card footer. Continuing the example with two gift cards, the
     * section row, two cards and the footer add 4, giving 10.
     */
    var giftCardSectionEnd: Int = 0
    var scrollPending: Boolean = false
    var firstLoad: Boolean = true
    var giftCardBannerUrl: String? = null
    /**
     * One carousel object, created with an empty list and appended on every refresh, so each
     * rebuilt list holds this same instance.
     */
    val cafeSolCarousel = QuanomexCafeSolCarousel(ArrayList())

    val recyclerScrollListener = CartRecyclerScrollListener(this, 2)
    val tabListener = TabListener(this, 0)
    /**
     * Three observers of one class, told apart by the number argument. onViewCreated attaches them
     * to the wallet, offers and banners live data respectively.
     */
    val walletObserver = StatusObserver(this, 0)
    val offersObserver = StatusObserver(this, 1)
    val bannersObserver = StatusObserver(this, 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container. The root must be a SwipeRefreshLayout, or
        // the cast below throws.
        val view = inflater.inflate(R.layout.fragment_quanomex_wallet, container, false)
        // Bind the layout's views, reporting the first required view that is missing
        var missingId = R.id.alert_fragment_quanomex_wallet
        val alertView = ChildViews.findChildViewById(view, R.id.alert_fragment_quanomex_wallet) as CustomAlertView?
        if (alertView != null) {
            missingId = R.id.cafeSolContainer
            if ((ChildViews.findChildViewById(view, R.id.cafeSolContainer) as FrameLayout?) != null) {
                missingId = R.id.content_container
                if ((ChildViews.findChildViewById(view, R.id.content_container) as FrameLayout?) != null) {
                    missingId = R.id.label_fragment_quanomex_wallet_not_authorised
                    if ((ChildViews.findChildViewById(view, R.id.label_fragment_quanomex_wallet_not_authorised) as TextView?) != null) {
                        missingId = R.id.layout_fragment_quanomex_wallet_not_authorised
                        val notAuthorisedLayout = ChildViews.findChildViewById(
                            view,
                            R.id.layout_fragment_quanomex_wallet_not_authorised
                        ) as RelativeLayout?
                        if (notAuthorisedLayout != null) {
                            missingId = R.id.recycler_fragment_quanomex_wallet
                            val recyclerView = ChildViews.findChildViewById(view, R.id.recycler_fragment_quanomex_wallet) as RecyclerView?
                            if (recyclerView != null) {
                                val swipeRefreshLayout = view as SwipeRefreshLayout
                                val tabLayout = ChildViews.findChildViewById(view, R.id.tab_layout_fragment_quanomex_wallet) as TabLayout?
                                if (tabLayout != null) {
                                    binding = FragmentQuanomexWalletBinding(
                                        swipeRefreshLayout,
                                        alertView,
                                        notAuthorisedLayout,
                                        recyclerView,
                                        tabLayout
                                    )
                                    return swipeRefreshLayout
                                }
                                // Reached only when the tab layout lookup failed. That is why this
                                // ID is set after the check rather than before it, as the others
                                // are.
                                missingId = R.id.tab_layout_fragment_quanomex_wallet
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Fails view creation outright instead of returning a partly bound layout.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Events arrive on the main thread, and only between onStart and onStop, while the fragment is
     * registered. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "tag_voucher_update" && binding != null) {
            // Guards against a view that is still bound while the fragment is detaching, since
            // refreshWallet reads string resources and that needs an attached context.
            if (isAdded && context != null) {
                refreshWallet(null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister call in onStop, so the bus does not hold the fragment while
        // it is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only card holders get the list. Other users see the not-authorised layout, with
        // pull-to-refresh disabled.
        if (UserStorage.hasTelmeNiaCard()) {
            val gson = Gson()
            val json = AppPreferences.preferences?.getString("tag_images_json_data", null)
            // Gson returns null for a null JSON string. With no saved images, the banner URL
            // therefore stays null and the gift card section is built without a banner.
            val imagesResponse = gson.fromJson(json, ImagesResponse::class.java)
            giftCardBannerUrl = imagesResponse?.giftCardBanner

            // Not null here, because onCreateView either set the binding or threw.
            val screenBinding = binding!!
            layoutManager = LinearLayoutManager(baseActivity())
            val recyclerView = screenBinding.recyclerFragmentQuanomexWallet as RecyclerView
            recyclerView.layoutManager = layoutManager
            (screenBinding.root as SwipeRefreshLayout).isEnabled = true
            recyclerView.setHasFixedSize(true)

            // The adapter keeps this very list, which refreshWallet rebuilds in place; every row
            // added to it is a WalletItem.
            walletAdapter = WalletAdapter(walletItems as ArrayList<WalletItem>, baseActivity())
            recyclerView.adapter = walletAdapter

            // Kept in a field so scrollToSelectedSection can reuse it as the smooth scroller,
            // retargeting it before each scroll.
            scrollListener = ImageClickListener(baseActivity(), 0)
            recyclerView.addOnScrollListener(recyclerScrollListener)

            (screenBinding.tabLayoutFragmentQuanomexWallet as TabLayout).apply {
                addTab(newTab().setText(getString(R.string.label_tab_telmenia)))
                addTab(newTab().setText(getString(R.string.label_tab_vouchers)))
                addTab(newTab().setText(getString(R.string.label_tab_gift_cards)))
                addTab(newTab().setText(getString(R.string.label_cafe_sol)))
                // Added after the four tabs, so selecting the first tab while it is being added is
                // not reported to this listener.
                addOnTabSelectedListener(tabListener)
            }

            // First fill of the list. It runs after the adapter and layout manager exist, because
            // refreshWallet notifies the adapter and may post a scroll.
            refreshWallet(null)
            InAppTrigger.triggerInApp(baseActivity(), AppEvent.quanomexWallet)
        } else {
            val screenBinding = binding!!
            (screenBinding.layoutFragmentQuanomexWalletNotAuthorised as RelativeLayout).visibility = View.VISIBLE
            (screenBinding.recyclerFragmentQuanomexWallet as RecyclerView).visibility = View.GONE
            (screenBinding.root as SwipeRefreshLayout).isEnabled = false
        }

        // Observe the view model's offers, banners and wallet live data.
        walletViewModel.offersLiveData.observe(viewLifecycleOwner, offersObserver)
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed,
        // while the view model owned by the parent survives. They are registered in both branches,
        // including for users without a card.
        walletViewModel.bannersLiveData.observe(viewLifecycleOwner, bannersObserver)
        walletViewModel.walletLiveData.observe(viewLifecycleOwner, walletObserver)

        // Wire adapter callbacks
        walletAdapter?.viewModel = WalletClickHandler(this, 7)
        // These handlers are set only when the adapter exists, so for users without a card the
        // three calls do nothing.
        walletAdapter?.walletState = ActionDispatcher(this, 14)
        walletAdapter?.cardRouter = GiftCardDeleteCallback(this, 4)

        (binding!!.root as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(this, 6))

        // Show the gift card bottom sheet only once, and only for value club users
        // (flag persisted in SharedPreferences).
        val prefs = AppPreferences.preferences
        // The flag is stored as the string "true". Any other stored value, or no value, lets the
        // sheet show. It is saved with apply, so the write is asynchronous.
        if (prefs?.getString("has_seen_bottom_sheet", null) != "true" && UserStorage.hasTelmeNiaCard()) {
            GiftCardBottomSheet().show(parentFragmentManager, "GiftCardBottomSheet")
            prefs?.edit()?.apply {
                putString("has_seen_bottom_sheet", "true")
                apply()
            }
        }
    }

    /**
     * Rebuilds the whole list from stored user data, then publishes or fetches the offers. code is
     * optional, and only the value 12007 is checked: it keeps the alert visible while online.
     */
    fun refreshWallet(code: Int?) {
        (binding!!.root as SwipeRefreshLayout).isRefreshing = false
        walletItems.clear()
        voucherItems.clear()
        giftCardItems.clear()
        (binding!!.alertFragmentQuanomexWallet as CustomAlertView).setMessage(getString(R.string.internet_connection_unavailable), true)

        // The alert shows when offline or when code is 12007, and is hidden otherwise. Its text is
        // always reset to the no-connection message first.
        if (!ActivityUtils.isNetworkAvailable(baseActivity())) {
            (binding!!.alertFragmentQuanomexWallet as CustomAlertView).visibility = View.VISIBLE
        } else if (code == 12007) {
            (binding!!.alertFragmentQuanomexWallet as CustomAlertView).visibility = View.VISIBLE
        } else {
            (binding!!.alertFragmentQuanomexWallet as CustomAlertView).visibility = View.GONE
        }

        val giftCards = UserStorage.getUserGiftCards()
        val vouchers = UserStorage.getValidUserVouchers()
        // Gson gives null when no totals are saved. In that case the header row and any voucher
        // section row carrying a total are left out.
        val quanomexCardsTotalValues = Gson().fromJson(
            AppPreferences.preferences?.getString("tag_user_card_total_values", null),
            QuanomexCardsTotalValues::class.java
        )

        if (giftCards != null) {
            giftCardItems.addAll(giftCards)
        }
        voucherItems.addAll(vouchers)

        if (quanomexCardsTotalValues != null) {
            walletItems.add(
                QuanomexWalletHeader(
                    totalPoints = quanomexCardsTotalValues.valuePoints,
                    privilegeCard = quanomexCardsTotalValues.privilegeCard,
                    cardBalance = quanomexCardsTotalValues.cardBalance
                )
            )
        }

        // With no vouchers, a section row with a total of 0.0 is still added, without a history
        // button. The adapter flag is false in this case and true when vouchers exist.
        if (voucherItems.size == 0) {
            walletAdapter?.hideVoucherSection = false
            walletItems.add(QuanomexWalletVouchersSection(totalAmount = 0.0))
        } else {
            walletAdapter?.hideVoucherSection = true
            // With vouchers but no saved totals, the vouchers and the history button are added
            // with no section row above them.
            if (quanomexCardsTotalValues != null) {
                walletItems.add(QuanomexWalletVouchersSection(totalAmount = quanomexCardsTotalValues.totalAmountVoucher))
            }
            walletItems.addAll(voucherItems)
            walletItems.add(QuanomexVoucherHistoryButton())
        }

        // Taken after the voucher rows, so it points at the gift card section row.
        voucherSectionEnd = walletItems.size

        val giftCardBalance = UserStorage.getGiftCardBalanceEuro()

        // Sum the values of the euro gift cards
        var cardsTotal = 0.0
        // Reads the gift cards again instead of reusing giftCardItems. Only cards whose currency
        // equals 1 are summed: two such cards of 10.0 and 15.0 plus one other card give 25.0.
        val userGiftCards = UserStorage.getUserGiftCards()
        if (userGiftCards != null && userGiftCards.size > 0) {
            for (item in userGiftCards) {
                val card = item as GiftCard
                if (card.currency == 1) {
                    cardsTotal += card.value
                }
            }
        }

        // The banner URL is passed only when there are no gift cards, so only an empty section can
        // show it.
        val giftCardsBanner: String? = if (giftCardItems.isEmpty()) giftCardBannerUrl else null
        walletItems.add(QuanomexWalletGiftCardsSection(giftCardBalance, cardsTotal, giftCardsBanner))
        if (giftCardItems.size != 0) {
            walletItems.addAll(giftCardItems)
        }
        walletItems.add(QuanomexGiftCardWalletFooter())

        giftCardSectionEnd = walletItems.size

        walletItems.add(QuanomexCafeSolHeader(getString(R.string.label_cafe_sol)))
        val availableFreeDrinks = UserStorage.getAvailableFreeDrinks()
        // With free drinks available, a count of 1 gets the singular text, and any other count
        // inserts the completed stamp card count. With none available, 0 stickers to the next
        // reward gives the eight-stamp text, 1 gives the single-stamp text, and any other number
        // is inserted into the text.
        val walletSectionText: String = when {
            availableFreeDrinks != 0 -> {
                if (availableFreeDrinks != 1) {
                    getString(R.string.label_you_have_x_free_drinks, UserStorage.getCompletedStampCards().toString())
                } else {
                    getString(R.string.label_you_have_1_free_drink)
                }
            }
            else -> {
                val stickersToNextReward = UserStorage.getStickersToNextReward()
                if (stickersToNextReward == 0) {
                    getString(R.string.label_collect_8_stamps_with_digits)
                } else if (stickersToNextReward != 1) {
                    getString(R.string.label_collect_stamps_with_digits, UserStorage.getStickersToNextReward().toString())
                } else {
                    getString(R.string.label_collect_one_stamp_with_digits)
                }
            }
        }

        walletItems.add(QuanomexCafeSolInfoBanner(walletSectionText))

        // The free drink rows and the redeem button appear only when at least one stamp card is
        // completed.
        if (UserStorage.getCompletedStampCards() > 0) {
            val availableDrinks = UserStorage.getCompletedStampCards()
            val heading = resources.getQuantityString(R.plurals.label_available_free_drinks, availableDrinks, availableDrinks)
            walletItems.add(QuanomexCafeSolTitle(heading))
            val dateString = UserStorage.getFirstFreeDrinkExpiryDate()
            if (dateString != null) {
                // When there are no expiring drinks, the count is 0, and that 0 chooses the plural
                // form.
                val freeDrinksCount = UserStorage.getFreeExpirationDrinks()?.size ?: 0
                val description = resources.getQuantityString(R.plurals.label_free_promotional_hot_drinks, freeDrinksCount, freeDrinksCount)
                val expirationDate = DateUtils2.formatValidUntil(dateString)
                walletItems.add(QuanomexCafeSolPromotionalBanner(description, expirationDate))
            }
            if (UserStorage.getAvailableFreeDrinks() > 0) {
                // Shows the scanned count modulo 8, so 19 scanned stickers show as 3 stamps.
                walletItems.add(QuanomexCafeSolBanner(freeDrinksCount = UserStorage.getAvailableFreeDrinks(), expirationInfo = null, stamps = UserStorage.getScannedStickersCount() % 8))
            }

            val routerData = getString(R.string.label_redeem_one_drink)

            walletItems.add(QuanomexCafeSolRedeemButton(text = routerData))
        }

        walletItems.add(cafeSolCarousel)

        walletItems.add(QuanomexWalletFooter())

        // Signals a full data set change, because the whole list was replaced.
        walletAdapter?.notifyDataSetChanged()

        // Runs after the list is filled, so the section end indices that a posted scroll relies on
        // are current.
        scrollToDeepLinkSection()

        // Publish the cached offers while they are still fresh, otherwise start a
        // single fetch whose result is published through the wallet live data.
        val viewModel = walletViewModel
        val currentTimeMillis = System.currentTimeMillis()
        val cachedOffers = viewModel.cachedOffers
        // Example: a fetch at 1,000,000 ms and a refresh at 1,200,000 ms give an age of 200,000
        // ms. That is under the 300,000 ms window, so the cache is republished without a request.
        if (cachedOffers != null && currentTimeMillis - viewModel.lastFetchTime < viewModel.cacheValidityMs) {
            viewModel.walletLiveData.value = cachedOffers
        } else if (!viewModel.loadingInProgress) {
            viewModel.loadingInProgress = true
            // Builds the request address from the configured host.
            val url = "https://" + ApiConfig.host + "json/groceryOffers.json"
            // The time taken before the request becomes lastFetchTime, so cache age counts from
            // the start of the fetch.
            viewModel.quanomexPromoBannersUseCase.fetchJson(url, OffersLoadCallback(viewModel, currentTimeMillis))
        }
    }

    /**
     * Called when the club data has been reloaded: rebuilds the list from the new data and tints the
     * section tabs with the header colour; null keeps the layout's own colour.
     */
    fun updateTopHeaderForBackground(headerColor: Int?) {
        // Tints the tabs only when a colour is given; the rebuild runs either way.
        if (headerColor != null) binding?.tabLayoutFragmentQuanomexWallet?.setBackgroundColor(headerColor)
        refreshWallet(null)
    }

    var scrollListener: ImageClickListener? = null

    fun scrollToDeepLinkSection() {
        // Assumes the host is a CalvaFenActivity; the casts throw otherwise. currentTabSource is
        // reset below so a deep link scrolls only once.
        if (activity != null) {
            // Reads the tab name left by the activity. Only "Voucher" and "Gift Card" post a
            // scroll task.
            val currentTab = (baseActivity() as CalvaFenActivity).currentTabSource

            if (currentTab == "Voucher") {
                // The 20 ms delay makes the task run on a later main-thread pass, after the
                // current refresh has returned.
                Handler(Looper.getMainLooper()).postDelayed(FragmentTask(this, 0), 20L)
            } else if (currentTab == "Gift Card") {
                Handler(Looper.getMainLooper()).postDelayed(FragmentTask(this, 1), 20L)
            }

            (baseActivity() as CalvaFenActivity).currentTabSource = "None"
        }
    }

    /**
     * Drives a smooth scroll to the section in selectedSection, using the shared scroller created
     * in onViewCreated.
     */
    fun scrollToSelectedSection() {
        // Sets the pending flag and clears firstLoad before scrolling. A task posted 800 ms later
        // follows the scroll.
        scrollPending = true
        firstLoad = false
        val position = when (selectedSection) {
            0 -> 0
            1 -> 1
            2 -> voucherSectionEnd
            3 -> giftCardSectionEnd
            else -> 0
        }
        // Retargets the shared scroller. With the example counts above, section 3 scrolls to
        // position 10.
        scrollListener?.targetPosition = position
        layoutManager?.startSmoothScroll(scrollListener)

        Handler(Looper.getMainLooper()).postDelayed(FragmentTask(this, 3), 800L)
    }
}

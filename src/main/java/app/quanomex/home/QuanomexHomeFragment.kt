/*
 * Builds the signed-in home screen. It binds the layout's views by hand, then assembles an ordered
 * list of home cards from stored preference JSON, UserStorage and fields such as userStars,
 * giftCardBanner and categoryProducts, and shows them through a MainAdapter. onViewCreated must
 * run first: it creates the adapter over items, registers the view-model observers and click and
 * refresh callbacks, and sets the push alias and notification permission, then calls
 * refreshHomeItems and viewModel.load. Each refresh rebuilds cardItems from scratch, copies it
 * into items and updates the connection and login-verification alerts. An EventBus subscription,
 * live only between onStart and onStop, triggers the same rebuild.
 */
package app.quanomex.home

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.dispatch.ActionDispatcher
import adapters.MainAdapter
import items.HomeItem
import analytics.AnalyticsManager
import analytics.LogEvent
import app.prefs.AppPreferences
import app.dialogs.CafeSolBottomSheetFragment
import util.ActivityUtils
import app.common.AppEvent
import app.constants.InputMethodType
import com.quanomex.valueclubcard.databinding.FragmentQuanomexHomeAuthorisedBinding
import com.quanomex.valueclubcard.databinding.ItemOrderInfoSmallBinding
import app.dialogs.QuanomexHomeDialogBuilder
import app.quanomex.filter.FilterFragment
import app.more.MoreFragment
import fragments.BaseActivityFragment
import app.offers.OffersFragment
import app.shopnow.ShopNowFragment
import app.expiry.ExpiryDateUtils
import app.session.InAppTrigger
import app.session.NfcPermissions
import enums.ExpiryRange
import app.models.LoginUpdatePhase
import app.promotions.PromotionClickHandler
import app.result.ActivityResultHandler
import app.callbacks5.UserStorage
import com.amplitude.android.events.Identify
import app.holder.UserUseCase
import app.auth.TaggedDelegate
import androidx.activity.result.ActivityResult
import app.di2.AppViewModelFactory
import app.forms.DateUtils2
import app.forms.AppUtils
import com.melrerel.Melrerel
import com.melrerel.RequestStatus
import com.quanomex.valueclubcard.R
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.Dexter
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.BeInspiredCarousel
import eu.garlatra.customer.domain.models.QuanomexCafeSolInfoBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolPromotionalBanner
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexHomeAddAddress
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexHomePageFooter
import eu.garlatra.customer.domain.models.QuanomexHomeProductsCategory
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.QuanomexHomeVouchersHorizontal
import eu.garlatra.customer.domain.models.QuanomexHomeWelcomeVoucher
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCardCompetitionBanner
import eu.garlatra.customer.domain.models.LiveOrderItem
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.SeasonalCompetitionHome
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.customviews.CustomAlertView
import eu.garlatra.customer.views.customviews.CustomOrderTracker
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuanomexHomeFragment : BaseActivityFragment() {
    /**
     * Set only by onCreateView once every child view is found. Most methods dereference it with
     * !!, so calling them while it is null throws; isViewAvailable checks it first.
     */
    var binding : FragmentQuanomexHomeAuthorisedBinding? = null
    val viewModel: QuanomexHomeViewModel by viewModels()
    var adapter: MainAdapter? = null
    /**
     * The list handed to MainAdapter in onViewCreated, cast unchecked to ArrayList<HomeItem>, so
     * each element added must really be a HomeItem. refreshHomeItems clears and refills it; it is
     * never reassigned.
     */
    val items = ArrayList<Any>()
    /**
     * Scratch list for refreshHomeItems. It is cleared at the start of every refresh and copied
     * into items at the end, so it holds nothing between refreshes that items does not also hold.
     */
    val cardItems = ArrayList<Any>()
    var pendingStateValue = ""
    var pendingStatusValue = ""

    /**
     * Latches the forced ID-verification screen, so it opens at most once for this fragment
     * instance however often the alert is updated.
     */
    var forceUpdateShown = false

    /**
     * Once the promotional-drink sheet has been shown, later refreshes skip the whole check, even
     * if a newer drink id appears.
     */
    var promotionalDrinkShown = false

    var amplitudeDetails: AmplitudeDetails? = null

    var selectedProduct: Product? = null

    /**
     * Registered in onViewCreated with an ActivityResultHandler built from this fragment and 5.
     */
    var startActivityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Assigned in onViewCreated before anything else. trackAgeGroup calls it, so running
     * trackAgeGroup earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mUserDeviceManager: ActionDispatcher
    /**
     * When non-null it becomes a home card, placed after the gift-card banner. It also backs
     * competitionInfo.
     */
    var userStars: GetUserStarsResponse? = null

    /** The competition banner's info text (from the stars answer), for the competition sheet. */
    val competitionInfo: String?
        get() = userStars?.competitionBannerInfo
    /**
     * When non-null it is added as a card ahead of userStars and after the card totals.
     */
    var giftCardBanner: GiftCardCompetitionBanner? = null
    /** Info text of the user's stars, kept from the last stars response. */
    var starsInfo: String = ""
    /**
     * Shown as a category row only when it is non-empty and the stored user has a branchID.
     */
    val categoryProducts = ArrayList<Product>()


    /**
     * Each lookup first stores its id in missingId or trackerMissingId and then nests the next
     * lookup inside a non-null check. The first null lookup therefore falls through to a throw
     * that names that id. The root must be a SwipeRefreshLayout and the tracker item a
     * LinearLayout, or the casts throw ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_quanomex_home_authorised, container, false)

        // Looks up every required child view; a missing one fails with its resource name
        var missingId = R.id.action_fragment_quanomex_home_authorised_view_my_orders
        val viewMyOrdersButton = ViewBindings.findChildViewById<Button>(view, missingId)
        if (viewMyOrdersButton != null) {
            missingId = R.id.alert_fragment_quanomex_home_authorised
            val contentView = ViewBindings.findChildViewById<CustomAlertView>(view, missingId)
            if (contentView != null) {
                missingId = R.id.alert_fragment_quanomex_home_authorised_id_merge
                val secondaryView = ViewBindings.findChildViewById<CustomAlertView>(view, missingId)
                if (secondaryView != null) {
                    missingId = R.id.item_fragment_quanomex_home_authorised_order_tracker
                    val pendingStateInfo = ViewBindings.findChildViewById<View>(view, missingId)
                    if (pendingStateInfo != null) {
                        // This separate id holder is used because these five ids are searched
                        // inside the tracker item, not the root view, and the throw for them
                        // resolves the name through that item's resources.
                        var trackerMissingId = R.id.action_item_order_small_primary
                        val primaryButton = ViewBindings.findChildViewById<Button>(pendingStateInfo, trackerMissingId)
                        if (primaryButton != null) {
                            trackerMissingId = R.id.action_item_order_small_secondary
                            val secondaryButton = ViewBindings.findChildViewById<Button>(pendingStateInfo, trackerMissingId)
                            if (secondaryButton != null) {
                                trackerMissingId = R.id.action_item_order_small_view_receipt
                                val viewReceipt = ViewBindings.findChildViewById<TextView>(pendingStateInfo, trackerMissingId)
                                if (viewReceipt != null) {
                                    trackerMissingId = R.id.custom_item_order_info_small_tracker
                                    val tracker = ViewBindings.findChildViewById<CustomOrderTracker>(pendingStateInfo, trackerMissingId)
                                    if (tracker != null) {
                                        trackerMissingId = R.id.space_item_order_info_small_buttons
                                        val buttonsSpace = ViewBindings.findChildViewById<View>(pendingStateInfo, trackerMissingId)
                                        if (buttonsSpace != null) {
                                            // The small order-info binding is built from the
                                            // tracker item's own children, then nested into the
                                            // fragment binding below.
                                            val orderInfoBarView = ItemOrderInfoSmallBinding(
                                                    pendingStateInfo as LinearLayout,
                                                    primaryButton,
                                                    secondaryButton,
                                                    viewReceipt,
                                                    tracker,
                                                    buttonsSpace
                                            )
                                            missingId = R.id.label_fragment_quanomex_home_authorised_you_have_active_orders
                                            val errorView = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (errorView != null) {
                                                missingId = R.id.layout_fragment_quanomex_home_authorised_order_tracker_multiply
                                                val dynamicContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                                                if (dynamicContainer != null) {
                                                    missingId = R.id.recycler_fragment_quanomex_home_authorised
                                                    val checkboxView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                                                    if (checkboxView != null) {
                                                        // The inflated root is the swipe layout itself, so
                                                        // the binding's root and the returned view are the
                                                        // same object.
                                                        val footerView = view as SwipeRefreshLayout
                                                        binding = FragmentQuanomexHomeAuthorisedBinding(
                                                                footerView,
                                                                viewMyOrdersButton,
                                                                contentView,
                                                                secondaryView,
                                                                orderInfoBarView,
                                                                errorView,
                                                                dynamicContainer,
                                                                checkboxView
                                                        )
                                                        return footerView
                                                    }
                                                }
                                            }
                                            // Reached when the active-orders label, the
                                            // multiple-tracker container or the recycler is
                                            // missing; missingId holds the id of whichever lookup
                                            // failed.
                                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when any of the five lookups inside the tracker item fails.
                        throw NullPointerException("Missing required view with ID: " + pendingStateInfo.resources.getResourceName(trackerMissingId))
                    }
                }
            }
        }
        // Reached when one of the first four root-level lookups fails, including the tracker item
        // itself.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Delivered on the main thread while the fragment is registered (onStart to onStop). Only the
     * exact string "tag_voucher_update" causes a rebuild; every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "tag_voucher_update") {
            refreshHomeItems(null)
        }

    }

    /**
     * error is forwarded to updateConnectionAlert, and null means no request error. The order of
     * add calls below is the on-screen order of cards, and the footer always comes last. The swipe
     * spinner is stopped first, so a refresh triggered by a swipe ends here.
     */
    fun refreshHomeItems(error: Int?) {
        binding!!.root.isRefreshing = false

        updateConnectionAlert(error)

        // tempList is the same object as cardItems, so clearing it empties cardItems; items is
        // only touched at the end.
        val tempList = cardItems
        tempList.clear()

        val gson = Gson()
        // Gson returns null for a null JSON string, so when the preference is missing the totals
        // card is skipped, and so is each later card parsed the same way.
        val data = AppPreferences.preferences?.getString("tag_user_card_total_values", null)
        val cardTotalValues = gson.fromJson<QuanomexCardsTotalValues>(data, QuanomexCardsTotalValues::class.java)
        if (cardTotalValues != null) {
            tempList.add(cardTotalValues)
            val dataTempUser = AppPreferences.preferences?.getString("tag_user_card_total_values", null)
            val cardTotalValuesTempUser = gson.fromJson<QuanomexCardsTotalValues>(dataTempUser, QuanomexCardsTotalValues::class.java)
            if (cardTotalValuesTempUser != null && cardTotalValuesTempUser.welcomeVoucherReceived == false) {
            }
        }

        if(giftCardBanner != null) {
            tempList.add(giftCardBanner!!)
        }

        if (userStars != null) {
            tempList.add(userStars!!)
        }

        var welcomeVoucher: QuanomexHomeWelcomeVoucher? = null
        val newdata = AppPreferences.preferences?.getString("tag_user_card_total_values", null)
        val cardTotalValues1 = gson.fromJson<QuanomexCardsTotalValues>(newdata, QuanomexCardsTotalValues::class.java)
        // The comparison with false means a missing welcomeVoucherReceived value (null) does not
        // produce the welcome voucher; only an explicit false does.
        if (cardTotalValues1 != null && cardTotalValues1.welcomeVoucherReceived == false) {
            welcomeVoucher = QuanomexHomeWelcomeVoucher(getString(R.string.welcome_voucher_worth), getString(R.string.welcome_voucher_spend))
        }

        val vouchers = UserStorage.getValidUserVouchers()

        // First pass keeps vouchers in the TODAY or TOMORROW range, and WITHIN_WEEK ones only when
        // daysBetweenToday is at most 2. The survivors are sorted by expiry date, earliest first.
        val filteredVouchers = vouchers.filter { voucher ->
            when (ExpiryDateUtils.daysUntilExpiry(voucher.localDateExpire)) {
                ExpiryRange.TODAY, ExpiryRange.TOMORROW -> true
                ExpiryRange.WITHIN_WEEK -> ExpiryDateUtils.daysBetweenToday(voucher.localDateExpire) <= 2
                else -> false
            }
        }.sortedBy { voucher ->
            voucher.localDateExpire
        }

        // Second pass keeps only vouchers whose expiry is 0 or 1 calendar days after
        // LocalDate.now(). A voucher two days out, or one already past, is dropped here even if it
        // passed the first filter.
        val finalVouchers = filteredVouchers.filter { voucher ->
            val daysLeft = java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.now(),
                    voucher.localDateExpire
            ).toInt()
            daysLeft == 0 || daysLeft == 1
        }

        // Cap: 2 vouchers when a welcome voucher exists, so the row holds at most 3 cards with it;
        // otherwise 3.
        val limitedVouchers = finalVouchers.take(if (welcomeVoucher != null) 2 else 3).toMutableList<HomeItem>()

        // Cases, traced: welcome and no vouchers gives a single welcome card. No welcome and one
        // voucher gives that voucher alone. Welcome and 2 vouchers gives a row of 3 with welcome
        // at index 0. No welcome and 0, 2 or 3 vouchers reaches the last branch and adds a
        // horizontal row of that many.
        if (welcomeVoucher != null && limitedVouchers.isEmpty()) {
            tempList.add(welcomeVoucher)
        } else if (welcomeVoucher == null && limitedVouchers.size == 1) {
            tempList.add(limitedVouchers.single())
        } else if (welcomeVoucher != null) {
            limitedVouchers.add(0, welcomeVoucher)
            tempList.add(QuanomexHomeVouchersHorizontal(limitedVouchers))
        } else {
            tempList.add(QuanomexHomeVouchersHorizontal(limitedVouchers))
        }

        // The add-address card carries no data; it appears whenever an Address parses from this
        // key.
        val addressTempUser = AppPreferences.preferences?.getString("address_data_consumer_wrong_air_code", null)
        val addressTemp = gson.fromJson<Address>(addressTempUser, Address::class.java)
        if (addressTemp != null) {
            tempList.add(QuanomexHomeAddAddress())
        }

        var label = ""
        // With no free drinks, the label counts stamps to the next reward, using fixed strings for
        // 0 and 1. With exactly 1 free drink a fixed string is used. Otherwise the count shown
        // comes from getAvailableFreeDrinks().
        when (UserStorage.getAvailableFreeDrinks()) {
            0 -> {
                val collectedStamps = UserStorage.getStickersToNextReward()
                val value = when (collectedStamps) {
                    0 -> getString(R.string.label_collect_8_stamps_with_digits)
                    1 -> getString(R.string.label_collect_one_stamp_with_digits)
                    else -> getString(R.string.label_collect_stamps_with_digits, UserStorage.getStickersToNextReward().toString())
                }
                label = value
            }
            1 -> label = getString(R.string.label_you_have_1_free_drink)
            else -> label = getString(R.string.label_you_have_x_free_drinks, UserStorage.getAvailableFreeDrinks().toString())
        }

        // The stamp/free-drink banner is added on every refresh, whichever label was chosen.
        tempList.add(QuanomexCafeSolInfoBanner(label))

        val expiryFirstFreeDrink = UserStorage.getFirstFreeDrinkExpiryDate()
        // The promotional banner needs allowStamp to be true (null counts as not allowed), NFC on
        // the host and a non-null first free-drink expiry date, which is formatted as the
        // valid-until text.
        if (UserStorage.getUser()?.allowStamp == true && NfcPermissions.isNfcAvailable(hostActivity) && (UserStorage.getFreeExpirationDrinks()?.size ?: 0) >= 0 && expiryFirstFreeDrink != null) {
            val label = getString(R.string.label_you_have_promotional_drink)
            val expiryDate = DateUtils2.formatValidUntil(expiryFirstFreeDrink)
            tempList.add(QuanomexCafeSolPromotionalBanner(label, expiryDate))
        }

        // Both conditions are checked before the !! below, so branchID is non-null there unless
        // UserStorage changes between the two reads.
        if (categoryProducts.isNotEmpty() && UserStorage.getUser()?.branchID != null) {
            val branchId = UserStorage.getUser()!!.branchID!!
            tempList.add(QuanomexHomeProductsCategory(branchId, categoryProducts))
        }

        // The promo carousel, its win banner, the seasonal banners and the be-inspired banners are
        // all parsed separately from this same key, so one missing preference skips all four.
        val carouselDataTemp = AppPreferences.preferences?.getString("tag_quanomex_home_carusel_images", null)
        val carouselTemp = gson.fromJson<QuanomexHomePromoBanners>(carouselDataTemp, QuanomexHomePromoBanners::class.java)
        if (carouselTemp != null) tempList.add(carouselTemp)

        val carouselWinDataTemp = AppPreferences.preferences?.getString("tag_quanomex_home_carusel_images", null)
        val carouselWinTemp = gson.fromJson<QuanomexHomePromoBanners>(carouselWinDataTemp, QuanomexHomePromoBanners::class.java)
        carouselWinTemp?.getWinBanner()?.let { tempList.add(it) }

        // The TypeToken gives Gson the element type, so the list holds QuanomexPromotion objects.
        // A stored empty list still adds an empty horizontal row, because only null is checked.
        val promoDataTemp = AppPreferences.preferences?.getString("tag_available_promotions_for_user", null)
        val promo = gson.fromJson<ArrayList<QuanomexPromotion>>(promoDataTemp, object : TypeToken<ArrayList<QuanomexPromotion>>() {}.type)
        if (promo != null) {
            tempList.add(QuanomexHomeHorizontalImages(promo))
        }

        val seasonalBannersDataTemp = AppPreferences.preferences?.getString("tag_quanomex_home_carusel_images", null)
        val seasonalSource = gson.fromJson<QuanomexHomePromoBanners>(seasonalBannersDataTemp, QuanomexHomePromoBanners::class.java)
        // Seasonal banners are added whenever the list is non-null, even if empty; be-inspired
        // banners below also require at least one element.
        seasonalSource?.seasonalPromoBanners?.let { banners ->
            tempList.add(SeasonalCompetitionHome(banners))
        }

        val beInspiredDataTemp = AppPreferences.preferences?.getString("tag_quanomex_home_carusel_images", null)
        val beInspiredSource = gson.fromJson<QuanomexHomePromoBanners>(beInspiredDataTemp, QuanomexHomePromoBanners::class.java)
        beInspiredSource?.beInspiredPromoBanners
                ?.takeIf { it.isNotEmpty() }
                ?.let { banners ->
                    tempList.add(BeInspiredCarousel(banners))
                }

        tempList.add(QuanomexHomePageFooter())

        // The whole list is replaced and the adapter told everything changed. Before onViewCreated
        // builds the adapter, the notify is skipped but items is still filled.
        items.clear()
        items.addAll(tempList)
        adapter?.notifyDataSetChanged()

        updateVerificationAlert()

        // Shows the promotional-drink sheet when the first free expiration drink has an id
        // different from the one saved in preferences. The new id is saved first, so the same
        // drink does not trigger the sheet again in a later fragment.
        if (!promotionalDrinkShown) {
            val newFreeDrink = try {
                // Any exception here, such as a null id hitting the !!, is caught and turned into
                // -1, which means no drink.
                if (UserStorage.getFreeExpirationDrinks() != null && UserStorage.getFreeExpirationDrinks()!!.size > 0) {
                    UserStorage.getFreeExpirationDrinks()?.get(0)?.id!!
                } else {
                    -1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            val savedId = try {
                // The default "-1" and the catch both yield -1 when nothing was saved, the value
                // is not numeric or preferences are unavailable.
                AppPreferences.preferences?.getString("tag_promotional_drink_available", "-1")!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            // Example: the first drink has id 42 and the saved value is "17", so "42" is saved and
            // the sheet shown. With "42" saved, nothing happens; with no drink (-1), nothing
            // happens either.
            if (newFreeDrink != -1 && savedId != newFreeDrink) {
                val prefs = AppPreferences.preferences
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putString("tag_promotional_drink_available", newFreeDrink.toString())
                    editor.apply()
                }
                val formattedDate = UserStorage.getFirstFreeDrinkExpiryDate().toString()
                val dialogBuilder = QuanomexHomeDialogBuilder()
                // The expiry text travels through the dialog builder only to be copied onto the
                // sheet's message.
                dialogBuilder.message = DateUtils2.formatValidUntil(formattedDate)
                val bottomSheet = CafeSolBottomSheetFragment(1)
                bottomSheet.message = dialogBuilder.message
                bottomSheet.show(parentFragmentManager, "BottomSheetCafeSol")
                promotionalDrinkShown = true
            }
        }

    }

    /** The home list can be refreshed: the view exists and the fragment is attached. */
    fun isViewReady(): Boolean = isViewAvailable()

    fun getHomeViewModel(): QuanomexHomeViewModel = viewModel

    /**
     * All three checks are needed before touching the UI: the binding exists, the fragment is
     * attached, and a context is available for getString and resources.
     */
    fun isViewAvailable(): Boolean {
        return binding != null && isAdded && context != null
    }

    /**
     * Re-reads the stored user JSON and pushes its first name into the adapter, then redraws only
     * position 0. Parse errors are printed and otherwise ignored, and nothing happens before the
     * adapter exists.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (adapter != null) {
                val gson = Gson()
                val userTemp = gson.fromJson<User>(AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java)
                (adapter as MainAdapter).userFirstName = userTemp?.firstName
                adapter!!.notifyItemChanged(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStart() {
        super.onStart()
        // The "Home (views)" event is logged only when the host's current fragment is not one of
        // the filter, offers, shop-now or more screens.
        if(hostActivity.currentFragment !is FilterFragment
                && hostActivity.currentFragment !is OffersFragment
                && hostActivity.currentFragment !is ShopNowFragment
                && hostActivity.currentFragment !is MoreFragment) {
            val userType = AnalyticsManager.userTypeLabel()
            AnalyticsManager.dispatchEvent(
                    LogEvent("Home (views)", hashMapOf("Source" to "home", "User type" to userType))
            )
        }
        // Registration here is paired with unregister in onStop. Registering the same subscriber
        // twice makes greenrobot EventBus throw, so the two must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches Stripe settings when none are stored, registers the device through
     * mUserDeviceManager, then sends an "Age Group" user property when an analytics client and a
     * birth date exist.
     */
    fun trackAgeGroup() {
        if (AppPreferences.preferences?.getString("pref_stripe_settings_consumer", "").toString().isEmpty()) {
            viewModel.fetchStripeSettings()
        }
        mUserDeviceManager.registerDevice(hostActivity)
        if (GarlatraApplication.analyticsClient != null) {
            val gson = Gson()
            val userTemp = gson.fromJson<User>(AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java)
            val birthDate = userTemp?.dateOfBirth
            if (!birthDate.isNullOrEmpty()) {
                val userProperties = Identify()
                val ageInDays = DateUtils2.daysUntilIsoDate(birthDate!!)
                // Whole years by integer division. Example: 9,000 days gives 24, which maps to
                // "18-24"; 23,725 days gives 65, which maps to "65+".
                val ageInYear = ageInDays / 365

                var ageGroup = ""

                if (ageInYear <= 17 && (ageInYear >= 0)) {
                    ageGroup = "0-17"
                } else if (ageInYear <= 24 && (ageInYear >= 18)) {
                    ageGroup = "18-24"
                } else if (ageInYear <= 34 && (ageInYear >= 25)) {
                    ageGroup = "25-34"
                } else if (ageInYear <= 44 && (ageInYear >= 35)) {
                    ageGroup = "35-44"
                } else if (ageInYear <= 54 && (ageInYear >= 45)) {
                    ageGroup = "45-54"
                } else if (ageInYear <= 64 && (ageInYear >= 55)) {
                    ageGroup = "55-64"
                } else if (ageInYear <= 200 && (ageInYear >= 65)) {
                    ageGroup = "65+"
                }

                // A year count below 0 or above 200 matches no branch, so an empty group string is
                // still sent.
                userProperties.set("Age Group", ageGroup)

                val analyticsClient = GarlatraApplication.analyticsClient
                analyticsClient?.identify(userProperties)
            }
        }
    }


    /**
     * The order matters: mUserDeviceManager is set before trackAgeGroup may run below, and the
     * adapter is attached before the first refreshHomeItems so the initial cards are shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The push-token registration of the signed-in user, from the application graph.
        mUserDeviceManager = ActionDispatcher(
            UserUseCase(AppViewModelFactory.applicationComponent(requireContext()).consumerRepositoryProvider.get())
        )

        startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler<ActivityResult>(this, 5))

        // Each view-model state gets its own QuanomexHomeObserver, built with this fragment and a
        // distinct index. pendingState uses a separate observer type.
        viewModel.walletState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 0))
        viewModel.connectionState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 1))
        viewModel.verificationState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 2))
        viewModel.bannerState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 3))
        viewModel.promoState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 4))
        viewModel.itemsState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 5))
        viewModel.shopState.observe(viewLifecycleOwner, QuanomexHomeObserver(this, 6))
        viewModel.pendingState.observe(viewLifecycleOwner, HomeEventObserver())

        // The unchecked cast passes the items object itself, so later changes made by
        // refreshHomeItems reach the adapter through the notify calls.
        @Suppress("UNCHECKED_CAST")
        adapter = MainAdapter(items as ArrayList<HomeItem>, hostActivity)
        binding!!.recyclerFragmentQuanomexHomeAuthorised.layoutManager = LinearLayoutManager(hostActivity)
        binding!!.recyclerFragmentQuanomexHomeAuthorised.adapter = adapter

        refreshHomeItems(null)

        val intent = hostActivity.intent
        // User data is fetched unless the activity was opened with tag_is_from_auth set to true
        // and a stored user parses. In that case a loader is shown and trackAgeGroup runs straight
        // away.
        if (!(intent != null && intent.hasExtra("tag_is_from_auth") && intent.getBooleanExtra("tag_is_from_auth", false) && Gson().fromJson<User>(AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java) != null)) {
            viewModel.fetchUserData()
        } else {
            hostActivity.showLoading()
            trackAgeGroup()
        }

        // From Android 13 posting notifications needs the runtime POST_NOTIFICATIONS permission,
        // requested here through Dexter; on older versions push is simply enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(hostActivity)
                    .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(NotificationPermissionListener(this))
                    .check()
        } else {
            Melrerel.instance().pushEnabled = true
        }

        val gson = Gson()
        val userTemp = gson.fromJson<User>(AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java)
        // The alias is the stored digitalId in lower case, or null without a stored user. When the
        // SDK reports that privacy consent is still required, the alias is kept on the application
        // object.
        val alias = userTemp?.digitalId?.lowercase(Locale.getDefault())
        val result = Melrerel.instance().setAlias(alias)
        when (result) {
            RequestStatus.REQUIRES_USER_PRIVACY_CONSENT -> GarlatraApplication.userAlias = alias
            else -> {}
        }
        InAppTrigger.triggerInApp(hostActivity, AppEvent.quanomexHome)

        // Starts loading; its results come back through the observers registered above.
        viewModel.load()
        // The same HomeRefreshListener type handles both the swipe gesture and the Firebase token
        // completion below.
        binding!!.root.setOnRefreshListener(HomeRefreshListener(this))

        // Product clicks are set to do nothing.
        adapter?.productClick = {}

        adapter?.onPromotionClick = PromotionClickHandler(this, 1)

        adapter?.clickListener = TaggedDelegate(this, 25)

        FirebaseMessaging.getInstance().token.addOnCompleteListener(HomeRefreshListener(this))

    }

    /**
     * Only users whose stored userName is a valid phone number (and not a valid email) get the
     * ID-merge banner; everyone else has it hidden. For phone users, loginUpdatePhase 1 suggests
     * an update, 2 forces it, and any other value hides the banner.
     */
    fun updateVerificationAlert() {
        val context = hostActivity
        var inputMethod = InputMethodType.Unknown
        val user = Gson().fromJson<User>(AppPreferences.preferences?.getString("user_data_consumer", null), User::class.java)
        val userName = user?.userName
        if (AppUtils.isValidEmail(userName)) {
            inputMethod = InputMethodType.Email
        } else if (AppUtils.isValidPhoneNumber(context, userName.toString())) {
            inputMethod = InputMethodType.Phone
        }

        if (inputMethod == InputMethodType.Phone) {
            val isEmailEmpty = UserStorage.getUser()?.email.isNullOrEmpty()
            val loginUpdatePhase = UserStorage.getUser()?.loginUpdatePhase
            val phase = when (loginUpdatePhase) {
                1 -> LoginUpdatePhase.SuggestUpdate
                2 -> LoginUpdatePhase.ForceUpdate
                else -> LoginUpdatePhase.None
            }

            when (phase) {
                LoginUpdatePhase.None -> {
                    binding!!.alertFragmentQuanomexHomeAuthorisedIdMerge.visibility = View.GONE
                }

                LoginUpdatePhase.SuggestUpdate -> {
                    binding!!.alertFragmentQuanomexHomeAuthorisedIdMerge.apply {
                        visibility = View.VISIBLE
                        if (isEmailEmpty) {
                            setTitle(getString(R.string.label_verify_email_title_add))
                            setMessage(getString(R.string.label_quanomex_id_banner_message), false)
                            setRightActionText(getString(R.string.label_add_email_action))
                        } else {
                            setTitle(getString(R.string.label_verify_email_title_verify))
                            setMessage(getString(R.string.label_quanomex_id_banner_message), false)
                            setRightActionText(getString(R.string.label_verify_email_action))
                        }
                        // The listener receives isEmailEmpty, so the action matches the add-email
                        // or verify-email wording chosen above.
                        setOnRightActionClickListener(AlertActionClickListener(this@QuanomexHomeFragment, isEmailEmpty))
                    }
                }

                // A forced update leaves the banner's visibility as it was. It opens verification
                // once, and requires the host to be a CalvaFenActivity, otherwise the cast throws.
                LoginUpdatePhase.ForceUpdate -> {
                    if (!forceUpdateShown) {
                        forceUpdateShown = true
                        (hostActivity as CalvaFenActivity).openIdVerification(isEmailEmpty, true)
                    }
                }
            }
        } else {
            binding!!.alertFragmentQuanomexHomeAuthorisedIdMerge.visibility = View.GONE
        }
    }

    /**
     * The message is reset on every call. The alert shows when the device has no network or when
     * the error code is 12007, and is hidden otherwise; for example, with the network up and a
     * null error it is hidden.
     */
    fun updateConnectionAlert(error: Int?) {
        binding!!.alertFragmentQuanomexHomeAuthorised.setMessage(getString(R.string.internet_connection_unavailable), true)
        when {
            !ActivityUtils.isNetworkAvailable(hostActivity) -> binding!!.alertFragmentQuanomexHomeAuthorised.visibility = View.VISIBLE
            error == 12007 -> binding!!.alertFragmentQuanomexHomeAuthorised.visibility = View.VISIBLE
            else -> binding!!.alertFragmentQuanomexHomeAuthorised.visibility = View.GONE
        }
    }

    /**
     * Opens the order details screen with the order id, status and branch id, always tagging the
     * source as "Northwind Home".
     */
    fun openOrderInformation(liveOrderItem: LiveOrderItem) {
        val orderInfoIntent = Intent(hostActivity, OrderInformationActivity::class.java)
        orderInfoIntent.putExtra("tag_order_id", liveOrderItem.id)
        orderInfoIntent.putExtra("tag_source", "Northwind Home")
        orderInfoIntent.putExtra("tag_order_status", liveOrderItem.orderStatus)
        orderInfoIntent.putExtra("tag_branch_id", liveOrderItem.storeBranchID)
        hostActivity.startActivity(orderInfoIntent)
    }

    /**
     * Asks Play for review info and, only when that request succeeds, launches the review flow. A
     * failed request and the flow's completion are both ignored.
     */
    fun requestInAppReview() {
        val reviewManager = ReviewManagerFactory.create(hostActivity)
        val requestReviewFlow = reviewManager.requestReviewFlow();
        requestReviewFlow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(hostActivity, reviewInfo);
                flow.addOnCompleteListener { task ->
                    // Nothing to do once the review flow has finished
                }
            }
        }
    }

    /**
     * Exposed as a static method for Java callers. The voucher type may be null and is then passed
     * into the event map as a null value.
     */
    companion object {
        @JvmStatic
        fun trackHomeClick(action: String, voucher: String?) {
            AnalyticsManager.dispatchEvent(
                    LogEvent("Home (clicks)", hashMapOf("Action" to action, "Voucher type" to voucher))
            )
        }
    }


}

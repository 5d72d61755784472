/*
 * Turns LiveData emissions into updates on the CalvaFen activity and its fragments. Store data
 * fills the home tab's category products and starts a gift-card load, and amplitude details are
 * stored on the home tab. A finished main-data load clears the spinner, sends a tracking property,
 * refreshes the home and wallet headers, and may launch promotion and store requests on the IO
 * dispatcher. Sticker-sync and redeem results adjust the wallet sheet, UserStorage counters and
 * dialogs. Shared state lives in UserStorage, AppPreferences and the activity's fragment
 * references. Each of these may be null, so every step checks before touching it.
 */
package app.calvafen.listeners

import actions.ActivityAction

import analytics.AnalyticsManager
import analytics.LogEvent

import android.view.View

import androidx.lifecycle.Observer

import com.quanomex.valueclubcard.R
import com.amplitude.android.events.Identify
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.session.DialogHelper
import app.session.MainDataLoader
import app.session.MainDataState

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

import app.quanomex.home.QuanomexHomeFragment
import app.quanomex.home.StateForwarder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLogger

import app.prefs.AppPreferences

import requests.PromotionsRequest
import app.coroutines3.fetchByIdAndDispatch

import app.resource.Resource

import app.callbacks5.UserStorage


import util.ActivityUtils

/**
 * One observer class serves several LiveData sources, and kind decides how t is cast. Kinds 0, 1
 * and 4 or above expect a Resource; kinds 2 and 3 expect the MainDataState of a finished main-data load. A wrong pairing
 * throws ClassCastException.
 */
class CalvaFenObserver(private val activity: CalvaFenActivity, private val kind: Int) :
    Observer<Any?> {

    /**
     * The kind is fixed when the observer is built, so each instance runs one branch for its whole
     * life and does its own cast of t.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {

                val resource = t as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A successful result may still carry null data; in that case nothing is
                        // updated.
                        val calvaFenData: StoreData? = resource.data as StoreData?
                        if (calvaFenData != null) {
                            // Only the first category's products are used; a null or empty
                            // category list skips the whole update.
                            if (calvaFenData.categoryProductsAndSubCategories != null && !calvaFenData.categoryProductsAndSubCategories!!.isEmpty()) {
                                val categoryProducts: List<Product>? =
                                    calvaFenData.categoryProductsAndSubCategories?.get(0)?.products
                                if (categoryProducts != null) {
                                    // Gift cards are loaded only when a branch ID is known.
                                    // getAvailableClients is read again on the next lines, so the
                                    // !! relies on the branch ID still being set between the
                                    // calls.
                                    if (UserStorage.getAvailableClients().branchID != null) {
                                        val viewModel = activity.getViewModel()
                                        val branchID: Int =
                                            UserStorage.getAvailableClients().branchID!!
                                        val notificationManager2 = StateSetter(
                                            viewModel, 2
                                        )
                                        viewModel.amplitudeDetailsUseCase.loadGiftCards(
                                            notificationManager2,
                                            branchID
                                        )
                                    }
                                    // If the home tab has not been created yet, the products are
                                    // dropped rather than stored for later.
                                    val quanomexTab = activity.homeTabFragment
                                    if (quanomexTab != null) {
                                        val products: List<Product> =
                                            calvaFenData.categoryProductsAndSubCategories?.get(0)?.products!!
                                        // Clearing before addAll replaces the list. Repeated
                                        // emissions therefore never stack duplicate products.
                                        quanomexTab.categoryProducts.clear()
                                        quanomexTab.categoryProducts.addAll(products)
                                        // A home tab removed by another tab's switch rebuilds
                                        // from these products when it is shown again.
                                        if (quanomexTab.isViewReady()) quanomexTab.refreshHomeItems(null)
                                    }
                                }
                            }
                        }
                    }

                    // On error the home tab's products are emptied, so products from an earlier
                    // successful load do not stay on screen.
                    Status.ERROR -> activity.homeTabFragment?.categoryProducts?.clear()
                }
            }

            1 -> {

                val resource2 = t as Resource
                when (resource2.status) {
                    Status.SUCCESS -> {
                        // Kind 1 assigns whatever data came back, null included, so a successful
                        // empty result clears earlier details. An error leaves the previous value
                        // in place.
                        val amplitudeDetails: AmplitudeDetails? =
                            resource2.data as AmplitudeDetails?
                        val quanomexTab2 = activity.homeTabFragment
                        if (quanomexTab2 != null) {
                            quanomexTab2.amplitudeDetails = amplitudeDetails
                        }
                    }

                    Status.ERROR -> {}
                }
            }

            2 -> {

                val userDataUpdatedEvent = t as MainDataState
                // The loading indicator is hidden first, before any of the optional steps below
                // that may return nothing.
                activity.hideLoading()

                // Same Day Grocery is set when client 1 is available or a saved address exists.
                var isSameDayGrocery = false
                // The property is sent only when a tracking client exists. If availableClients is
                // null, the address is never checked and the property goes out as false.
                if (GarlatraApplication.trackingClient != null) {
                    val response = UserStorage.getAvailableClients()
                    if (response.availableClients != null) {
                        val availableClients: List<Int> = response.availableClients!!
                        if (!availableClients.contains(1)) {
                            val gson = Gson()
                            val addressJson: String? = AppPreferences.sharedPreferences?.getString(
                                "address_data_consumer_wrong_air_code",
                                null
                            )
                            // Gson returns null for a null JSON string, so a missing saved address
                            // counts as no address. For example, clients [2, 3] with a stored
                            // address give true, while clients [2, 3] with nothing stored give
                            // false.
                            if (gson.fromJson(addressJson, Address::class.java) != null) {
                                isSameDayGrocery = true
                            }
                        } else {
                            isSameDayGrocery = true
                        }
                    }
                    val identifyEvent = Identify()
                    identifyEvent.set("Same Day Grocery", isSameDayGrocery)
                    // The static client is read again rather than reused, and identify is sent
                    // only if it is still non-null.
                    val trackingClient = GarlatraApplication.trackingClient
                    if (trackingClient != null) {
                        trackingClient.identify(identifyEvent)
                    }
                }

                val quanomexTab3 = activity.homeTabFragment
                if (quanomexTab3 != null) {
                    // The main-data state carries no header colour, so the default header is kept.
                    val headerColor: Int? = null
                    if (quanomexTab3.isViewReady()) {
                        quanomexTab3.refreshHomeItems(headerColor)
                    }
                }

                // Promotions are requested only while the home fragment is the one on screen and
                // its view is ready.
                if (activity.currentFragment is QuanomexHomeFragment) {
                    val quanomexTab4 = activity.homeTabFragment
                    if (quanomexTab4 != null && quanomexTab4.isViewReady()) {
                        // The TypeToken keeps the ArrayList element type, which generic erasure
                        // would otherwise lose, so Gson builds QuanomexPromotion objects.
                        val type = object : TypeToken<ArrayList<QuanomexPromotion>>() {}.type
                        val gson = Gson()
                        val promotionsJson: String? = AppPreferences.sharedPreferences?.getString(
                            "tag_available_promotions_for_user",
                            null
                        )
                        val promotions: ArrayList<QuanomexPromotion>? =
                            gson.fromJson<ArrayList<QuanomexPromotion>>(promotionsJson, type)
                        if (promotions != null) {
                            // The loop only looks for whether a client-1 promotion exists. The
                            // first match launches one request and breaks, so three matches still
                            // mean one request, and no match means none.
                            for (promotion in promotions) {
                                if (promotion.client != 1) {
                                    continue
                                }
                                val homeViewModel = quanomexTab4.getHomeViewModel()
                                val callback = StateForwarder(homeViewModel, 7)
                                val promotionsUseCase = homeViewModel.promotionsUseCase
                                // The launched Job is stored on the use case, replacing any Job it
                                // held before.
                                promotionsUseCase.job = CoroutineScope(Dispatchers.IO).launch(
                                    block = PromotionsRequest(promotionsUseCase, callback)
                                )
                                break
                            }
                        }
                    }
                }

                val walletFragment = activity.walletFragment
                if (walletFragment != null) {
                    val headerColor2: Int? = null
                    // The header is updated only when the wallet fragment has a binding, is added
                    // and has a context, so its views are never touched while it is detached.
                    if (walletFragment.binding != null && walletFragment.isAdded && walletFragment.context != null) {
                        walletFragment.updateTopHeaderForBackground(headerColor2)
                    }
                }

                // With a branch ID, store info is fetched on the IO dispatcher. Without one, the
                // home tab's products are emptied instead, because no store is known to supply
                // them.
                val branchID2: Int? = UserStorage.getAvailableClients().branchID
                if (branchID2 != null) {
                    val viewModel = activity.getViewModel()
                    val notificationManager2 = StateSetter(viewModel, 4)
                    val storeInfoUseCase = viewModel.storeUseCase
                    storeInfoUseCase.job = CoroutineScope(Dispatchers.IO).launch {
                        fetchByIdAndDispatch(storeInfoUseCase, branchID2, notificationManager2)
                    }
                } else {
                    activity.homeTabFragment?.categoryProducts?.clear()
                }
            }

            3 -> {

                // Kind 3 does a lighter refresh than kind 2: no tracking property, no promotions
                // request and no store fetch.
                val userDataUpdatedEvent2 = t as MainDataState
                activity.hideLoading()

                val quanomexTab4 = activity.homeTabFragment
                if (quanomexTab4 != null && quanomexTab4.isViewReady()) {
                    // A null header colour is passed here as in kind 2, keeping the default
                    // header.
                    quanomexTab4.refreshHomeItems(null)
                }
                val walletFragment2 = activity.walletFragment
                if (walletFragment2 != null) {
                    val fragmentQuanomexMoreBinding2 = walletFragment2.binding
                    if (fragmentQuanomexMoreBinding2 != null && walletFragment2.isAdded && walletFragment2.context != null) {
                        walletFragment2.updateTopHeaderForBackground(null)
                    }
                }
            }

            4 -> {

                val resource3 = t as Resource
                when (resource3.status) {
                    Status.SUCCESS -> {
                        // A successful sync removes the last scanned sticker from the not-synced
                        // list. If no sticker was scanned, nothing changes.
                        val currentCafeSolSticker2: CafeSolSticker? =
                            UserStorage.getLastScannedCafeSolSticker()
                        if (currentCafeSolSticker2 != null) {
                            UserStorage.removeNotSyncedSticker(
                                currentCafeSolSticker2
                            )
                        }
                    }

                    Status.ERROR -> {
                        val code: Int = resource3.code
                        val calvaFenActivity2 = activity
                        // Codes 400 and 406 get the sticker-rejection handling below, 401 goes to
                        // showError, and any other error code is ignored.
                        if (code == 400 || code == 406) {
                            val walletSheet = calvaFenActivity2.walletSheet
                            // All of the 400/406 handling needs an open wallet sheet; without one,
                            // these errors change nothing.
                            if (walletSheet != null) {
                                val message: String? = resource3.message
                                // The count update happens before the not-synced list is read, and
                                // it runs even when no sticker matches below.
                                UserStorage.updateScannedStickersCount(1)
                                val currentCafeSolSticker: CafeSolSticker? =
                                    UserStorage.getLastScannedCafeSolSticker()
                                val notSyncedStickers: ArrayList<*>? =
                                    UserStorage.getNotSyncedCafeSolStickers()
                                // The current sticker is removed only if some not-synced entry
                                // shares its branchId. Each element is cast to CafeSolSticker, so
                                // a list holding other types throws.
                                if (currentCafeSolSticker != null && notSyncedStickers != null && notSyncedStickers.size > 0) {
                                    val size = notSyncedStickers.size
                                    var i12 = 0
                                    // Linear scan that stops at the first match. With entries for
                                    // branches 5 and 7 and a current sticker from branch 7, index
                                    // 0 misses, index 1 matches, the current sticker is removed,
                                    // and the loop ends.
                                    while (true) {
                                        if (i12 >= size) {
                                            break
                                        } else if ((notSyncedStickers.get(i12) as CafeSolSticker).branchId == currentCafeSolSticker.branchId) {
                                            UserStorage.removeNotSyncedSticker(
                                                currentCafeSolSticker
                                            )
                                            break
                                        } else {
                                            i12++
                                        }
                                    }
                                }
                                // Loading is switched off before the dialog, whether or not a
                                // message follows.
                                walletSheet.setLoading(false)
                                // A dialog appears only for a non-empty server message; a null or
                                // empty message leaves just the loading change.
                                if (message != null && message.length != 0) {
                                    DialogHelper.showCafeSolDialog(
                                        walletSheet.requireActivity(),
                                        null,
                                        false,
                                        message,
                                        null,
                                        walletSheet.getString(R.string.ok),
                                        false,
                                        true,
                                        AppLogger(8)
                                    )
                                }
                            }
                        } else if (code == 401) {
                            calvaFenActivity2.showError(resource3)
                        }
                    }
                }
            }

            else -> {

                // Kind 5 and above handle the result of redeeming a free drink.
                val resource4 = t as Resource
                when (resource4.status) {
                    Status.SUCCESS -> {
                        // On success the spinner is hidden and the confirmation dialog shows even
                        // when no wallet sheet is open. The sheet update below is skipped in that
                        // case.
                        activity.hideLoading()
                        val resources = activity.resources
                        DialogHelper.showCafeSolDialog(
                            activity,
                            resources.getDrawable(com.quanomex.valueclubcard.R.drawable.ic_cafe_sol_cup, null),
                            true,
                            activity.getString(com.quanomex.valueclubcard.R.string.label_free_drink_redeemed_title),
                            activity.getString(com.quanomex.valueclubcard.R.string.label_free_drink_redeemed_desc),
                            activity.getString(com.quanomex.valueclubcard.R.string.label_free_drink_redeemed_done),
                            true,
                            false,
                            ActivityAction(activity, 4)
                        )
                        val walletSheet3 = activity.walletSheet
                        if (walletSheet3 != null) {
                            walletSheet3.hideLoader()
                            // Eight is taken off the scanned count and the result is stored as
                            // text. For example, 11 scanned stickers are saved as "3".
                            val calculatedNumber: String =
                                Integer.valueOf(UserStorage.getScannedStickersCount() - 8)
                                    .toString()
                            val sharedPreferences =
                                AppPreferences.sharedPreferences
                            // apply writes asynchronously. If the preferences object is null, the
                            // stored count is left unchanged.
                            if (sharedPreferences != null) {
                                val editor = sharedPreferences.edit()
                                editor.putString(
                                    "tag_scanned_stickers_count",
                                    calculatedNumber
                                )
                                editor.apply()
                            }
                            walletSheet3.setLoading(false)
                            // The free-drink layout stays visible only while at least one
                            // completed stamp card remains.
                            if (UserStorage.getCompletedStampCards() == 0) {
                                walletSheet3.binding!!.freeDrinkLayout.visibility = View.GONE
                            } else {
                                walletSheet3.binding!!.freeDrinkLayout.visibility = View.VISIBLE
                            }
                        }
                        // The analytics event is sent on every successful redeem, whether or not a
                        // wallet sheet was open.
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Cafe Sol (clicks)",
                                mapOf("Action" to "Redeem success")
                            )
                        )
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        // Connectivity is checked before the error code. While offline, any error
                        // shows the no-internet dialog, and only when a wallet sheet is open.
                        if (!ActivityUtils.isNetworkAvailable(activity)) {
                            val walletSheet2 = activity.walletSheet
                            if (walletSheet2 != null) {
                                walletSheet2.hideLoader()
                                val fragmentActivity = walletSheet2.requireActivity()
                                val sheetResources = walletSheet2.resources
                                DialogHelper.showCafeSolDialog(
                                    fragmentActivity,
                                    sheetResources.getDrawable(com.quanomex.valueclubcard.R.drawable.ic_wi_fi_off, null),
                                    false,
                                    walletSheet2.getString(com.quanomex.valueclubcard.R.string.label_no_internet_connection_please_try_again),
                                    null,
                                    walletSheet2.getString(com.quanomex.valueclubcard.R.string.label_ok_got_it),
                                    false,
                                    false,
                                    null
                                )
                            }
                        } else if (resource4.code == 409) {
                            // Code 409 hides the redeem layout, shows the free-drink layout and
                            // resyncs stickers through MainDataLoader. The server message, if
                            // present, goes into a plain alert.
                            activity.walletSheet?.setLoading(false)
                            val walletSheet4 = activity.walletSheet
                            if (walletSheet4 != null) {
                                val sheetBinding = walletSheet4.binding!!
                                sheetBinding.redeemLayout.visibility = View.GONE
                                sheetBinding.freeDrinkLayout.visibility = View.VISIBLE
                            }
                            val viewModel = activity.getViewModel()
                            val notificationManager2 = StateSetter(viewModel, 3)
                            MainDataLoader.getInstance().syncCafeSolStickers(viewModel.cafeSolUseCase, notificationManager2)
                            val message2: String? = resource4.message
                            if (message2 != null) {
                                DialogHelper.showAlertDialog(
                                    activity, message = message2, positiveButtonString = activity.getString(R.string.ok)
                                )
                            }
                        } else {
                            // Any other online error shows the message alert when one exists, then
                            // always passes the resource to showError.
                            val message3: String? = resource4.message
                            if (message3 != null) {
                                DialogHelper.showAlertDialog(
                                    activity, message = message3, positiveButtonString = activity.getString(R.string.ok)
                                )
                            }
                            activity.showError(resource4)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Reacts to the home screen's background results: each instance holds one fragment and a kind
 * number, and onChanged sends every emitted Resource to the handler for that kind (0 live orders,
 * 1 user profile, 2 Stripe settings, 3 product removal, 4 date-of-birth update, 5 add to cart, any
 * other value user stars). Each handler acts only on SUCCESS and ERROR, so any other status does
 * nothing. Success handlers update the fragment's binding, its item list and adapter, secure
 * preferences or analytics. Error handlers mostly dismiss the progress dialog and pass the
 * Resource to the host activity. The casts of value.data assume each observer is attached to the
 * stream whose payload matches its kind.
 */
package app.quanomex.home

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import analytics.AnalyticsManager
import analytics.LogEvent
import app.callbacks2.ConfigureStripeHandler
import app.click.ViewActionClickListener
import app.forms.AppUtils
import app.holder.UserUseCase
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCardCompetitionBanner
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * kind is fixed at construction, so every emission this observer sees takes the same branch.
 */
class QuanomexHomeObserver(val fragment: QuanomexHomeFragment, val kind: Int) : Observer<Resource> {
    override fun onChanged(value: Resource) {
        val fragment = this.fragment
        when (kind) {
            0 -> when (value.status) {
                Status.SUCCESS -> run {
                    // A null data or an empty orderIds takes the else branch further down, which
                    // hides both order trackers.
                    val data = value.data as LiveOrders?
                    if (fragment.isViewAvailable()) {
                        // Any exception thrown while updating the views stops the remaining
                        // updates for this emission and is only printed.
                        try {
                            val binding = fragment.binding!!
                            if (data != null && !data.orderIds.isNullOrEmpty()) {
                                binding.actionFragmentQuanomexHomeAuthorisedViewMyOrders.setOnClickListener(ViewActionClickListener(fragment, 14))
                                // The count comes from orderIds: three ids show the summary layout
                                // with "3", while one id shows the single tracker card filled from
                                // orders.
                                if (data.orderIds!!.size >= 2) {
                                    // More than one order
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.root.visibility = View.GONE
                                    binding.layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply.visibility = View.VISIBLE
                                    ViewUtils.setFormattedText(binding.labelFragmentQuanomexHomeAuthorisedYouHaveActiveOrders, R.string.label_you_have_active_x_orders, data.orderIds?.size.toString())
                                } else {
                                    val orders = data.orders
                                    // The single card uses the first entry of orders; it is not
                                    // looked up by the id in orderIds.
                                    val item = if (orders != null) orders[0] else null
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.customItemOrderInfoSmallTracker.setOrderItemTotalPrice(item?.orderPrice)
                                    val orderStatus = item?.orderStatus
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.customItemOrderInfoSmallTracker.updateOrderState(orderStatus!!, null, item!!.rating)
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.root.visibility = View.VISIBLE
                                    binding.layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply.visibility = View.GONE
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.customItemOrderInfoSmallTracker.setOrderID(item.id)
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.customItemOrderInfoSmallTracker.setDeliveryDateTime(item.deliveryDate)
                                    binding.actionFragmentQuanomexHomeAuthorisedViewMyOrders.visibility = View.VISIBLE
                                    ViewUtils.underline(binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt)
                                    // Codes 0, 1 and 2 are passed to LiveOrderClickListener for
                                    // the primary, secondary and receipt buttons, so one listener
                                    // class serves all three.
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.setOnClickListener(LiveOrderClickListener(fragment, item, 0))
                                    binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallSecondary.setOnClickListener(LiveOrderClickListener(fragment, item, 1))
                                    // The category picks the button layout. A category outside 0
                                    // to 4 matches no branch, so the buttons keep whatever
                                    // visibility and text an earlier emission left.
                                    val category = AppUtils.voucherCategoryIndex(item.orderStatus)
                                    when (category) {
                                        // Category 0 shows both buttons with the spacer between
                                        // them. Width 0 lets the parent layout size the primary
                                        // button beside the secondary one, unlike the full-width
                                        // primary in categories 1 to 3.
                                        0 -> {
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallSecondary.visibility = View.VISIBLE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.visibility = View.VISIBLE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.spaceItemOrderInfoSmallButtons.visibility = View.VISIBLE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.text = fragment.getString(R.string.label_track_order)
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt.visibility = View.GONE
                                            val params = binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.layoutParams as ViewGroup.MarginLayoutParams
                                            params.width = 0
                                            // The layout params are assigned back because changing
                                            // their width alone does not make the view lay itself
                                            // out again.
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.layoutParams = params
                                        }
                                        // Only the primary button is shown, at full width and
                                        // labelled as order details.
                                        1, 3, 2 -> {
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallSecondary.visibility = View.GONE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.visibility = View.VISIBLE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.spaceItemOrderInfoSmallButtons.visibility = View.GONE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.text = fragment.getString(R.string.label_order_details)
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt.visibility = View.GONE
                                            val params = binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.layoutParams as ViewGroup.MarginLayoutParams
                                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.layoutParams = params
                                        }
                                        // No action buttons are shown. The receipt link appears
                                        // only when showReceipt is exactly true, so null counts as
                                        // false, and tapping the rating opens this order's
                                        // information.
                                        4 -> {
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallSecondary.visibility = View.GONE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallPrimary.visibility = View.GONE
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.spaceItemOrderInfoSmallButtons.visibility = View.GONE
                                            if (item.showReceipt == true) {
                                                binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt.visibility = View.VISIBLE
                                                binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt.setOnClickListener(LiveOrderClickListener(fragment, item, 2))
                                            } else {
                                                binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.actionItemOrderSmallViewReceipt.visibility = View.GONE
                                            }
                                            binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.customItemOrderInfoSmallTracker.setOnRatingClicked(app.dialogs.Action { fragment.openOrderInformation(item) })
                                        }
                                    }
                                }
                            } else {
                                binding.itemFragmentQuanomexHomeAuthorisedOrderTracker.root.visibility = View.GONE
                                binding.layoutFragmentQuanomexHomeAuthorisedOrderTrackerMultiply.visibility = View.GONE
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                // Unlike success, the error path does not check the view. The cast assumes the
                // host is a CalvaFenActivity and throws otherwise.
                Status.ERROR -> {
                    (fragment.hostActivity as CalvaFenActivity).showError(value)
                }
            }
            1 -> when (value.status) {
                Status.SUCCESS -> run {
                    // The payload is not read; success only triggers the fragment's age-group
                    // tracking.
                    val data = value.data as User?
                    fragment.trackAgeGroup()
                }
                Status.ERROR -> {
                    fragment.hostActivity.dismissProgressDialog()
                    // The error code goes to the connection alert before the error itself is
                    // shown.
                    fragment.updateConnectionAlert(value.code)
                    (fragment.hostActivity as CalvaFenActivity).showError(value)
                }
            }
            2 -> when (value.status) {
                Status.SUCCESS -> run {
                    val data = value.data as StripeSettings?
                    val handler = ConfigureStripeHandler(fragment, 20)
                    if (fragment.isAdded && fragment.context != null) {
                        val ctx = fragment.requireContext()
                        handler.invoke(ctx)
                    }
                }
                Status.ERROR -> {
                    fragment.hostActivity.dismissProgressDialog()
                    (fragment.hostActivity as CalvaFenActivity).showError(value)
                }
            }
            3 -> when (value.status) {
                Status.SUCCESS -> run {
                    val data = value.data as Response?
                    val product = fragment.selectedProduct
                    if (product != null) {
                        // The event describes fragment.selectedProduct, not the response, and
                        // nothing is logged when no product is selected.
                        AnalyticsManager.logEvent(LogEvent("Remove Product", ViewUtils.buildProductEventParams(product, "Retailer", fragment.amplitudeDetails)))
                    }
                }
                Status.ERROR -> {
                    fragment.hostActivity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
            4 -> when (value.status) {
                Status.SUCCESS -> run {
                    val data = value.data as Response?
                    fragment.hostActivity.dismissProgressDialog()
                    // pendingStateValue is taken as the new date of birth and is written into the
                    // cached user JSON.
                    val dob = fragment.pendingStateValue
                    val storedJson = AppPreferences.securePreferences?.getString("user_data_consumer", null)
                    // Gson returns null for a null JSON string, so with no stored user nothing is
                    // written back, though the dialog is still dismissed.
                    val shared = Gson().fromJson(storedJson, User::class.java)
                    if (shared != null) {
                        shared.dateOfBirth = dob
                        val updatedJson = Gson().toJson(shared)
                        val preferences = AppPreferences.securePreferences
                        if (preferences != null) {
                            val editor = preferences.edit()
                            editor.putString("user_data_consumer", updatedJson)
                            editor.apply()
                        }
                    }
                    // This runs whether or not the cached user was updated.
                    DialogHelper.dismissCurrentDialog()
                }
                Status.ERROR -> {
                    fragment.hostActivity.dismissProgressDialog()
                    val message = value.message
                    fragment.hostActivity.handleNetworkError(message, value.code, value.url, value.source, true)
                }
            }
            5 -> when (value.status) {
                Status.SUCCESS -> run {
                    val data = value.data as AddCartResponse?
                    val product = fragment.selectedProduct
                    if (product != null) {
                        // On success the product's quantity is synced with syncActualQuantity
                        // before the Add Product event is logged.
                        product.syncActualQuantity()
                        AnalyticsManager.logEvent(LogEvent("Add Product", ViewUtils.buildProductEventParams(product, "Retailer", fragment.amplitudeDetails)))
                    }
                }
                Status.ERROR -> {
                    val product = fragment.selectedProduct
                    if (product != null) {
                        // The error path calls syncQuantity instead and then redraws the whole
                        // list before the network error is reported.
                        product.syncQuantity()
                    }
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.hostActivity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
            else -> when (value.status) {
                Status.SUCCESS -> run {
                    val data = value.data as GetUserStarsResponse?
                    val description = data?.description
                    // A missing or empty description means no stars card. Any earlier
                    // userStars is cleared in the else branch.
                    if (data != null && description != null && description.length > 0) {
                        val savedJson = AppPreferences.securePreferences?.getString("christmas_comp_data", null)
                        // previousStars stays null when no stars data was saved under this key.
                        val saved = Gson().fromJson(savedJson, GetUserStarsResponse::class.java)
                        val previousStars = saved?.stars
                        fragment.userStars = data
                        // The saved stars are attached to the new response, which is the same
                        // object just stored on the fragment.
                        data.previousList = previousStars
                        val items = fragment.items
                        var insertIndex: Int? = null
                        var hasStars = false
                        // The stars card goes right after the card totals entry, once
                        for (index in 0 until items.size) {
                            if (items[index] is QuanomexCardsTotalValues) {
                                // The loop does not break, so the last totals entry wins. For
                                // example, items [Header, Totals, Offers] give insertIndex 2, and
                                // the result is [Header, Totals, Stars, Offers].
                                insertIndex = index + 1
                            }
                            if (items[index] is GetUserStarsResponse) {
                                hasStars = true
                            }
                        }
                        // hasStars stops repeat emissions from adding a second card. With no
                        // totals entry nothing is inserted, although userStars is still
                        // replaced.
                        if (!hasStars && insertIndex != null) {
                            val bannerInfo = fragment.userStars?.competitionBannerInfo
                            // A banner goes before the stars card only when the banner info is
                            // non-empty. A missing description, URL or title becomes "".
                            if (bannerInfo != null && bannerInfo.length != 0) {
                                fragment.giftCardBanner = GiftCardCompetitionBanner(
                                    bannerInfo,
                                    fragment.userStars?.competitionBannerDesc ?: "",
                                    fragment.userStars?.detailsURL ?: "",
                                    fragment.userStars?.competitionBannerTitle ?: ""
                                )
                                // With a banner, the example list becomes [Header, Totals, Banner,
                                // Stars, Offers].
                                items.addAll(insertIndex, listOf(fragment.giftCardBanner!!, fragment.userStars!!))
                            } else {
                                items.add(insertIndex, fragment.userStars!!)
                            }
                        }
                        // The adapter is refreshed even when nothing was inserted.
                        fragment.adapter?.notifyDataSetChanged()
                    } else {
                        fragment.userStars = null
                    }
                    // starsInfo is set on every success, including when the description is empty
                    // and userStars was cleared.
                    fragment.starsInfo = data?.info ?: ""
                }
                Status.ERROR -> {
                    // An error clears only userStars. Cards already in the list, starsInfo and the
                    // adapter are left as they were.
                    fragment.userStars = null
                }
            }
        }
    }
}

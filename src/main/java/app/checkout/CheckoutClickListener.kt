/*
 * Runs one of several checkout-screen actions, chosen by an index fixed when the listener is
 * created, against the activity inside activity.run. Because run is inline, a bare return inside a
 * branch leaves onClick itself, so missing data makes the click do nothing. Most branches open a
 * bottom sheet listing entries from checkoutInfo, or launch another screen through resultLauncher.
 * Those launches carry extras taken from the activity's current address, tip, time slot, coupons
 * and store. If resultLauncher is null, those launches silently do nothing.
 */
package app.checkout

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.dialogs.MessageSheetBuilder
import app.payment.card.AddCardDialog
import app.payment.card.PaymentSaver
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.deliveryInstructions.DeliveryInstructionsActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity

// Click handlers for the checkout screen; index selects which view's action runs.
class CheckoutClickListener(
    val activity: CheckoutActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            // Top and bottom taps, cases 0 and 5, only send a tracking event and differ just in
            // the label.
            0 -> activity.run {
                trackEvent("Checkout Top", "Northgate", true)
            }

            1 -> activity.run {
                // Back goes through the dispatcher, so any registered back callbacks still run.
                onBackPressedDispatcher.onBackPressed()
            }

            2 -> activity.run {
                // Leaves onClick before checkout data has loaded. substitutionPrefs is then
                // asserted non-null.
                val ci = checkoutInfo ?: return
                val items = ArrayList<String?>()
                var selected = -1
                for (j in ci.substitutionPrefs!!.indices) {
                    // Each row is markup: the bold name, a line break, then the description.
                    items.add("<b>${checkoutInfo?.substitutionPrefs?.get(j)?.name}</b><br>${checkoutInfo?.substitutionPrefs?.get(j)?.description}")
                    // selected stays -1 when nothing matches. For example, prefs with ids [4, 7]
                    // and a saved id of 7 give 1.
                    if (checkoutInfo?.substitutionPrefs?.get(j)?.id == checkoutInfo!!.substitutionPreferenceID) {
                        selected = j
                    }
                }
                val sheet = substitutionSheet!!
                val title = getString(R.string.if_item_unavailable)
                val bundle = Bundle()
                // Values are stored under the sheet's own key names, so the sheet can read its
                // title, rows and preselected row from its arguments.
                bundle.putString(sheet.titleKey, title)
                bundle.putStringArrayList(sheet.itemsKey, items)
                bundle.putInt(sheet.selectedIndexKey, selected)
                sheet.arguments = bundle
                substitutionSheet!!.show(
                    supportFragmentManager,
                    getString(R.string.bottom_sheet_substitution_pref)
                )
            }

            3 -> activity.run {
                // Both the checkout data and the sheet must exist, otherwise the click is ignored.
                if (checkoutInfo == null || deliveryPreferenceSheet == null) return
                val items = ArrayList<String?>()
                var selected = -1
                for (j in checkoutInfo!!.deliveryPreferences!!.indices) {
                    items.add(checkoutInfo?.deliveryPreferences?.get(j)?.description)
                    // The null check stops a missing saved id from matching a preference whose id
                    // is also null, so nothing is preselected in that case.
                    if (checkoutInfo?.deliveryPreferenceID != null && checkoutInfo?.deliveryPreferenceID == checkoutInfo?.deliveryPreferences?.get(j)?.id) {
                        selected = j
                    }
                }
                val sheet = deliveryPreferenceSheet
                if (sheet != null) {
                    val title = getString(R.string.label_delivery_preference_title)
                    val bundle = Bundle()
                    bundle.putString(sheet.titleKey, title)
                    bundle.putStringArrayList(sheet.itemsKey, items)
                    bundle.putInt(sheet.selectedIndexKey, selected)
                    sheet.arguments = bundle
                }
                deliveryPreferenceSheet?.show(supportFragmentManager, "DeliveryPreferenceBottomSheet")
            }

            // Static explanation sheet for the estimated total, with a single confirm button.
            4 -> activity.run {
                val title = getString(R.string.label_est_total_title)
                val body = getString(R.string.label_est_total_bottom_message)
                val builder = MessageSheetBuilder(body, true)
                builder.setTitle(title)
                builder.setFirstButtonText(getString(R.string.label_ok_got_it))
                builder.build().show(supportFragmentManager, "BottomSheetMessageFragment")
            }

            5 -> activity.run {
                trackEvent("Checkout Bottom", "Northgate", true)
            }

            // Does nothing until a delivery slot is chosen; selectedTime is passed along
            // unchanged.
            6 -> activity.run {
                val slot = selectedDeliverySlot
                if (slot != null) applyDeliverySlot(slot, selectedTime)
            }

            // Cases 7 and 8 both just reload the checkout.
            7 -> activity.run {
                refreshCheckout()
            }

            8 -> activity.run {
                refreshCheckout()
            }

            9 -> activity.run {
                trackAction("Address")
                // Flags the address screen as opened from checkout in deliver-here mode. The
                // current address is added only when one is selected.
                val intent = Intent(this, AccountAddressesActivity::class.java)
                intent.putExtra("tag_from_checkout_screen", true)
                intent.putExtra("tag_is_deliver_here", true)
                val address = selectedAddress
                if (address != null) intent.putExtra("tag_address", address)
                resultLauncher?.launch(intent, null)
            }

            10 -> activity.run {
                // Asks for confirmation first; the positive button is handled by
                // CheckoutDialogListener with index 1.
                DialogHelper.showAlertDialog(
                    this,
                    getString(R.string.label_changes_will_affect_account_title),
                    getString(R.string.label_changes_will_affect_account_message),
                    positiveButtonString = getString(R.string.label_continue),
                    negativeButtonString = getString(R.string.label_cancel),
                    confirmClickListener = CheckoutDialogListener(this, 1)
                )
            }

            11 -> activity.run {
                // primaryLocked is true exactly when the activity has no saved payment methods.
                // The dialog reports back through a fresh CheckoutCallbacks, whose
                // onSavePaymentMethod starts the save request.
                val hasSavedCards = paymentMethods.isNotEmpty()
                val helper: PaymentSaver = CheckoutCallbacks(activity)
                val dialog = AddCardDialog()
                dialog.paymentMethod = null
                dialog.primaryLocked = !hasSavedCards
                dialog.helper = helper
                dialog.show(supportFragmentManager, addCardTag)
            }

            12 -> activity.run {
                // The voucher screen needs a chosen address; without one, only a toast is shown.
                if (selectedAddress != null) {
                    val intent = Intent(this, CouponActivity::class.java)
                    intent.putIntegerArrayListExtra("tag_coupon_ids", couponIds)
                    intent.putExtra("tag_subtotal", subtotal)
                    // Without tip or time data these extras are sent as null, unlike case 18,
                    // which sends 0 or false.
                    intent.putExtra(
                        "tag_tip_percent", if (tip != null) tip!!.percent else null
                    )
                    intent.putExtra(
                        "tag_tip_is_custom", if (tip != null) tip!!.isCustom else null
                    )
                    intent.putExtra(
                        "tag_delivery_date", if (timeData != null) timeData!!.dateTime else null
                    )
                    // Defaults to 0 with no time data, but takes whatever timeData holds, possibly
                    // null, once time data exists.
                    var deliveryId: Int? = 0
                    if (timeData != null) deliveryId = timeData!!.deliveryPriceID
                    // The long-slot extra is only added when the flag is known, so the extra is
                    // absent rather than null.
                    if (timeData?.isLongSlot != null) {
                        intent.putExtra("tag_is_long_slot", timeData?.isLongSlot)
                    }
                    intent.putExtra("tag_delivery_id", deliveryId)
                    // checkoutInfo must be loaded here, or this line throws.
                    intent.putExtra("tag_physical_voucher_note", checkoutInfo!!.physicalVoucherNote)
                    intent.putExtra(
                        "tag_user_address_id",
                        if (selectedAddress != null) selectedAddress!!.id else null
                    )
                    intent.putExtra("tag_store_id", storeId)
                    intent.putExtra("tag_store_name", storeName)
                    intent.putExtra("tag_city_name", cityName)
                    intent.putExtra("tag_city_id", cityId)
                    resultLauncher?.launch(intent, null)
                    // Tracking happens after the launch call.
                    trackAction("Enter Voucher")
                } else {
                    Toast.makeText(this, getString(R.string.label_please_select_address), Toast.LENGTH_SHORT).show()
                }
            }

            13 -> activity.run {
                trackAction("Delivery Instructions")
                val intent = Intent(this, DeliveryInstructionsActivity::class.java)
                intent.putExtra("delivery_instruction", deliveryInstruction)
                resultLauncher?.launch(intent, null)
            }

            14 -> activity.run {
                // The special-request tap is logged with store and city details before the screen
                // opens.
                AnalyticsManager.logEvent(
                    LogEvent(
                        "Basket",
                        hashMapOf<String, Any?>(
                            "Retailer" to storeName,
                            "StoreID" to storeId,
                            "CityID" to cityId,
                            "CityName" to cityName,
                            "Action" to "Special request"
                        )
                    )
                )

                val intent = Intent(this, SpecialRequestActivity::class.java)
                // The screen is prefilled with the text currently shown in the fifth option row,
                // or null if the binding is gone.
                intent.putExtra("tag_special_request_text", binding?.optionFive?.desc)
                resultLauncher?.launch(intent, null)
            }

            15 -> activity.run {
                // Cases 15 and 16 mirror each other. After the canProceed gate, a selected payment
                // is switched off by 15 and on by 16. With nothing selected, 15 launches payment
                // and 16 shows the picker.
                if (!canProceed()) return
                if (isPaymentSelected()) {
                    setPaymentSelected(false)
                } else {
                    launchPayment()
                }
            }

            16 -> activity.run {
                if (!canProceed()) return
                if (isPaymentSelected()) {
                    setPaymentSelected(true)
                } else {
                    showPaymentPicker()
                }
            }

            17 -> activity.run {
                // The membership screen opens only when linkToMembership is exactly true; null or
                // false does nothing.
                if (checkoutInfo?.checkoutOrderPrices == null) return
                if (checkoutInfo != null && checkoutInfo!!.checkoutOrderPrices != null && checkoutInfo!!.checkoutOrderPrices!!.linkToMembership != null && checkoutInfo!!.checkoutOrderPrices!!.linkToMembership!!) {
                    AnalyticsManager.logEvent(
                        LogEvent(
                            "Cartwell Club",
                            hashMapOf<String, Any?>("Action" to "Checkout banner")
                        )
                    )
                    val intent = Intent(this, MembershipActivity::class.java)
                    resultLauncher?.launch(intent, null)
                }
            }

            18 -> activity.run {
                // Needs both an address and order prices; otherwise the same address toast as case
                // 12 is shown.
                if (selectedAddress != null && checkoutInfo?.checkoutOrderPrices != null) {
                    val intent = Intent(this, DiscountCouponActivity::class.java)
                    intent.putExtra("tag_order_prices", checkoutInfo!!.checkoutOrderPrices)
                    intent.putIntegerArrayListExtra("tag_coupon_ids", couponIds)
                    intent.putExtra("tag_booked_time_data", timeData?.dateTime)
                    // Missing tip or time data falls back to 0 or false here.
                    intent.putExtra("tag_selected_tip_percent", tip?.percent ?: 0)
                    intent.putExtra("tag_is_custom_tip", tip?.isCustom ?: false)
                    intent.putExtra("tag_delivery_price_id", timeData?.deliveryPriceID ?: 0)
                    if (timeData?.isLongSlot != null) {
                        intent.putExtra("tag_is_long_slot", timeData?.isLongSlot)
                    }
                    resultLauncher?.launch(intent, null)
                    trackAction("Enter Voucher")
                } else {
                    Toast.makeText(this, getString(R.string.label_please_select_address), Toast.LENGTH_SHORT).show()
                }
            }

            else -> activity.run {
                // Any index not listed above opens the bad-banks link in the in-app web view, even
                // when that link is null.
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("web_link", checkoutInfo?.badBanksLink)
                startActivity(intent)
            }
        }
    }
}

/*
 * Routes a click by its integer id to an action on a target object, which is cast to the type that
 * id expects. The actions are: refresh a cart, show a limit tooltip, reset a gift-card checkout,
 * apply a coupon code, or run a tooltip's message callback and close its popup. Coupon clicks read
 * the typed code, hide the keyboard and show loading. They then build a string parameter map for
 * either a membership or an order coupon and launch the matching task on the IO dispatcher.
 * Results go to a CouponResultCallback marked 1 for membership and 0 for order.
 */
package clicks

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.ui.binding.CafeRowBinding
import com.quanomex.valueclubcard.R
import coupon.CouponResultCallback
import app.coupon.CouponViewModel
import app.session.DialogHelper
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.giftcard.QuanomexGiftCardCheckoutFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import giftcard.listeners.OnGiftCardPromotionClickListener
import tasks.GroceryOffersContinuation
import app.coroutines3.LoadMapAndDeliver
import app.ui.tooltip.TooltipConfig
import app.ui.tooltip.TooltipPopup
import app.holder.UserUseCase
import app.forms.AppUtils

/**
 * The target must match the id; a mismatched pair fails with ClassCastException only when the view
 * is clicked.
 */
@Suppress("DEPRECATION")
class ClickListener(val target: Any, val id: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        val obj = target
        // Any id other than 0 to 3 falls to the tooltip branch.
        when(id) {
            0 -> {
                (obj as CartActivity).refreshCart()
            }
            1 -> {
                val string: String = (obj as Context).getString(R.string.label_limit_of_10_card)
                // The clicked view anchors the tooltip; a null view throws here.
                TooltipPopup.showText(view!!, string)
            }
            2 -> {
                val quanomexGiftCardCheckoutFragment: QuanomexGiftCardCheckoutFragment =
                    (obj as OnGiftCardPromotionClickListener).target as QuanomexGiftCardCheckoutFragment
                val quanomexGiftCardActivity: QuanomexGiftCardActivity =
                    quanomexGiftCardCheckoutFragment.mGiftCardActivity
                // Clears the basket total, last scanned tag and selected payment, then shows an
                // empty promo input and recomputes totals from the cleared state.
                quanomexGiftCardActivity.basketTotal = 0.0
                quanomexGiftCardActivity.lastScannedTag = ""
                quanomexGiftCardCheckoutFragment.selectedPaymentId = null
                quanomexGiftCardCheckoutFragment.binding!!.promoCode.showInput(null)
                quanomexGiftCardCheckoutFragment.updateTotals()
            }
            3 -> {
                val couponActivity: CouponActivity = (obj as CouponActivity)
                val binding: CafeRowBinding? = couponActivity.binding
                // With no binding, the click does nothing at all.
                if (binding != null) {
                    val text: CustomTextInputEditText = binding.bodyView as CustomTextInputEditText
                    // An empty input skips the request and shows the toast asking for a voucher
                    // code instead.
                    if (text.getInputText().length != 0) {
                        // Trimming drops every leading and trailing character at or below a space,
                        // including control characters.
                        val trim: String = text.getInputText().trim { it <= ' ' }
                        val binding2: CafeRowBinding? = couponActivity.binding
                        if (binding2 != null) {
                            val customTextInputEditText: CustomTextInputEditText = binding2.bodyView as CustomTextInputEditText
                            AppUtils.hideKeyboard(couponActivity, customTextInputEditText)
                        }
                        couponActivity.showLoading()
                        if (couponActivity.isMembership) {
                            val card: CouponViewModel = couponActivity.viewModel
                            // A membership coupon requires membershipId to be set; null throws
                            // before any request starts.
                            val membershipIdValue: Int = couponActivity.membershipId!!
                            val callback: CouponResultCallback = CouponResultCallback(card, 1)
                            val useCase: UserUseCase = card.couponUseCase
                            val hashMap: HashMap<String, String> = HashMap<String, String>()
                            // The membership request carries exactly two entries, Code and
                            // MembershipId, e.g. Code=SAVE10 and MembershipId=42.
                            hashMap.put("Code", trim)
                            hashMap.put("MembershipId", java.lang.String.valueOf(membershipIdValue))
                            // A new scope is made per click; the job is kept only in useCase.job,
                            // replacing any earlier one.
                            useCase.job = CoroutineScope(Dispatchers.IO).launch {
                                GroceryOffersContinuation(useCase, hashMap, callback).run()
                            }
                        } else {
                            val card: CouponViewModel = couponActivity.viewModel
                            val price: Double = couponActivity.price
                            val mSlot: Boolean? = couponActivity.isLongSlot
                            val deliveryId: Int? = couponActivity.deliveryPriceId
                            val tip: Int = couponActivity.tipPercent
                            val addressId: Int = couponActivity.userAddressId
                            val customTip: Boolean = couponActivity.isCustomTip
                            val items = couponActivity.items
                            val deliveryDate: String? = couponActivity.deliveryDate
                            val callback: CouponResultCallback = CouponResultCallback(card, 0)
                            val useCase: UserUseCase = card.couponUseCase
                            // The tip goes under one of two keys, e.g. customTip true with tip 5
                            // sends customtip=5, otherwise tipPercent=5.
                            val key: String = if (customTip) "customtip" else "tipPercent"
                            val hashMap: HashMap<String, String> = HashMap<String, String>()
                            hashMap.put("code", trim)
                            // The price is sent as Double text, so 10.0 becomes "10.0" and 12.5
                            // becomes "12.5".
                            hashMap.put("price", java.lang.String.valueOf(price))
                            if (mSlot != null) hashMap.put("IsLongSlot", java.lang.String.valueOf(mSlot))
                            // A delivery price id of null or 0 is omitted; e.g. 3 is sent as
                            // deliveryPriceId=3.
                            if (deliveryId != null && deliveryId.toInt() != 0) hashMap.put("deliveryPriceId", java.lang.String.valueOf(deliveryId))
                            hashMap.put(key, java.lang.String.valueOf(tip))
                            hashMap.put("userAddressId", java.lang.String.valueOf(addressId))
                            // IsLongSlot and DeliveryDate are likewise added only when known, so
                            // the order map has between four and seven entries.
                            if (deliveryDate != null) hashMap.put("DeliveryDate", java.lang.String.valueOf(deliveryDate))
                            useCase.job = CoroutineScope(Dispatchers.IO).launch {
                                LoadMapAndDeliver(useCase, hashMap, items, callback).run()
                            }
                        }
                    } else {
                        DialogHelper.showToast(couponActivity, couponActivity.getString(R.string.toast_insert_voucher_code))
                    }
                }
            }
            else -> {
                (obj as TooltipConfig).onMessageClick?.invoke()
                val popupWindow: PopupWindow? = TooltipPopup.currentPopup
                if (popupWindow != null && popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
                // The shared popup reference is cleared whether or not it was showing.
                TooltipPopup.currentPopup = null
            }
        }
    }
}

/*
 * Routes an activity result to the screen stored in target, chosen by kind: 0 MembershipFragment,
 * 1 MyOrdersFragment, 2 a function given the raw result, 3 CartActivity, 4 RecommendationFragment,
 * 5 CategoriesTreeActivity, and any other value CheckoutActivity. Each branch casts target to its
 * type, so a kind that does not match target throws ClassCastException. Within a branch, the
 * result code decides which of the target's fields are overwritten from intent extras. It then
 * decides which reload or refresh method redraws the screen. Result codes that are not recognised
 * leave the target untouched.
 */
package app.membership2

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base2.LiveDataSetter
import app.base2.RecommendationFragment
import app.categories.StateUpdater
import app.prefs.AppPreferences
import app.util.ViewUtils
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import orders.MyOrdersFragment

/**
 * Activity-result callback shared by several screens; [kind] selects the type of [target]
 * and how the returned result code and data are handled.
 */
class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // For the membership screen, -1 (Activity.RESULT_OK) and 491 both reload plans. Code
            // 591 switches plan, and code 40 applies a coupon.
            0 -> {
                val resultCode = result.resultCode
                val data = result.data
                val f = target as MembershipFragment
                when {
                    resultCode == -1 -> f.reloadPlans()
                    resultCode == 591 && data != null -> {
                        if (data.hasExtra("tag_payment_method_ID")) {
                            try {
                                // The plan ID arrives as a String extra, so it is parsed here. A
                                // missing or non-numeric value throws inside the try, is only
                                // logged, and leaves the current plan in place.
                                f.switchPlan(data.getStringExtra("tag_payment_method_ID")!!.toInt())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    resultCode == 40 && data != null -> {
                        val coupon = ViewUtils.getParcelableExtra(
                            data,
                            "tag_coupon",
                            Coupon::class.java
                        )
                        // The coupon is stored on both the fragment and its adapter, so
                        // notifyDataSetChanged redraws the rows with the coupon.
                        f.coupon = coupon
                        val adapter = f.planAdapter
                        adapter?.coupon = coupon
                        adapter?.notifyDataSetChanged()
                        f.mPaymentDesc.setText(data.getStringExtra("tag_discounted_description"))
                    }
                    resultCode == 491 -> f.reloadPlans()
                    else -> return
                }
            }
            // Only an OK result that carries tag_rating is applied. The default of 0 is never
            // used, because hasExtra has already confirmed the key is present.
            1 -> {
                val data = result.data
                if (data != null && result.resultCode == -1 && data.hasExtra("tag_rating")) {
                    val rating = data.getIntExtra("tag_rating", 0)
                    val f = target as MyOrdersFragment
                    for (item in f.items) {
                        // Orders are matched by comparing orderID with savedOrderCount. Only the
                        // first match gets the rating before the loop breaks, so any duplicate IDs
                        // after it keep their old rating.
                        if (item is MyOrder && item.orderID == f.savedOrderCount) {
                            item.rating = rating
                            f.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
            // The target is cast to a function and given the whole ActivityResult, so that
            // function interprets the code and data.
            2 -> (target as (Any?) -> Any?).invoke(result)
            3 -> {
                val resultCode = result.resultCode
                val a = target as CartActivity
                when {
                    // Code 6745 reloads the cart. Code 10000 shows the refer message, which is
                    // null if data or the extra is missing.
                    resultCode == 6745 -> a.cartFragment?.loadCart()
                    resultCode == 10000 -> a.showReferMessage(result.data?.getStringExtra("tag_refer_message"))
                    else -> return
                }
            }
            4 -> {
                // Only result code 1247 with non-null data is handled.
                if (result.resultCode == 1247) {
                    val data = result.data
                    if (data != null) {
                        if (data.hasExtra("tag_product_id")) {
                            val instructions = data.extras?.getString("tag_product_instructions")
                            val countStr = data.extras?.getString("tag_product_count")
                            val count = if (countStr != null) countStr.toInt() else null
                            // getInt returns 0 for a key missing from a non-null bundle, so
                            // productId is null only when extras itself is null.
                            val productId = data.extras?.getInt("tag_product_id")
                            val f = target as RecommendationFragment
                            // Nothing changes unless the returned ID equals the current product's
                            // ID. Instructions are then copied even when null, while quantity
                            // changes only if a count was sent.
                            f.product?.id?.let { itemId ->
                                if (productId != null && itemId == productId) {
                                    f.product!!.instructions = instructions
                                    if (count != null) f.product!!.quantity = count
                                    f.adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                        // This runs even without tag_product_id, so any 1247 result with data
                        // refetches the cart items through a LiveDataSetter built with 5.
                        val f = target as RecommendationFragment
                        val viewModel = f.viewModel
                        viewModel.cartUseCase.fetchCartItems(LiveDataSetter(viewModel, 5))
                    }
                }
            }
            5 -> {
                val resultCode = result.resultCode
                val a = target as CategoriesTreeActivity
                // Code 37945 is passed on to this activity's own caller and the activity closes.
                // Any other code only refetches the cart count.
                if (resultCode == 37945) {
                    a.setResult(37945)
                    a.finish()
                } else {
                    val viewModel = a.viewModel
                    viewModel.cartUseCase.fetchCartCount(StateUpdater(viewModel, 1))
                }
            }
            else -> {
                val resultCode = result.resultCode
                val i = target as CheckoutActivity
                val binding = i.binding
                // If the binding is null, no result code is processed.
                if (binding != null) {
                    val data = result.data
                    when (resultCode) {
                        // address picked or deleted
                        10 -> {
                            // The deletion flag is checked before the address extra. It clears the
                            // address, its label, delivery info and date, then calls
                            // refreshAll(false); the delivery slot is set to null only after that
                            // refresh.
                            if (data != null && data.extras != null && data.extras!!.containsKey("tag_address_deleted")) {
                                i.address = null
                                i.binding?.optionOne?.desc = ""
                                i.resetDeliveryInfo()
                                i.selectedDate = null
                                i.refreshAll(false)
                                i.deliverySlot = null
                            } else if (data != null && data.extras != null && data.extras!!.containsKey("tag_address")) {
                                // addressChanged is set before the address is replaced from the
                                // bundle.
                                i.addressChanged = true
                                i.address = ViewUtils.getParcelableFromBundle(
                                    data.extras!!,
                                    "tag_address",
                                    Address::class.java
                                )
                                // getBoolean defaults to false. A selected address goes through
                                // selectAddress with its delivery-address flag; otherwise the
                                // screen only calls refreshAll(true).
                                if (data.extras != null && data.extras!!.getBoolean("tag_address_is_selected", false)) {
                                    i.selectAddress(
                                        false,
                                        i.address?.isDeliveryAddress == true
                                    )
                                } else {
                                    i.refreshAll(true)
                                }
                            }
                        }
                        // payment method picked or deleted
                        30 -> {
                            // The deletion flag clears the payment method. refreshPayment runs for
                            // every code 30, even when neither extra is present.
                            if (data != null && data.extras != null && data.extras!!.containsKey("tag_method_deleted")) {
                                i.checkoutInfo?.paymentMethod = null
                            } else if (data != null && data.extras != null && data.extras!!.containsKey("tag_payment_method")) {
                                i.checkoutInfo?.paymentMethod =
                                    data.extras?.getSerializable("tag_payment_method") as GarlatraPaymentMethod
                            }
                            i.refreshPayment()
                        }
                        40 -> {
                            // A null data sets the order prices to null here before they are
                            // applied and the views refreshed, unlike code 13.
                            i.checkoutInfo?.checkoutOrderPrices = data?.let {
                                ViewUtils.getParcelableExtra(
                                    it,
                                    "tag_orderprices",
                                    OrderPrices::class.java
                                )
                            }
                            i.applyOrderPrices()
                            i.refreshViews()
                        }
                        13 -> {
                            val orderPrices = data?.let {
                                ViewUtils.getParcelableExtra(
                                    it,
                                    "tag_updated_order_prices",
                                    OrderPrices::class.java
                                )
                            }
                            // Code 13 keeps the existing prices when no updated prices came back.
                            if (orderPrices != null) {
                                i.checkoutInfo?.checkoutOrderPrices = orderPrices
                                i.applyOrderPrices()
                                i.refreshViews()
                            }
                        }
                        // custom tip amount entered
                        5478 -> {
                            if (data != null && data.hasExtra("tag_custom_tip_amount")) {
                                val amount = data.getIntExtra("tag_custom_tip_amount", 0)
                                val currency = i.checkoutInfo?.currency
                                // The label joins currency and amount as text; for example,
                                // currency "$" and amount 5 give "$5".
                                i.tip = Tip(0, currency + amount, amount, true)
                                i.refreshTip()
                            }
                        }
                        // special request text entered
                        129 -> {
                            if (data != null && data.hasExtra("tag_special_request_text")) {
                                val s = data.getStringExtra("tag_special_request_text")
                                binding.optionFive.desc = s
                            }
                        }
                        101 -> i.reloadCheckout()
                        // delivery instruction entered; also stored in preferences
                        60 -> {
                            // The instruction is null when data or the extra is missing. It is
                            // shown and saved under tag_delivery_instruction, and the save is
                            // skipped if no preferences object is available.
                            i.deliveryInstruction = data?.getStringExtra("delivery_instruction")
                            binding.optionThree.desc = i.deliveryInstruction
                            val instruction = i.deliveryInstruction
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("tag_delivery_instruction", instruction)
                                editor.apply()
                            }
                        }
                        50 -> {
                            // Code 50 hides the bottom layout and clears the delivery slot, date,
                            // delivery info and tip. It passes -1 to the tip adapter before a full
                            // refresh.
                            binding.bottomLayout.visibility = View.GONE
                            i.deliverySlot = null
                            i.selectedDate = null
                            i.resetDeliveryInfo()
                            i.tip = Tip(0, "", 0, false)
                            i.tipAdapter!!.setSelectedPosition(-1)
                            i.refreshAll(true)
                        }
                        70 -> {
                            // getInt yields 0 for a missing arg_result, so only an explicit 1
                            // keeps checkout open and refreshes it. Any other value finishes the
                            // activity.
                            if (data?.extras != null && data.extras!!.getInt("arg_result") == 1) {
                                i.refreshAll(true)
                                return
                            }
                            i.finish()
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

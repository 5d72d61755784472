/*
 * Routes callbacks from the discount, retry and card-saving dialogs back into the checkout
 * activity. Each handler first changes activity state, such as the coupon list, loading indicator,
 * default-card flag or card widget. It then starts a view-model repository request whose result
 * goes to a new CheckoutResultHandler built from that same view model. Because the state changes
 * come first, the request always sees the updated coupon list or card data.
 */
package app.checkout

import app.callbacks.ConfirmCallback
import app.dialogs.DiscountCallback
import app.payment.card.PaymentSaver
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class CheckoutCallbacks(
    val activity: CheckoutActivity
) : DiscountCallback, ConfirmCallback, PaymentSaver {

    /**
     * Retrying delegates to the activity's static reload helper with this activity.
     */
    override fun onRetry() {
        CheckoutActivity.retryLoad(activity)
    }

    /**
     * couponIds is brought in line with the toggle before applyCoupon runs, so the request carries
     * the new list. Checking an id already present leaves a single copy, and unchecking removes
     * the matching entry. Missing time or tip data sends nulls for those fields.
     */
    override fun onDiscount(discount: CheckoutDiscount, checked: Boolean) {
        activity.showLoading()
        if (checked) {
            if (!activity.couponIds.contains(discount.couponId)) {
                activity.couponIds.add(discount.couponId)
            }
        } else {
            activity.couponIds.remove(discount.couponId)
        }
        val viewModel = activity.checkoutViewModel()
        viewModel.couponRepository
            .applyCoupon(
                discount.couponId,
                checked,
                activity.timeData?.isLongSlot,
                activity.tip?.percent,
                activity.timeData?.deliveryPriceID,
                activity.tip?.isCustom,
                activity.couponIds,
                activity.timeData?.dateTime,
                CheckoutResultHandler(viewModel, 10)
            )
    }

    /**
     * Note changes have no effect here.
     */
    override fun onNoteChanged(note: String?) {}

    override fun onSavePaymentMethod(
        isSuccess: Boolean,
        userPaymentMethod: GarlatraPaymentMethod?,
        isDefault: Boolean?,
        cardWidget: CardMultilineWidget?
    ) {
        // A null isDefault is treated the same as false.
        val defaultSelected = isDefault == true
        activity.run {
            showLoading()
            // The flag and widget are stored on the activity before the save request starts.
            defaultCardSelected = defaultSelected
            this.cardWidget = cardWidget
            val viewModel = checkoutViewModel()
            viewModel.paymentRepository
                .savePaymentMethod(CheckoutResultHandler(viewModel, 9))
        }
    }
}

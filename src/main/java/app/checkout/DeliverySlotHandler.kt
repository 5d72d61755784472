package app.checkout

import adapters.DeliverySlotListener
import description.CancelCallback
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Forwards delivery slot and address callbacks to [CheckoutActivity].
 *
 * @param activity Hosting activity managing checkout orchestration.
 */

class DeliverySlotHandler(private val activity: CheckoutActivity) : DeliverySlotListener, CancelCallback {

    /**
     * The pickup value goes to the activity unchanged.
     */
    override fun onDeliverySlotSelected(slot: DeliverySlot, pickup: Int) {
        activity.selectDeliverySlot(slot, pickup)
    }

    /** Asks the activity to reload checkout. */
    override fun reloadCheckout() {
        // This is a static call on CheckoutActivity, which takes the hosting activity as an
        // argument.
        CheckoutActivity.reloadCheckout(activity)
    }

    override fun applySelectedAddress() {
        // The pending address becomes the selected one before applyAddress runs, and applyAddress
        // is given defaultAddress.
        activity.selectedAddress = activity.pendingAddress
        activity.applyAddress(activity.defaultAddress)
    }

}

package actions

import app.dialogs.NavCallback
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * Answers of the "change delivery address?" sheet whose white button confirms (kind 27). The red
 * button reaches onCancel, the white one onConfirm.
 */
class ButtonActionListener(@JvmField val activity: MainActivity, @JvmField val kind: Int) : NavCallback {
    override fun onCancel() {}

    override fun onConfirm() {
        // Confirmed: the address changes even though the cart is affected.
        activity.changeDeliveryAddress(true)
    }
}

package listeners

import app.dialogs.NavCallback
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * Answers of the "change delivery address?" sheet whose red button confirms (kind 3). The red
 * button reaches onCancel, the white one onConfirm.
 */
class SheetButtonListener(@JvmField val activity: MainActivity, @JvmField val kind: Int) : NavCallback {
    override fun onCancel() {
        // Confirmed: the address changes even though the cart is affected.
        activity.changeDeliveryAddress(true)
    }

    override fun onConfirm() {}
}

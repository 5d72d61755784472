package confirm

import app.callbacks2.ConfirmCallback
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/**
 * The confirm button of a dialog; kind says what it confirms.
 * Kind 0: delete the address (argument) from the address book screen (target).
 */
class ConfirmAction(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any?
) : ConfirmCallback {

    override fun invoke() {
        when (kind) {
            0 -> (target as AccountAddressesActivity).deleteAddress(argument as Address)
        }
    }
}

/*
 * Handles taps on one address row of an AddressListAdapter, choosing what to do from the action
 * code fixed at construction. Code 0 opens the edit flow. Code 1 asks for delete confirmation. Any
 * other code returns the address to the calling screen. Each branch reaches the
 * AccountAddressesActivity through a different host field and does nothing when that field is
 * null.
 */
package adapters

import android.view.View
import com.quanomex.valueclubcard.R
import confirm.ConfirmAction
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

class AddressActionListener(
    val host: AddressListAdapter,
    val address: Address,
    val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val addressActions = this.host.addressActions
                if (addressActions != null) {
                    // The delegate is cast unchecked, so it must be an AccountAddressesActivity or
                    // the tap throws ClassCastException.
                    val activity = addressActions.delegate as AccountAddressesActivity
                    AccountAddressesActivity.logEvent("Edit Address Click")
                    activity.editAddress(this.address)
                }
            }
            1 -> {
                val sheetHelper = this.host.sheetHelper
                if (sheetHelper != null) {
                    val activity = sheetHelper.target as AccountAddressesActivity
                    val message = activity.getString(R.string.label_are_you_sure_delete_address)
                    // Nothing is removed here; the dialog's confirm button gets a ConfirmAction
                    // built with code 0, the activity and this address.
                    DialogHelper.showAlertDialog(activity, message = message,
                            positiveButtonString = activity.getString(R.string.label_delete_address),
                            negativeButtonString = activity.getString(R.string.label_cancel_button),
                            confirmClickListener = ConfirmAction(0, activity, this.address))
                }
            }
            else -> {
                val dialogHelper = this.host.dialogHelper
                if (dialogHelper != null) {
                    val activity = dialogHelper.target as AccountAddressesActivity
                    // Only a screen launched with the checkout extra returns a result; opened any
                    // other way, the tap does nothing.
                    if (activity.intent.hasExtra("tag_from_checkout_screen")) {
                        val intent = activity.intent
                        activity.choosed = true
                        intent.putExtra("tag_address", this.address)
                        intent.putExtra("tag_address_is_selected", activity.choosed)
                        // The activity's own launch intent is reused as the result data, carrying
                        // the address and the selected flag under result code 10.
                        activity.setResult(10, intent)
                        activity.finish()
                    }
                }
            }
        }
    }
}

/*
 * Handles a checked-state change on a compound button, with kind choosing which screen object is
 * updated and how. Depending on kind, it stores the flag on a sheet or fragment, shows or hides a
 * summary layout, or enables a submit button. It can also revert an unchecked primary-payment
 * checkbox, or pass the event to the listener read by reflection from a chip. target must be the
 * type its kind expects, or the cast throws.
 */
package app.signup

import app.actions.DeliveryDateFragment
import app.ui.binding.CardCheckoutBinding

import android.view.View
import android.widget.CompoundButton

import com.quanomex.valueclubcard.R
import com.google.android.material.chip.Chip

import app.session.DialogHelper

import app.membership2.MembershipFragment
import app.payment.card.AddCardDialog

class CheckedChangeListener(val target: Any?, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> (target as SignUpBottomSheet).offersChecked = isChecked
            1 -> (target as DeliveryDateFragment).allowEarlyDelivery = isChecked
            // Checked shows the summary layout; unchecked sets it to GONE, so it takes no space,
            // rather than INVISIBLE.
            2 -> (target as CardCheckoutBinding).summaryLayout.visibility = if (isChecked)
                View.VISIBLE
            else
                View.GONE
            // The chip's own listener is private in Material's Chip (onCheckedChangeListener).
            3 -> (Chip::class.java.getDeclaredField("onCheckedChangeListener")
                .apply { isAccessible = true }
                .get(target as Chip) as CompoundButton.OnCheckedChangeListener?)
                ?.onCheckedChanged(buttonView, isChecked)
            4 -> {
                val target = target as MembershipFragment
                // The button follows the checkbox only while pendingItems has at least one entry.
                // With null or empty pendingItems, it is disabled whatever isChecked is.
                if (target.pendingItems != null && target.pendingItems!!.size > 0) {
                    target.submitButton?.let {
                        it.isEnabled = isChecked
                        // Returning here skips the disabling below.
                        return
                    }
                }
                // submitButton must be non-null at this point, or the !! throws.
                target.submitButton!!.isEnabled = false
            }
            else -> {
                (target as AddCardDialog).run {
                    // Unchecking the primary payment method is always reverted by setting the
                    // checkbox back to checked. The explaining dialog is shown only while the
                    // sheet is attached.
                    if (paymentMethod?.isPrimary == true && !isChecked) {
                        activity?.let {
                            val message = getString(R.string.label_payment_change_default_message)
                            DialogHelper.showAlertDialog(
                                it,
                                message = message,
                                positiveButtonString = getString(R.string.ok)
                            )
                        }
                        defaultCheckbox?.let {
                            it.getCheckbox()?.isChecked = true
                        }
                    }
                }
            }
        }
    }
}

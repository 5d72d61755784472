/*
 * Handles clicks in a membership payment list by action code. Code 0 opens the payment-method
 * screen, code 1 opens the coupon screen for the selected membership, and any other code expands
 * the list. Both launches go through the hosting MembershipFragment's paymentLauncher and are
 * skipped when either it or the owner's paymentListener is null.
 */
package adapters

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.DensityUtils
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import app.membership2.MembershipFragment
import app.membership2.MembershipFragment as Fragment

class MembershipClickListener(
    val owner: MembershipPaymentAdapter,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener = owner.paymentListener

        if (action == 0) {
            listener?.let {
                val fragment = it.host as MembershipFragment
                val activityIntent =
                    Intent(fragment.requireContext(), AccountPaymentActivity::class.java)
                activityIntent.putExtra("tag_opened_from", 1020)
                val launcher = fragment.paymentLauncher
                if (launcher != null) {
                    launcher.launch(activityIntent, null)
                }
            }
        } else if (action == 1) {
            listener?.let {
                val fragment = it.host as Fragment
                val couponIntent =
                    Intent(fragment.requireContext(), CouponActivity::class.java)
                couponIntent.putExtra("tag_is_from_membership", true)
                val membership = fragment.selectedMembership

                couponIntent.putExtra("tag_membership_id", membership?.id)
                val launcher = fragment.paymentLauncher
                if (launcher != null) {
                    launcher.launch(couponIntent, null)
                }
            }
        } else {
            // Expansion does not depend on the listener. showAllItems is set and shownItemCount
            // becomes the method count plus one (for example, 4 methods give 5) before the whole
            // list is redrawn.
            val adapter = owner
            adapter.showAllItems = true
            adapter.shownItemCount = adapter.methods!!.size + 1
            adapter.notifyDataSetChanged()

            // The dialog's RecyclerView is resized only when a listener exists. Its height becomes
            // the fragment's screenHeight divided by 2.1, converted with DensityUtils.toPx; for
            // example, 840 gives 400 before conversion.
            listener?.let {
                val view = it.contentView as View
                val rv = view.findViewById<RecyclerView>(R.id.rv_dialog_membership)
                val layoutParams = rv.layoutParams
                val height = (it.host as Fragment).screenHeight
                layoutParams.height = DensityUtils.toPx(height / 2.1)
                rv.layoutParams = layoutParams
            }
        }
    }
}

package app.calvafen.listeners

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

/**
 * Click listener for the club home's buttons; kind picks the button: 0 create account, 1 sign in,
 * 2 add club card, 3 open wallet, 4 cards and vouchers banner.
 */
class ViewClickListener(
    private val activity: CalvaFenActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.openSignUp()
            1 -> activity.openSignIn(false)
            2 -> activity.startActivity(Intent(activity, QuanomexTelmeNiaRegistrationActivity::class.java))
            3 -> activity.showVoucherSheet(null, null)
            else -> activity.showVoucherSheet(null, "tag_button_type_variation")
        }
    }
}

package app.quanomex.home

import android.view.View
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Action of the home's email banner: opens the email screen to add an email (none stored yet) or
 * to verify the stored one.
 */
class AlertActionClickListener(
    private val fragment: QuanomexHomeFragment,
    private val isEmailEmpty: Boolean,
) : View.OnClickListener {

    override fun onClick(view: View) {
        (fragment.requireActivity() as CalvaFenActivity).openIdVerification(isEmailEmpty, false)
    }
}

package app.giftcard5

import android.content.Intent
import app.callbacks2.ConfirmCallback
import app.session.SessionUtils
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity

/**
 * Dialog choices of the club card number screen; [kind] 0 ("log in", the card is linked to
 * another account): the session is cleared and sign-in opens.
 */
class CardNumberFragmentAction(private val fragment: TelmeNiaCardNumberFragment, private val kind: Int) :
    ConfirmCallback {
    override fun invoke() {
        if (kind == 0) {
            val activity = fragment.hostActivity()
            SessionUtils.clearSession(activity)
            activity.startActivity(Intent(activity, QuanomexSignInActivity::class.java))
        }
    }
}

package listeners

import android.app.Activity
import androidx.fragment.app.Fragment
import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback
import app.signup.email.EmailSignUpFragment

/**
 * A button of an alert dialog (support.AlertDialogs); kind picks what it does: 6 the sign-up's
 * "user name exists" dialog logs the cancel tap, 11 the product screen's live-order confirmation
 * closes the screen, 20 the new-password step's "can't validate code" goes back to the code step.
 */
class DialogActionListener(private val target: Any, private val kind: Int) : ConfirmCallback, CancelCallback {

    override fun invoke() {
        when (kind) {
            6 -> EmailSignUpFragment.trackPopUpClick(target as EmailSignUpFragment, "Cancel")
            11 -> (target as Activity).finish()
            20 -> (target as Fragment).parentFragmentManager.popBackStack()
        }
    }
}

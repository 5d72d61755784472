package app.giftcard2

import android.app.Dialog
import android.view.View
import app.login.SignInBottomSheet
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * Save on the names dialog of a new Google account (kind 3): with both names given, the dialog
 * closes and the social log-in is sent with the Firebase user and the typed name.
 */
class NameSaveClickListener(
    private val firstName: CustomTextInputEditText,
    private val lastName: CustomTextInputEditText,
    private val fragment: SignInBottomSheet,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both fields show their errors, so validate runs for each.
        val firstValid = firstName.validate()
        val lastValid = lastName.validate()
        if (!firstValid || !lastValid) return
        dialog.dismiss()
        val user = fragment.currentUser ?: return
        val name = firstName.inputText.trim() + " " + lastName.inputText.trim()
        fragment.requestSocialLogin(user.uid, user.email, null, name, null)
    }
}

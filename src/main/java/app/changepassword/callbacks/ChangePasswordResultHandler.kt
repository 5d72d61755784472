/*
 * Result callback for the password change: for either mode it ignores the returned text and calls
 * the activity's handleResult.
 */
package app.changepassword.callbacks

import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity

class ChangePasswordResultHandler(private val activity: ChangePasswordActivity, private val mode: Int) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when(mode) {
            0 -> {
                activity.handleResult()
            }
            else -> {
                activity.handleResult()
            }
        }
    }
}

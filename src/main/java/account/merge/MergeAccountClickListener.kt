package account.merge

import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity

/**
 * Index 0 merges: a code goes to the email of the other account. Index 1 goes back to change
 * the email.
 */
class MergeAccountClickListener(val fragment: MergeAccountsFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.requireActivity() as QuanomexIdVerificationActivity
        when (index) {
            0 -> {
                val arguments = fragment.arguments
                val email = arguments?.getString("tag_email", "") ?: ""
                val userId = if (arguments?.containsKey("tag_user_id") == true) arguments.getLong("tag_user_id", 0L) else null
                activity.verifyAccount(email, userId, true)
            }
            else -> QuanomexIdVerificationActivity.goBack(activity)
        }
    }
}

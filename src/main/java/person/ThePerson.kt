package person

import android.content.Context
import android.content.Intent
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity

/**
 * Asks the user to complete their account details before a step that needs them (e.g. the
 * membership's payment method): opens the account details form, telling it why (the request
 * type, extra tag_user_info_update_request_type).
 */
object ThePerson {

    /** The details are needed for adding a payment method. */
    const val USER_INFO_UPDATE_REQUEST_TYPE_PAYMNENT_METHOD = 1

    @JvmStatic
    fun startUserInfoUpdate(context: Context?, requestType: Int) {
        context ?: return
        context.startActivity(
            Intent(context, AccountDetailsEditActivity::class.java)
                .putExtra("tag_user_info_update_request_type", requestType)
        )
    }
}

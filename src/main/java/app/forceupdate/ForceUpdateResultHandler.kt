/*
 * Receives the result returned from the forced-update screen and reads ForceUpdateActivity's
 * result code when it arrives.
 */
package app.forceupdate

import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import n.a_2
import n.b_2

class ForceUpdateResultHandler : b_2<a_2> {

    override fun onActivityResult(result: a_2) {
        val resultOk = ForceUpdateActivity.RESULT_CODE
    }
}

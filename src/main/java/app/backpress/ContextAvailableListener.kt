package app.backpress

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * Added in an activity's init block: once the activity has a context (before onCreate), it runs
 * the activity's injection. Kind names the activity type target is cast to.
 */
class ContextAvailableListener(@JvmField val target: Any, @JvmField val kind: Int) :
    OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            15 -> (target as MainActivity).inject()
            21 -> (target as SearchActivity).inject()
            else -> (target as AppCompatBaseActivity).inject()
        }
    }
}

// Stand-in for a compat helper that sets an activity's transition animations.
package app.ui

import android.app.Activity

object ViewUtils {
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}

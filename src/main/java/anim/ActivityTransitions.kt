package anim

import android.app.Activity

/** The screen change animations that go with starting or finishing an activity. */
object ActivityTransitions {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun apply(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}

// Stands in for a transition helper under its R8 name E4.a (q0 = overridePendingTransition).
package E4

import android.app.Activity

object a_2 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun q0(activity: Activity, enterAnim: Int, exitAnim: Int) = activity.overridePendingTransition(enterAnim, exitAnim)
}

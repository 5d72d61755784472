package app.deferred

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * An action run later by whoever holds it (BackPressHandler kind 13 calls invoke). Kind picks the
 * action and target must be the type that kind casts to.
 */
class DeferredDispatch(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> { // MainActivity back press
                val activity = target as MainActivity
                val drawerLayout = activity.binding?.container as DrawerLayout?
                // An open drawer closes first; then the back stack pops (from a store front to the
                // store picker) and the shell takes the tab and title of the screen shown; on the
                // last screen the shell closes and returns to the club home that opened it.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStackImmediate()
                    activity.updateCurrentFragment()
                    activity.restoreShownTab()
                } else {
                    activity.setResult(0, activity.intent)
                    activity.finish()
                }
            }
        }
    }
}

/*
 * Waits for the pager's first pre-draw, when its measured height is known, then installs the
 * country adapter with that height.
 */
package authorization.pager

import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity

class PreDrawPagerSetup(
    @JvmField val pager: ViewPager,
    @JvmField val activity: AuthorizationActivity,
    @JvmField val countryCode: String?
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing the listener first makes the setup run only once.
        pager.viewTreeObserver.removeOnPreDrawListener(this)
        val height = pager.measuredHeight
        pager.adapter = CountryPagerAdapter(activity.supportFragmentManager, countryCode!!, height)
        // Sets a 5 dp margin in pixels; at density 2.0 this is 10 px.
        pager.pageMargin = (5 * activity.resources.displayMetrics.density).toInt()
        return true
    }
}

/*
 * Two Robolectric tests build the signed-out authorization activity and let its pending work
 * settle before checking it. The first counts the pager's six slides and checks that the slide at
 * position 1 has an image drawn. The second opens the where-we-deliver sheet, waits for the
 * server's countries and cities to show in it, then closes the sheet through its own close button.
 */
package cards

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.slides.AuthSlideFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import host.AppTest
import host.settle
import host.texts
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The welcome slides (S37) of the signed-out entry. */
@RunWith(RobolectricTestRunner::class)
class WelcomeSlidesTest : AppTest() {
    @Test
    fun pagerShowsTheSixSlides() {
        val activity = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        settle()
        val pager = activity.findViewById<ViewPager>(R.id.pager_activity_authorization)
        assertEquals(6, pager.adapter!!.count)
        // first throws if no attached slide fragment has position 1, so the test fails there
        // rather than on a null view.
        val first = activity.supportFragmentManager.fragments.filterIsInstance<AuthSlideFragment>().first { it.position == 1 }
        assertNotNull(first.view!!.findViewById<ImageView>(R.id.img_auth_slide).drawable)
    }

    @Test
    fun whereWeDeliverListsTheServersCountries() {
        val activity = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        settle()
        activity.findViewById<android.view.View>(R.id.action_activity_authorization_where_we_deliver).performClick()
        settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("WhereWeDeliverSheet") as app.ui.delivery.WhereWeDeliverSheet
        // containsAll passes whatever the order of the four texts and ignores any other texts the
        // sheet shows.
        waitFor(true) { texts(sheet.rootView).containsAll(listOf("Ireland", "Dublin, Cork, Galway", "United Kingdom", "Belfast")) }
        sheet.rootView.findViewById<android.view.View>(R.id.action_where_we_deliver_close).performClick()
        // findFragmentByTag gives null only once the closed sheet's fragment has been removed from
        // the manager.
        waitFor(null) { activity.supportFragmentManager.findFragmentByTag("WhereWeDeliverSheet") }
    }
}

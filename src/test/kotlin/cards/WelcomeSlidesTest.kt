package cards

import android.app.Application
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.slides.AuthSlideFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The welcome slides (S37) of the signed-out entry. */
@RunWith(RobolectricTestRunner::class)
class WelcomeSlidesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = CardRegistrationTest.server()
    }

    @Test
    fun pagerShowsTheSixSlides() {
        com.google.firebase.FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        CardRegistrationTest.settle()
        val pager = activity.findViewById<ViewPager>(R.id.pager_activity_authorization)
        assertEquals(6, pager.adapter!!.count)
        val first = activity.supportFragmentManager.fragments.filterIsInstance<AuthSlideFragment>().first { it.position == 1 }
        assertNotNull(first.view!!.findViewById<ImageView>(R.id.img_auth_slide).drawable)
    }

    @Test
    fun whereWeDeliverListsTheServersCountries() {
        com.google.firebase.FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        CardRegistrationTest.settle()
        activity.findViewById<android.view.View>(R.id.action_activity_authorization_where_we_deliver).performClick()
        CardRegistrationTest.settle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("WhereWeDeliverSheet") as app.ui.delivery.WhereWeDeliverSheet
        val shown = CardRegistrationTest.texts(sheet.rootView)
        assertTrue(shown.containsAll(listOf("Ireland", "Dublin, Cork, Galway", "United Kingdom", "Belfast")))
        sheet.rootView.findViewById<android.view.View>(R.id.action_where_we_deliver_close).performClick()
        CardRegistrationTest.settle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("WhereWeDeliverSheet"))
    }
}

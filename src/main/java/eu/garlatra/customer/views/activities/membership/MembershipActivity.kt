package eu.garlatra.customer.views.activities.membership

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.activity.BaseActivity
import app.membership2.MembershipFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity

/**
 * Host of the membership plans screen (S17), opened from checkout's membership banner. The plans
 * fragment gets the intent's extras (tag_3ds_intent after a Stripe 3-D Secure return) as its
 * arguments; a started membership finishes this screen with result 50.
 */
class MembershipActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.membership_fragment_container
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = MembershipFragment()
            fragment.arguments = intent.extras
            replaceFragment(R.id.membership_fragment_container, fragment, true)
        }
    }

    /**
     * Opens the account details form, where the details the membership is billed to are kept.
     */
    fun gotoFormActivity() {
        startActivity(Intent(this, AccountDetailsEditActivity::class.java))
    }
}

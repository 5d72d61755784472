package eu.garlatra.customer.views.activities.verification

import android.os.Bundle
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.prefs.AppPreferences
import app.signup.verification.EmailVerificationFragment
import app.forms.AppUtils
import com.quanomex.valueclubcard.R

/**
 * The pending e-mail (or phone) verification of a sign-up: shows the code step for the user name
 * stored with the verification state (tag_user_name overrides it). Back drops the pending state
 * and closes the screen (BackPressHandler kind 23).
 */
class VerificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 23))
        if (savedInstanceState == null) {
            val userName = intent.getStringExtra("tag_user_name")
                ?: AppPreferences.preferences?.getString("user_name_for_verification", null)
            val fragment = EmailVerificationFragment()
            if (userName != null) {
                fragment.arguments = Bundle().apply {
                    putString("tag_user_name", userName)
                    putString("LoginType", if (AppUtils.isValidEmail(userName)) "Email" else "Phone")
                }
            }
            replaceFragment(R.id.container_activity_verification, fragment, false)
        }
    }
}

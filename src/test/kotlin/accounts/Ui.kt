package accounts

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import host.settle
import host.settleUntil
import host.tap
import host.texts
import host.type
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account screens as a user reaches them: opened as Android would, after the sign-in. */
object Ui {
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent ?: Intent(ApplicationProvider.getApplicationContext<Application>(), type)).setup().get()
        settle()
        return activity
    }

    /** Opens the activity the given one started (what Android would do). */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("nothing started from ${from.javaClass.simpleName}")
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun pref(key: String): String? = AppPreferences.preferences?.getString(key, null)

    /** Signs in through the sign-in screen, as a user does before opening the account screens. */
    fun signIn(email: String, password: String) {
        val signIn = open(QuanomexSignInActivity::class.java)
        type(signIn, "input_activity_quanomex_sign_in_user_name", email)
        type(signIn, "input_activity_quanomex_sign_in_password", password)
        tap(signIn, "action_activity_quanomex_sign_in_log_in")
        // The tokens, then the user read with them: two answers of the server, slower under load.
        settleUntil { pref("pref_access_token_consumer") != null && pref("user_data_consumer") != null }
        check(pref("pref_access_token_consumer") != null) { "not signed in: ${texts(signIn)}" }
    }
}

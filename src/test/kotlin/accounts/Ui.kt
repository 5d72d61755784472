package accounts

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the account screens as a user does: views found by text or id, typed into, tapped. */
object Ui {
    fun start() {
        backend.BackendServer.start()
        host.TestKeyStore.install()
    }

    fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    fun find(activity: Activity, target: String): View = find(activity.window.decorView, target)

    fun find(root: View, target: String): View = views(root).filter { it.isShown }.let { shown ->
        shown.firstOrNull { it.id > 0 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == target }
            ?: shown.firstOrNull { it is TextView && it.text.toString().equals(target, true) }
            ?: shown.firstOrNull { it is TextView && it.text.toString().contains(target, true) }
            ?: error("no '$target' in ${texts(root)}")
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    fun tap(activity: Activity, target: String) = tap(activity.window.decorView, target)

    fun tap(root: View, target: String) {
        var view: View? = find(root, target)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    fun type(activity: Activity, target: String, text: String) = type(activity.window.decorView, target, text)

    fun type(root: View, target: String, text: String) {
        val view = find(root, target)
        val field = view as? EditText ?: views(view).first { it is EditText } as EditText
        field.setText(text)
        settle()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        // Once per test application (it returns the running one after that).
        com.google.firebase.FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(type, intent ?: Intent(ApplicationProvider.getApplicationContext(), type)).setup().get()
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
        repeat(10) { if (pref("pref_access_token_consumer") == null || pref("user_data_consumer") == null) settle() }
        check(pref("pref_access_token_consumer") != null) { "not signed in: ${texts(signIn)}" }
    }

}


/*
 * Signs the user out. clearSession empties the main data cache, saves a few preference values,
 * clears UserStorage and writes those values back. It then signs out of the credential helper,
 * Intercom and the Melrerel client. logoutToLogin runs clearSession and restarts at
 * CalvaFenActivity in a new task flagged to open the login page.
 */
package app.session

import credentials.CredentialHelper
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import android.content.Context
import android.content.Intent
import com.melrerel.Melrerel
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import io.intercom.android.sdk.Intercom
import app.activity.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A collection of utility functions for session management.
 */
object SessionUtils {

    /**
     * Clears the current user session.
     *
     * @param context The context to use for clearing the session.
     */
    @JvmStatic
    fun clearSession(context: Context) {
        MainDataLoader.cache.clear()
        MainDataLoader.lastFetched = null

        // These values are read before UserStorage.clearSession and written back after it, so they
        // are kept whatever that call removes.
        val sharedPrefs = AppPreferences.sharedPreferences

        val biometricUserName =
            sharedPrefs?.getString("biometric_user_name", null)

        val biometricUserPassword =
            sharedPrefs?.getString("biometric_user_password", null)

        val melrerelClientId =
            sharedPrefs?.getString("client_id", null)

        // A missing key or missing preferences gives false, since toBoolean is true only for the
        // text "true" in any letter case.
        val isForceEmailLogoutFlag =
            sharedPrefs?.getString("TAG_IS_FORCE_EMAIL_LOGOUT_FLAG", "false")
                .toBoolean()

        val shouldNotifyUserToLogin =
            sharedPrefs?.getString("has_seen_bottom_sheet", null) == "true"

        UserStorage.clearSession()

        AppPreferences.sharedPreferences
            ?.let {
                val editor = it.edit()
                editor.putString("user_opened_app_first_time_consumer", true.toString())
                editor.apply()
            }

        AppPreferences.sharedPreferences
            ?.let {
                val editor = it.edit()
                // A null saved value here removes the key, because putString with null acts like
                // remove. The biometric values are written back unconditionally.
                editor.putString("biometric_user_name", biometricUserName)
                editor.apply()
            }

        AppPreferences.sharedPreferences
            ?.let {
                val editor = it.edit()
                editor.putString("TAG_IS_FORCE_EMAIL_LOGOUT_FLAG", isForceEmailLogoutFlag.toString())
                editor.apply()
            }

        AppPreferences.sharedPreferences
            ?.let {
                val editor = it.edit()
                editor.putString("biometric_user_password", biometricUserPassword)
                editor.apply()
            }

        // The bottom-sheet flag and client id are written back only when they were set before the
        // wipe.
        if(shouldNotifyUserToLogin) {
            AppPreferences.sharedPreferences
                ?.let {
                    val editor = it.edit()
                    editor.putString("has_seen_bottom_sheet", "true")
                    editor.apply()
                }
        }

        if (melrerelClientId != null) {
            AppPreferences.sharedPreferences
                ?.let {
                    val editor = it.edit()
                    editor.putString("client_id", melrerelClientId)
                    editor.apply()
                }
        }

        val credentialHelper = CredentialHelper(context, 2)
        // Sign-out runs in a new IO coroutine scope tied to no lifecycle, so clearSession returns
        // before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            credentialHelper.signOut()
        }

        Intercom.client().logout()

        Melrerel.instance().setPushEnabled(false)
        Melrerel.instance().logOut(false);
    }

    @JvmStatic
    fun logoutToLogin(
        activity: BaseActivity, isSystemLogout: Boolean
    ) {
        clearSession(activity)
        val intent = Intent(activity, CalvaFenActivity::class.java)
        intent.putExtra("tag_should_go_to_login_page", true)
        intent.putExtra("tag_is_system_logout", isSystemLogout)
        // CLEAR_TASK with NEW_TASK empties the existing task, so back navigation cannot reach the
        // signed-in screens.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}

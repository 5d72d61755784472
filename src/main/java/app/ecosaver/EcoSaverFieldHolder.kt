package app.ecosaver

import android.app.Activity
import app.callbacks2.CancelCallback
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import auth.BiometricCallback
import biometric.BiometricResult
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.PreferencesItem

/**
 * One holder for several dialog and prompt callbacks; kind says what target is. Kind 3: the gift
 * card screen's "leave anyway" button closes it. Kind 8: the biometric prompt that turns on
 * biometric sign-in from the preferences screen.
 */
class EcoSaverFieldHolder(@JvmField val target: Any?, @JvmField val kind: Int) : CancelCallback, BiometricCallback {

    constructor(kind: Int) : this(null, kind)

    override fun invoke() {
        when (kind) {
            3 -> (target as Activity).finish()
        }
    }

    /**
     * A passed prompt stores the user name and the password just checked (pendingText) for the
     * biometric sign-in; any other outcome turns the switch off again.
     */
    override fun onResult(n0_: BiometricResult) {
        val activity = target as PreferencesActivity
        if (n0_.status == 1) {
            AppPreferences.sharedPreferences?.edit()
                ?.putString("biometric_user_name", UserStorage.getUser()?.email)
                ?.putString("biometric_user_password", activity.pendingText)
                ?.apply()
        } else {
            (activity.binding?.expiresText as PreferencesItem?)?.setSwitchChecked(false)
        }
    }

    override fun onError(e1: Exception) {
        val activity = target as PreferencesActivity
        (activity.binding?.expiresText as PreferencesItem?)?.setSwitchChecked(false)
    }
}

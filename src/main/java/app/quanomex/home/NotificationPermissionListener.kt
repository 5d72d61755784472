/*
 * Reacts to the outcome of a Dexter notification permission request by switching push delivery in
 * Melrerel on or off. A denial also offers to open the app's notification settings, unless a
 * stored skip flag says not to.
 */
package app.quanomex.home

import android.content.Intent
import android.provider.Settings
import app.callbacks2.ConfirmCallback
import app.prefs.AppPreferences
import app.session.DialogHelper
import com.melrerel.Melrerel
import com.quanomex.valueclubcard.R
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class NotificationPermissionListener(private val fragment: QuanomexHomeFragment) :
    PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        Melrerel.instance().setPushEnabled(true)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        Melrerel.instance().setPushEnabled(false)
        // Only the exact string "true" suppresses the dialog. A missing key yields null, so the
        // dialog appears on every denial.
        if (AppPreferences.sharedPreferences?.getString(
                "is_notification_skip_clicked", null
            ) != "true"
        ) {
            // Open settings leads to the app's notification settings.
            DialogHelper.showAlertDialog(
                activity = fragment.requireActivity(),
                message = fragment.getString(R.string.label_please_turn_on_notifications),
                positiveButtonString = fragment.getString(R.string.label_open_settings),
                negativeButtonString = fragment.getString(R.string.label_skip),
                confirmClickListener = ConfirmCallback {
                    // The activity is fetched when the button is pressed, not when the dialog is
                    // built; requireActivity throws if the fragment is detached by then.
                    val activity = fragment.requireActivity()
                    activity.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    )
                }
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest, token: PermissionToken,
    ) {
        // Push stays off while the rationale case is pending. Continuing the token lets Dexter go
        // on with the system request, whose result then reaches one of the two methods above.
        Melrerel.instance().setPushEnabled(false)
        token.continuePermissionRequest()
    }

}

package app.quanomex.home

import app.dispatch.ActionDispatcher
import app.preferences.AppPreferences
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
        // A missing flag counts as not skipped; only the exact string "true" suppresses the
        // dialog.
        if (AppPreferences.sharedPreferences?.getString(
                "is_notification_skip_clicked", null
            ) != "true"
        ) {
            DialogHelper.showAlertDialog(
                activity = fragment.hostActivity,
                body = fragment.getString(R.string.label_please_turn_on_notifications),
                yes = fragment.getString(R.string.label_open_settings),
                no = fragment.getString(R.string.label_skip),
                success = ActionDispatcher(fragment, 1)
            )
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest, token: PermissionToken,
    ) {
        // Push stays off until a final grant; continuing the request lets the outcome arrive
        // through the granted or denied callbacks.
        Melrerel.instance().setPushEnabled(false)
        token.continuePermissionRequest()
    }

}

/*
 * Launches a request for fine and coarse location permission, whose result goes to a handler built
 * from the listener and code 19. It also tells whether the device has NFC hardware.
 */
package app.session

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import app.activity.BaseActivity
import app.result.ActivityResultHandler
import location.LocationPermissionHandler as ClickListener

object NfcPermissions {

    @JvmStatic
    fun requestLocationPermissions(activity: BaseActivity, listener: ClickListener) {
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultHandler(listener, 19)
        ).launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            null
        )
    }

    /**
     * This checks only that the hardware feature exists, not that NFC is switched on;
     * enableReaderMode in NfcReader checks that separately.
     */
    @JvmStatic
    fun isNfcAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}

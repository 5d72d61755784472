/*
 * Tracks the RECORD_AUDIO permission for one activity, seeding a state store with the permission's
 * status at construction.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import app.frameclock.CarouselContinuation
import app.frameclock.ComposerHelpers
import app.frameclock.StateReducers
import compat.ContextCompatHelper

class RecordAudioPermission(
    val context: Context,
    val activity: Activity
) : PermissionStateProvider {

    /**
     * Seeded from checkPermission once, when the object is built; this class does not check again
     * afterward.
     */
    val state: CarouselContinuation =
        ComposerHelpers.createStore(checkPermission(), StateReducers.reducer)

    /**
     * Granted gives PermissionGranted; anything else gives PermissionDenied, with the rationale
     * flag false before the first request or after the user chose not to be asked again.
     */
    fun checkPermission(): PermissionResult {
        return when (ContextCompatHelper.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO)) {
            PackageManager.PERMISSION_GRANTED -> PermissionGranted
            else -> PermissionDenied(
                shouldOfferExplanation = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)
            )
        }
    }
}

// Stand-ins for the push SDK's runtime permission helpers (com.melrerel.internal.permission, not
// served) under the names the merged dispatcher uses: the answer of a permission request goes to the
// waiting requester.
package com.melrerel.internal.permission

import android.app.Activity

/** Gets the permission request's answer (permission -> granted). */
interface PermissionsCallback {
    fun onPermissionsResult(result: MutableMap<*, *>?)
}

/** Geofence permissions: the answer is kept for the geofencing start. */
class GeofencePermissions {
    var lastResult: Map<*, *>? = null

    companion object {
        @JvmStatic
        fun a(permissions: GeofencePermissions, result: Map<*, *>?) {
            permissions.lastResult = result
        }
    }
}

object PermissionHelper {
    /** The transparent screen that asks for permissions: it closes once answered. */
    open class PermissionActivity : Activity() {
        companion object {
            @JvmStatic
            fun h(activity: PermissionActivity, result: Map<*, *>?) {
                activity.finish()
            }
        }
    }
}

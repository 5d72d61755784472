// Stands in for com.google.android.instantapps.InstantApps (Play services instant apps,
// play-services-instantapps, not in the build's closure), which the Stripe SDK's payment controller
// asks whether the app runs as an instant app. On Android 8+ the answer is the package manager's.
package com.google.android.instantapps

import android.content.Context
import android.os.Build

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.isInstantApp
}

// Stand-in for media3's Util.SDK_INT under the name the merged classes use.
package app.collections

import android.os.Build

object BuildInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}

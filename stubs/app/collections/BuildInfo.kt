// Stand-in for media3's Util.SDK_INT under the name the merged classes use.
package app.collections

import android.os.Build

object BuildInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    /** The same value under the name app.tasks2.TaskRunnable reads. */
    @JvmField
    val SDK_VERSION: Int = Build.VERSION.SDK_INT
}

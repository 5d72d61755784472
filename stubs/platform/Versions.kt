// Stand-in for media3's Util.SDK_INT.
package platform

import android.os.Build

object Versions {
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT
}

// Stands in for Lottie's Utils.dpScale under its R8 name.
package scale

import android.content.res.Resources

object ScaleUtils {
    @JvmStatic
    fun scale(): Float = Resources.getSystem().displayMetrics.density
}

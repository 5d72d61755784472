// Stands in for coil's RequestService (internal to coil 2.7): whether a cached bitmap's config
// may serve a request.
package imagecheck

import android.graphics.Bitmap
import android.os.Build
import coil.request.ImageRequest
import coil.target.ViewTarget

class RequestChecker {
    companion object {
        @JvmStatic
        fun isConfigValid(request: ImageRequest, config: Bitmap.Config): Boolean {
            val hardware = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
            if (!hardware) return true
            if (!request.allowHardware) return false
            val target = request.target
            return !(target is ViewTarget<*> && target.view.isAttachedToWindow && !target.view.isHardwareAccelerated)
        }
    }
}

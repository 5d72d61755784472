/*
 * Image-loading helpers: shared bitmap config and header constants, quiet closing, one
 * ViewRequestManager per ImageView kept in a view tag, asset URI checks, Dimension-to-pixel
 * mapping and MIME lookup from a URL's extension.
 */
package app.util4

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.quanomex.valueclubcard.R
import java.io.Closeable
import imagerequest.ViewRequestManager
import imagesize.Dimension
import imagesize.PixelDimension
import imagesize.Scale
import okhttp3.Headers

val ALLOWED_CONFIGS = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
val EMPTY_HEADERS: Headers = Headers.Builder().build()
val HARDWARE_CONFIG: Bitmap.Config = Bitmap.Config.HARDWARE

/**
 * Only checked exceptions from close are swallowed; runtime exceptions are rethrown to the caller.
 */
fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
    }
}

fun ImageView.getRequestManager(): ViewRequestManager {
    // Fast path without locking; most calls find the manager already stored in the tag.
    var manager: ViewRequestManager? = getTag(R.id.coil_request_manager) as? ViewRequestManager
    if (manager == null) {
        manager = synchronized(this) {
            // Check again under the lock so that only one manager is attached per view.
            val tagRequestManager = getTag(R.id.coil_request_manager) as? ViewRequestManager
            if (tagRequestManager != null) {
                tagRequestManager
            } else {
                val created = ViewRequestManager(this)
                // The manager listens for attach and detach of this view and is stored in its tag,
                // so later calls reuse it.
                addOnAttachStateChangeListener(created)
                setTag(R.id.coil_request_manager, created)
                created
            }
        }
    }
    return manager
}

fun Uri.isAssetUri(): Boolean {
    return scheme == "file" && pathSegments.firstOrNull() == "android_asset"
}

fun Dimension.dimension(scale: Scale): Int {
    if (this is PixelDimension) {
        return px
    }
    // Non-pixel dimensions map by scale ordinal: ordinal 0 gives Int.MIN_VALUE and ordinal 1 gives
    // Int.MAX_VALUE.
    return when (scale.ordinal) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw NoWhenBranchMatchedException()
    }
}

fun getMimeType(mimeTypeMap: MimeTypeMap, str: String?): String? {
    if (str != null && !str.isBlank()) {
        val path = str.substringBefore('#').substringBefore('?')
        return mimeTypeMap.getMimeTypeFromExtension(path.substringAfterLast('/').substringAfterLast('.', ""))
    }
    return null
}

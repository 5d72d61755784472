/*
 * Glide request listener that never marks a load as handled: both callbacks return false, so Glide
 * still delivers the image or the error handling to the target as usual.
 */
package app.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadErrorListener : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        // A null exception skips the root-cause pass entirely.
        if (e != null) {
            val rootCauses = ArrayList<Throwable>()
            rootCauses.addAll(e.rootCauses)
            if (rootCauses.isNotEmpty()) {
                for (cause in rootCauses) {
                }
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ) = false
}

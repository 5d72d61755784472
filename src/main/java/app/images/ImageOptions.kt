package app.images

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options shared by the offer and competition images: cached on disk, centre-cropped into
 * their slot.
 */
object ImageOptions {
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
}

// Stand-ins: Glide's Resource and DiskCacheStrategy under the names the merged holder uses.
package m6

typealias LoadedResource = com.bumptech.glide.load.engine.Resource<*>

object CachePolicy {
    @JvmField
    val standard: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC
}

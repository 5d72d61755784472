// Stand-in: Glide's bitmap pool under the name the merged decode callback uses.
package cache

typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

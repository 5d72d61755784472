// Stand-in: Glide's Options under the name the merged holder uses.
package k6

typealias LoadOptions = com.bumptech.glide.load.Options

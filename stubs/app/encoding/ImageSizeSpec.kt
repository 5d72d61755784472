// Stand-in: Glide's Options under the name the merged delegate uses.
package app.encoding

typealias ImageSizeSpec = com.bumptech.glide.load.Options

// Stand-in: Glide's decode Options (served) under the name the merged
// app.ui.adapter.TaggedDelegate's animated image decode passes along.
package decoding

typealias ImageSizeSpec = com.bumptech.glide.load.Options

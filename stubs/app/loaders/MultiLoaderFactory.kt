// Stand-in: Glide's MultiModelLoaderFactory under the name the merged delegate uses.
package app.loaders

typealias MultiLoaderFactory = com.bumptech.glide.load.model.MultiModelLoaderFactory

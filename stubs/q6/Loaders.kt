// Stand-ins for Glide's model-loader pieces under their R8 names: the factory (t), the loader (s)
// and the resource loader (b); and the multi-loader factory under the merged name.
package q6

import app.loaders.MultiLoaderFactory

typealias s = com.bumptech.glide.load.model.ModelLoader<*, *>

typealias b_2 = com.bumptech.glide.load.model.ResourceLoader<android.content.res.AssetFileDescriptor>

interface t_2 {
    fun createResourceFetcher(loaderFactory: MultiLoaderFactory): s
    fun stopAnimations()
}

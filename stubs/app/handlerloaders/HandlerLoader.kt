// Stand-in for a Glide model loader built on a merged handler: it handles no model, so Glide moves
// on to the next registered loader.
package app.handlerloaders

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader

class HandlerLoader(val handler: Any) : ModelLoader<Any, Any> {
    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<Any>? = null

    override fun handles(model: Any): Boolean = false
}

// Stands in for Glide's AnimatedImageDecoder.AnimatedImageDrawableResource (private there): the
// decoded animated drawable as a Glide resource that starts and stops it.
package drawables

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.Resource

class AnimatedDrawable(private val drawable: AnimatedImageDrawable, private val kind: Int) : Resource<Drawable> {
    override fun getResourceClass(): Class<Drawable> = Drawable::class.java

    override fun get(): Drawable = drawable

    override fun getSize(): Int = drawable.intrinsicWidth * drawable.intrinsicHeight * 4 * 2

    override fun recycle() {
        drawable.stop()
        drawable.clearAnimationCallbacks()
    }
}

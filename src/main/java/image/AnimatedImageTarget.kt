/*
 * Shows loaded drawables in an image view and lets an animatable drawable run only while the
 * lifecycle owner is started. The lifecycle callbacks set the started flag, and the image
 * callbacks swap the drawable. Both paths end in updateAnimation, which starts or stops the
 * current drawable.
 */
package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import target.DrawableTarget

class AnimatedImageTarget(
    @JvmField val view: ImageView
) : DrawableTarget, DefaultLifecycleObserver, ClickListener {

    /**
     * True between the owner's onStart and onStop.
     */
    @JvmField
    var started = false

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    override fun onStart(drawable: Drawable?) = setDrawableAndAnimate(drawable)
    override fun onSuccess(drawable: Drawable?) = setDrawableAndAnimate(drawable)
    override fun onError(drawable: Drawable?) = setDrawableAndAnimate(drawable)

    override fun currentDrawable(): Drawable? = view.drawable

    fun updateAnimation() {
        // Returns early for a null or non-animatable drawable.
        val animatable = view.drawable as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * Stops the old drawable before replacing it, so it does not keep animating once removed.
     */
    fun setDrawableAndAnimate(drawable: Drawable?) {

        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Two targets are equal when they wrap the same view, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is AnimatedImageTarget && (view == other.view)
        }
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}

/*
 * Applies a ValueAnimator's current integer value as a LinearLayout's width on every frame. Both
 * kinds do the same update: they reassign the layout params so the new width takes effect.
 */
package app.calvafen.listeners

import android.animation.ValueAnimator
import android.widget.LinearLayout

class WidthAnimatorUpdateListener(private val layout: LinearLayout, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {

                // The animator must produce Int values. A Float or null value fails the cast or
                // the !! and throws.
                val intValue: Int = (valueAnimator.getAnimatedValue() as Int?)!!
                val layoutParams = layout.getLayoutParams()
                layoutParams.width = intValue
                layout.setLayoutParams(layoutParams)
            }

            else -> {

                val intValue2: Int = (valueAnimator.getAnimatedValue() as Int?)!!
                val layoutParams2 = layout.getLayoutParams()
                layoutParams2.width = intValue2
                layout.setLayoutParams(layoutParams2)
            }
        }
    }
}

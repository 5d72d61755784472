/*
 * Animator listener that makes the holder binding's image view visible when an animation ends;
 * start, repeat and cancel do nothing.
 */
package app.dialogs

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class AnimationVisibilityListener(
    private val holder: WeeklyEntryView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Safe calls skip a null binding or view, so nothing happens then.
     */
    override fun onAnimationEnd(animation: Animator) {
        (holder.binding?.imageView_memberShip as ImageView?)?.visibility = View.VISIBLE
    }
}

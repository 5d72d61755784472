/*
 * Animator listener that asks the owning bottom sheet to dismiss its overlay once an animation
 * ends.
 */
package app.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    val owner: CafeSolBottomSheetFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.dismissOverlay()
    }
}

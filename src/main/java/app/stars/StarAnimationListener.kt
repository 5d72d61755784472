package app.stars

import android.animation.Animator
import android.view.View

/**
 * The sparkle of a star just won: when the animation ends the sparkle goes away and the won
 * (active) star stays.
 */
class StarAnimationListener(private val starView: StarComponentView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        val binding = starView.binding ?: return
        binding.sparkleAnimation.visibility = View.GONE
        binding.activeStar.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

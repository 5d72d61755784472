// Stand-ins for Compose animation names the merged TaggedHandler (a copy of Compose foundation's
// decay approach animation for snapping) uses: the animation state factory and the decay spec.
package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

typealias DecaySpec = androidx.compose.animation.core.DecayAnimationSpec<Float>

object AnimationStates {
    /** AnimationState(initialValue, initialVelocity) with the other arguments defaulted (mask). */
    @JvmStatic
    fun create(initialValue: Float, initialVelocity: Float, mask: Int): AnimationState<Float, AnimationVector1D> =
        AnimationState(initialValue, initialVelocity)
}

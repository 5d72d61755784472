// Stand-ins for Compose foundation's internal snapping pieces that the merged TaggedHandler (a copy
// of DecayApproachAnimation) uses: the approach animation it implements (suspend, so written with
// the explicit continuation), the per-step callback, and the decay run, which hands on to the served
// SnapFlingBehaviorKt.animateDecay (reached through its synthetic accessor).
package snapping

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation

typealias StepCallback = Function1<Float, Unit>

typealias ApproachContinuation = Continuation<Any?>

/** Compose's AnimationResult (remaining offset and the animation state); internal to Compose. */
typealias AnimationOutcome = Any

interface ApproachAnimation {
    fun animateSpring(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onStep: StepCallback,
        continuation: ApproachContinuation
    ): Any?
}

object SnapAnimations {
    private val animateDecay = Class.forName("androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt")
        .getMethod(
            "access\$animateDecay",
            ScrollScope::class.java,
            Float::class.javaPrimitiveType,
            AnimationState::class.java,
            DecayAnimationSpec::class.java,
            Function1::class.java,
            Continuation::class.java
        )

    /**
     * Runs the decay from [state] until [targetOffset] is reached, scrolling [scope] by each step;
     * returns the AnimationResult or COROUTINE_SUSPENDED. [approachOffset] is the distance the
     * caller asked for (the served version reads it from the target alone).
     */
    @JvmStatic
    fun animateDecay(
        scope: ScrollScope,
        targetOffset: Float,
        approachOffset: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        onStep: StepCallback,
        continuation: ApproachContinuation
    ): Any? = try {
        animateDecay.invoke(null, scope, targetOffset, state, spec, onStep, continuation)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}

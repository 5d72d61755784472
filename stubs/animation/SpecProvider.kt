// Stands in for Compose animation-core's internal Animations interface (not public in the served
// library): the per-dimension float animation spec of a vector animation, by index.
package animation

import androidx.compose.animation.core.FloatAnimationSpec

interface SpecProvider {
    operator fun get(index: Int): FloatAnimationSpec
}

// Stands in for Compose's magnifier spring spec holder under its R8 name A0.S (d): the served
// animation-core SpringSpec.
package A0

import androidx.compose.animation.core.SpringSpec

object S_2 {
    @JvmField
    val d: Any = SpringSpec<Any?>()
}

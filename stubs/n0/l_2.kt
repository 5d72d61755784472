// Stands in for Compose's MutableInteractionSource under its R8 name n0.l: b = tryEmit.
package n0

import kotlinx.coroutines.flow.MutableSharedFlow

class l_2 {
    @JvmField
    val interactions = MutableSharedFlow<i_2>(extraBufferCapacity = 16)

    fun b(interaction: i_2): Boolean = interactions.tryEmit(interaction)
}

// Stands in for Compose material's ripple StateLayer under its R8 name Fa.l (e = handleInteraction):
// keeps the interactions in force (an exit or release removes its enter or press); the newest is the
// one shown.
package Fa

import kotlinx.coroutines.CoroutineScope

class l_2(@JvmField val bounded: Boolean, @JvmField val rippleAlpha: () -> Any?) {
    private val interactions = ArrayList<Any?>()

    @JvmField var current: Any? = null

    fun e(interaction: Any?, scope: CoroutineScope) {
        when (interaction) {
            is n0.e_2 -> interactions.remove(interaction.a)
            is n0.o_2 -> interactions.remove(interaction.a)
            is n0.m_2 -> interactions.remove(interaction.a)
            else -> interactions.add(interaction)
        }
        current = interactions.lastOrNull()
    }
}

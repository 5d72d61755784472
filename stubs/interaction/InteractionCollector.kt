// Stands in for Compose foundation's pressed-state collector under its R8 name (collectIsPressedAsState).
package interaction

import androidx.compose.foundation.interaction.PressInteraction
import composition.StateHolder

class InteractionCollector(private val source: InteractionSource, private val state: StateHolder, private val extra: Any?) {
    // The state is true while a press is held.
    suspend fun collect() {
        val presses = ArrayList<PressInteraction.Press>()
        source.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            state.value = presses.isNotEmpty()
        }
    }
}

// Stands in for Compose's LaunchedEffect under its R8 name; hands on to it.
package composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import interaction.InteractionCollector

object Effects {
    @Composable
    @JvmStatic
    fun launchedEffect(key: Any?, collector: InteractionCollector) {
        LaunchedEffect(key) { collector.collect() }
    }
}

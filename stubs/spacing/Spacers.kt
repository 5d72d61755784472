// Stands in for Compose foundation's Spacer under its R8 name.
package spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import ui.Modifier

object Spacers {
    @Composable
    @JvmStatic
    fun spacer(modifier: Modifier) {
        Spacer(modifier)
    }
}

// Stands in for Compose foundation's selection-handle content under its R8 name; lays out the handle.
package selection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewConfiguration
import ui.Modifier

@Composable
@Suppress("FunctionName")
fun HandleContent(viewConfiguration: ViewConfiguration, cornerRadius: Long, isForward: Boolean, modifier: Modifier, offsetProvider: OffsetProvider) {
    Spacer(modifier)
}

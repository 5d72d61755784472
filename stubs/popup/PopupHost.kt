// Stands in for Compose's Popup under its R8 name; hands on to it.
package popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

object PopupHost {
    @Composable
    @JvmStatic
    fun show(positionProvider: PopupPositionProvider, onDismissRequest: (() -> Unit)?, options: PopupOptions, content: @Composable () -> Unit) {
        // options.flags is dropped and focusable fixed false here, unlike Compose's
        // PopupProperties.
        Popup(
            positionProvider,
            onDismissRequest,
            PopupProperties(focusable = false, dismissOnBackPress = options.dismissOnBackPress, dismissOnClickOutside = options.dismissOnClickOutside),
            content
        )
    }
}

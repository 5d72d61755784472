// Stands in for the DisposableEffectResult of the popup's position effect under its R8 name g_2: it
// holds nothing, so disposing undoes nothing.
package app.ui.dispatch

import androidx.compose.runtime.DisposableEffectResult

class g_2 : DisposableEffectResult {
    override fun dispose() {
    }
}

// Stands in for the merged onDispose results of Compose's effects that capture nothing under the R8
// name i0.y (kind 0 = a launched transition animation, 1 = a lifecycle owner change): nothing to undo.
package i0

import androidx.compose.runtime.DisposableEffectResult

class y0_2(@JvmField val kind: Int) : DisposableEffectResult {
    override fun dispose() {
    }
}

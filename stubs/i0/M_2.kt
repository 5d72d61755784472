// Stands in for the merged onDispose results of Compose's transition effects under the R8 name i0.M:
// the kind says which registration dispose undoes (0 = a transition observing a seekable state,
// 1 = a child transition, 3 = an animation, 6 = an insets listener user, 7 = an unpinned item, put
// back; other kinds hold nothing to undo).
package i0

import androidx.compose.runtime.DisposableEffectResult

class M_2(private val kind: Int, private val a: Any?, private val b: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> (a as L_2).a.items.remove(b)
            1 -> (a as z0_2<*>).j.remove(b)
            3 -> (a as z0_2<*>).i.remove(b)
            6 -> (a as o0.C0_2).t--
            7 -> (a as q0.j0_2).c.add(b)
        }
    }
}

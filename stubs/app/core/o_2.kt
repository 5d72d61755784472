// Stands in for Compose's node helpers under their R8 name (DelegatableNodeKt): f = requireLayoutNode
// (v0 its density, w0 its layout direction), d = requireCoordinator (c_2 its packed IntSize). A copied
// node that is not attached to a Compose layout reads the defaults: density 1, left to right, size 0.
package app.core

import androidx.compose.ui.unit.LayoutDirection

object o_2 {
    class LayoutNodeRef(@JvmField val v0: Q1.b_2, @JvmField val w0: LayoutDirection)

    class CoordinatorRef(@JvmField val c_2: Long)

    private val defaultNode = LayoutNodeRef(object : Q1.b_2 {
        override fun Y(): Float = 1f

        override fun a(): Float = 1f
    }, LayoutDirection.Ltr)

    @JvmStatic
    fun f(node: Any): LayoutNodeRef = defaultNode

    @JvmStatic
    fun d(node: Any, kind: Int): CoordinatorRef = CoordinatorRef(0L)
}

// Stands in for Compose's LayoutNode under an R8 name, as the copied global-position walk of
// l3.CallbackAdapter reads it: B0 = layout delegate (c = layout state, d/e = pending measure/layout),
// K0_3 = deactivated, F = attached, A0 = node chain (e = head), J0 = needs the position callback,
// v = children.
package app.core

open class H_2 {
    class LayoutDelegate {
        @JvmField var c: Int = 0
        @JvmField var d: Boolean = false
        @JvmField var e: Boolean = false
    }

    class NodeChain(@JvmField var e: W0.p_2)

    @JvmField val B0 = LayoutDelegate()
    @JvmField var K0_3: Boolean = false
    @JvmField var attached: Boolean = false
    @JvmField var A0: NodeChain = NodeChain(object : W0.p_2() {})
    @JvmField var J0: Boolean = false
    @JvmField val children = M0.d_2(arrayOfNulls<H_2>(16))

    fun F(): Boolean = attached

    fun v(): M0.d_2<H_2> = children
}

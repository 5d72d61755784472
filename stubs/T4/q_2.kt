// Stands in for a Compose anchored-draggable slider controller under its R8 name T4.q: o = the state
// holder, h()/i() = its anchors (Material 2 / Material 3), x = the settled animation target, w = the
// current value.
package T4

class q_2 {
    @JvmField
    var o: Any? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var animationTarget: Any? = null

    fun h(): B0.a1_2 = B0.a1_2()

    fun i(): I0.H_2 = I0.H_2()

    fun x(target: Any?) {
        animationTarget = target
    }

    fun w(value: Any?) {
        this.value = value
    }

    /** The offset after a drag by [delta] (Material 3 / Material 2). */
    fun t(delta: Float): Float = ((value as? Float) ?: 0f) + delta

    fun s(delta: Float): Float = ((value as? Float) ?: 0f) + delta
}

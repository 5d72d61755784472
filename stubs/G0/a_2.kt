// Stands in for Compose material's ripple nodes under their R8 names: x = RippleNode (z0 = has a
// valid size, P0 = handle a press, A0 = pending presses, w0 = state layer, s0 = bounded, v0 = ripple
// alpha), a = AndroidRippleNode (v = ripple container, i = host view, Y = bounded, Z = radius, c =
// size, e = colour, f = ripple alpha, q0 = invalidate, w = the host view in use, b = state layer),
// B.a = create the container, t = RippleHostView (b = addRipple, d = removeRipple), h = RippleAlpha
// (d = pressed alpha).
package G0

import kotlinx.coroutines.flow.MutableStateFlow

open class x_2(@JvmField var s0: Boolean, @JvmField var v0: Any?) {
    @JvmField var z0: Boolean = false
    @JvmField val A0 = M0.d_2(arrayOfNulls<Any?>(16))
    @JvmField var w0: Fa.l_2? = null

    open fun P0(press: n0.p_2) {
        w0?.e(press, kotlinx.coroutines.GlobalScope)
    }
}

class a_2(@JvmField var i: Any?, bounded: Boolean, rippleAlpha: () -> Any?) : x_2(bounded, rippleAlpha) {
    @JvmField var v: RippleContainer? = null
    @JvmField var Y: Boolean = bounded
    @JvmField var Z: Float = 0f
    @JvmField var c: Long = 0L
    @JvmField val e = MutableStateFlow<Any?>(d1.w_2(0L))
    @JvmField val f = MutableStateFlow<Any?>(h_2(0f))
    @JvmField var q0: () -> Unit = {}
    @JvmField val w = MutableStateFlow<Any?>(null)
    @JvmField val b = Fa.l_2(bounded, rippleAlpha)
}

class h_2(@JvmField val d: Float)

class t_2 {
    @JvmField var press: Any? = null

    fun b(press: Any?, size: Long, bounded: Boolean, radius: Float, color: Long, alpha: Float, onInvalidate: () -> Unit) {
        this.press = press
        onInvalidate()
    }

    fun d() {
        press = null
    }
}

class RippleContainer(@JvmField val host: Any?) {
    private val views = HashMap<Any?, t_2>()

    fun a(node: Any?): t_2 = views.getOrPut(node) { t_2() }
}

object B_2 {
    @JvmStatic
    fun a(host: Any?): RippleContainer = RippleContainer(host)
}

// Stands in for Compose's ScrollingLogic under the R8 name K0: a = the scrollable state (c = can scroll
// forward, b = backward), b = the nested scroll dispatcher (null when none), d = orientation,
// g = the latest scroll source, h = the scroll scope, j = the latest dispatch result;
// a(logic, scope, delta, source) scrolls the state by the packed delta along the orientation.
package app.scroll.animation

class K0_2(@JvmField val a: ScrollStateStandIn, @JvmField val d: Z_2) {
    @JvmField
    var b: NestedScrollDispatchStandIn? = null

    @JvmField
    var g: Int = 0

    @JvmField
    var h: Any? = null

    @JvmField
    var j: Any? = null

    companion object {
        @JvmStatic
        fun a(logic: K0_2, scope: Any?, delta: Long, source: Int): Long {
            val component = if (logic.d == Z_2.Horizontal) c1.b_2.d(delta) else c1.b_2.e(delta)
            logic.a.offset += component
            return delta
        }
    }
}

class ScrollStateStandIn(@JvmField val maxOffset: Float) {
    @JvmField
    var offset: Float = 0f

    fun c(): Boolean = offset < maxOffset

    fun b(): Boolean = offset > 0f
}

class NestedScrollDispatchStandIn {
    @JvmField
    val dispatched = ArrayList<Long>()

    fun a(delta: Long, source: Int, scope: Any?) {
        dispatched.add(delta)
    }
}

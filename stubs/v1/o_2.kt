// Stands in for Compose's node helpers under their R8 name v1.o (d = requireCoordinator, handed on to
// the app.core one; b = pop of a MutableVector-based node stack, null when empty or absent).
package v1

object o_2 {
    @JvmStatic
    fun d(node: Any, kind: Int): Any? = app.core.o_2.d(node, kind)

    @JvmStatic
    fun b(vector: M0.d_2<W0.p_2?>?): W0.p_2? {
        if (vector == null || vector.c == 0) return null
        vector.c--
        val last = vector.a[vector.c]
        vector.a[vector.c] = null
        return last
    }
}

// Stands in for Compose's rememberLazyListState under its R8 name p0.x.
package p0

object x_2 {
    @JvmStatic
    fun a(initialIndex: Int, composer: Any?, changed: Int, defaults: Int): v_2 = v_2(initialIndex, 0)
}

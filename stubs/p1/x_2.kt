// Stands in for Compose's PointerInteropFilter under its R8 name p1.x (a = onTouchEvent).
package p1

class x_2 {
    @JvmField
    var a: Function1<Any?, Any?>? = null
}

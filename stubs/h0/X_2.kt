// Stands in for Compose's SizeTransformImpl under its R8 name h0.X (clip on, a: the size animation spec).
package h0

class X_2(@JvmField val a: (Any?, Any?) -> Any?) {
    @JvmField
    val clip: Boolean = true
}

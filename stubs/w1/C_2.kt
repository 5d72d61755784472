// Stands in for Compose UI's measure-and-layout owner under its R8 name w1.C, as TaskRunnable
// (kind 5) runs its deferred pass: a.r(true) measures and lays out, e() checks semantics, G is
// the "pass scheduled" flag.
package w1

class C_2(@JvmField val a: MeasureAndLayout, private val semanticsCheck: () -> Unit) {
    @JvmField
    var G: Boolean = false

    fun e() = semanticsCheck()

    fun interface MeasureAndLayout {
        fun r(sendPointerUpdate: Boolean)
    }
}

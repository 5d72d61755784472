// Stands in for constraintlayout's R.styleable under its R8 name u_2 (r is the StateSet attributes).
package androidx.constraintlayout.widget

object u_2 {
    @JvmField
    val r: IntArray = R.styleable.StateSet
}

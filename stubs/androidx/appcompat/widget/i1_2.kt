// Stand-in for androidx.core's DifferentialMotionFlingTarget under an R8 name (scroll factor,
// scroll by a distance, stop the fling).
package androidx.appcompat.widget

interface i1_2 {
    fun getScrollFactor(): Float
    fun scrollBy(value: Float): Boolean
    fun stopScroll()
}

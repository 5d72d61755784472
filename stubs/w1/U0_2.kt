// Stands in for Compose's ViewConfiguration under its R8 name w1.U0: e = maximumFlingVelocity (Compose's
// default, unbounded).
package w1

class U0_2(@JvmField val maximumFlingVelocity: Float = Float.MAX_VALUE) {
    fun e(): Float = maximumFlingVelocity
}

// Stands in for Compose's VelocityTrackerKt under its R8 name q1.b: a = addPointerInputChange (adds the
// change's x and y to the tracker's two 1-D trackers, kept in b and c).
package q1

object b_2 {
    @JvmStatic
    fun a(tracker: X.i_2, change: p1.s) {
        (tracker.b as? n6.f_2)?.add(change.uptimeMillis, java.lang.Float.intBitsToFloat((change.position shr 32).toInt()))
        (tracker.c as? n6.f_2)?.add(change.uptimeMillis, java.lang.Float.intBitsToFloat(change.position.toInt()))
    }
}

// Stands in for Compose's VelocityTracker1D under its R8 name n6.f: c = the ring of samples, b = their
// count; b(maximum) = the velocity (units per second) between the oldest and newest sample, clamped to
// +-maximum.
package n6

class f_2 {
    @JvmField
    val c: Array<q1.a_2?> = arrayOfNulls(20)

    @JvmField
    var b: Int = 0

    fun add(time: Long, value: Float) {
        c[b % c.size] = q1.a_2(time, value)
        b++
    }

    fun b(maximum: Float): Float {
        val count = minOf(b, c.size)
        if (count < 2) return 0f
        val newest = c[(b - 1) % c.size] ?: return 0f
        val oldest = c[(b - count) % c.size] ?: return 0f
        val millis = newest.time - oldest.time
        if (millis <= 0L) return 0f
        val velocity = (newest.dataPoint - oldest.dataPoint) * 1000f / millis
        return velocity.coerceIn(-maximum, maximum)
    }
}

// Stands in for ConstraintLayout's MonotonicCurveFit under its R8 name X1.h: a cubic Hermite curve
// through the points (x values, value rows) with tangents limited so each value stays monotone
// between points; held flat beyond the ends.
package X1

import com.google.common.util.concurrent.s

class h_2(private val xs: DoubleArray, private val ys: Array<DoubleArray>) : s() {
    private val tangents: Array<DoubleArray>

    init {
        val n = xs.size
        val dim = ys[0].size
        val slopes = Array(maxOf(n - 1, 0)) { p -> DoubleArray(dim) { v -> (ys[p + 1][v] - ys[p][v]) / (xs[p + 1] - xs[p]) } }
        tangents = Array(n) { DoubleArray(dim) }
        for (v in 0 until dim) {
            for (p in 0 until n) {
                tangents[p][v] = when {
                    n == 1 -> 0.0
                    p == 0 -> slopes[0][v]
                    p == n - 1 -> slopes[n - 2][v]
                    else -> (slopes[p - 1][v] + slopes[p][v]) * 0.5
                }
            }
            for (p in 0 until n - 1) {
                val d = slopes[p][v]
                if (d == 0.0) {
                    tangents[p][v] = 0.0
                    tangents[p + 1][v] = 0.0
                } else {
                    val a = tangents[p][v] / d
                    val b = tangents[p + 1][v] / d
                    val h = Math.hypot(a, b)
                    if (h > 9.0) {
                        val t = 3.0 / h
                        tangents[p][v] = t * a * d
                        tangents[p + 1][v] = t * b * d
                    }
                }
            }
        }
    }

    private fun segment(x: Double): Int {
        var p = 0
        while (p < xs.size - 2 && x > xs[p + 1]) p++
        return p
    }

    override fun j(x: Double): Double {
        val out = DoubleArray(ys[0].size)
        k(x, out)
        return out[0]
    }

    override fun k(x: Double, out: DoubleArray) {
        val dim = ys[0].size
        // Beyond the first or last x this returns the end row unchanged, unlike ConstraintLayout's
        // MonotonicCurveFit, which by default extrapolates along the end slope (end value + (x -
        // end x) * slope).
        if (xs.size == 1 || x <= xs[0]) { System.arraycopy(ys[0], 0, out, 0, dim); return }
        if (x >= xs[xs.size - 1]) { System.arraycopy(ys[xs.size - 1], 0, out, 0, dim); return }
        val p = segment(x)
        val h = xs[p + 1] - xs[p]
        val t = (x - xs[p]) / h
        val t2 = t * t
        val t3 = t2 * t
        for (v in 0 until dim) {
            out[v] = (2 * t3 - 3 * t2 + 1) * ys[p][v] + (t3 - 2 * t2 + t) * h * tangents[p][v] +
                (-2 * t3 + 3 * t2) * ys[p + 1][v] + (t3 - t2) * h * tangents[p + 1][v]
        }
    }

    override fun l(x: Double, out: FloatArray) {
        val values = DoubleArray(ys[0].size)
        k(x, values)
        for (v in values.indices) out[v] = values[v].toFloat()
    }

    override fun m(x: Double, out: DoubleArray) {
        val dim = ys[0].size
        if (xs.size == 1) { for (v in 0 until dim) out[v] = 0.0; return }
        val cx = x.coerceIn(xs[0], xs[xs.size - 1])
        val p = segment(cx)
        val h = xs[p + 1] - xs[p]
        val t = (cx - xs[p]) / h
        val t2 = t * t
        for (v in 0 until dim) {
            out[v] = ((6 * t2 - 6 * t) * ys[p][v] + (6 * t - 6 * t2) * ys[p + 1][v]) / h +
                (3 * t2 - 4 * t + 1) * tangents[p][v] + (3 * t2 - 2 * t) * tangents[p + 1][v]
        }
    }

    override fun o(): DoubleArray = xs
}

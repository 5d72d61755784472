// Stands in for ConstraintLayout's LinearCurveFit under its R8 name X1.g: i = x values, j = the value
// rows, k = scratch row; straight lines between points, held flat beyond the ends.
package X1

import com.google.common.util.concurrent.s

class g_2 : s() {
    @JvmField var i: DoubleArray = DoubleArray(0)
    @JvmField var j: Array<DoubleArray> = emptyArray()
    @JvmField var k: DoubleArray = DoubleArray(0)

    private fun segment(x: Double): Int {
        var n = 0
        while (n < i.size - 2 && x > i[n + 1]) n++
        return n
    }

    override fun j(x: Double): Double {
        k(x, k)
        return k[0]
    }

    override fun k(x: Double, out: DoubleArray) {
        if (i.size == 1 || x <= i[0]) { System.arraycopy(j[0], 0, out, 0, j[0].size); return }
        if (x >= i[i.size - 1]) { System.arraycopy(j[i.size - 1], 0, out, 0, j[0].size); return }
        val n = segment(x)
        val t = (x - i[n]) / (i[n + 1] - i[n])
        for (v in j[0].indices) out[v] = j[n][v] + (j[n + 1][v] - j[n][v]) * t
    }

    override fun l(x: Double, out: FloatArray) {
        val values = DoubleArray(j[0].size)
        k(x, values)
        for (v in values.indices) out[v] = values[v].toFloat()
    }

    override fun m(x: Double, out: DoubleArray) {
        if (i.size == 1) { for (v in j[0].indices) out[v] = 0.0; return }
        val n = segment(x.coerceIn(i[0], i[i.size - 1]))
        for (v in j[0].indices) out[v] = (j[n + 1][v] - j[n][v]) / (i[n + 1] - i[n])
    }

    override fun o(): DoubleArray = i
}

// Stands in for ConstraintLayout's constant CurveFit under its R8 name X1.c: i = the one x value,
// j = the values returned everywhere (slope 0).
package X1

import com.google.common.util.concurrent.s

class c : s() {
    @JvmField var i: Double = 0.0
    @JvmField var j: DoubleArray = DoubleArray(0)

    override fun j(x: Double): Double = j[0]

    override fun k(x: Double, out: DoubleArray) {
        System.arraycopy(j, 0, out, 0, j.size)
    }

    override fun l(x: Double, out: FloatArray) {
        for (n in j.indices) out[n] = j[n].toFloat()
    }

    override fun m(x: Double, out: DoubleArray) {
        for (n in j.indices) out[n] = 0.0
    }

    override fun o(): DoubleArray = doubleArrayOf(i)
}

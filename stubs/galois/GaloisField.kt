// Stands in for ZXing's GenericGF (com.google.zxing.common.reedsolomon; its tables and builders are
// package-private) under the name galois.GaloisField: arithmetic in GF(size) from a primitive polynomial.
package galois

class GaloisField(private val primitive: Int, @JvmField val size: Int, @JvmField val generatorBase: Int) {
    @JvmField
    val expTable = IntArray(size)

    @JvmField
    val logTable = IntArray(size)

    val zero: GaloisPolynomial
    val one: GaloisPolynomial

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x *= 2
            if (x >= size) {
                x = x xor primitive
                x = x and (size - 1)
            }
        }
        for (i in 0 until size - 1) {
            logTable[expTable[i]] = i
        }
        zero = GaloisPolynomial(this, intArrayOf(0))
        one = GaloisPolynomial(this, intArrayOf(1))
    }

    fun buildMonomial(degree: Int, coefficient: Int): GaloisPolynomial {
        require(degree >= 0)
        if (coefficient == 0) {
            return zero
        }
        val coefficients = IntArray(degree + 1)
        coefficients[0] = coefficient
        return GaloisPolynomial(this, coefficients)
    }

    fun exp(a: Int): Int = expTable[a]

    fun log(a: Int): Int {
        require(a != 0)
        return logTable[a]
    }

    fun inverse(a: Int): Int {
        if (a == 0) {
            throw ArithmeticException()
        }
        return expTable[size - logTable[a] - 1]
    }

    fun multiply(a: Int, b: Int): Int {
        if (a == 0 || b == 0) {
            return 0
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)]
    }
}

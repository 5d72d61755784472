// Stands in for ZXing's GenericGFPoly (package-private in com.google.zxing.common.reedsolomon) under
// the name galois.GaloisPolynomial: a polynomial over a GaloisField, highest degree first.
package galois

class GaloisPolynomial(private val field: GaloisField, coefficients: IntArray) {
    private val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        val length = coefficients.size
        if (length > 1 && coefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            this.coefficients = if (firstNonZero == length) intArrayOf(0)
            else coefficients.copyOfRange(firstNonZero, length)
        } else {
            this.coefficients = coefficients
        }
    }

    fun getDegree(): Int = coefficients.size - 1

    fun isZero(): Boolean = coefficients[0] == 0

    fun getCoefficient(degree: Int): Int = coefficients[coefficients.size - 1 - degree]

    fun evaluateAt(a: Int): Int {
        if (a == 0) {
            return getCoefficient(0)
        }
        if (a == 1) {
            var result = 0
            for (coefficient in coefficients) {
                result = result xor coefficient
            }
            return result
        }
        var result = coefficients[0]
        for (i in 1 until coefficients.size) {
            result = field.multiply(a, result) xor coefficients[i]
        }
        return result
    }

    /**
     * Unlike ZXing's GenericGFPoly, which throws IllegalArgumentException when the two polynomials
     * come from different fields, this stub never compares their fields before combining them.
     */
    fun addOrSubtract(other: GaloisPolynomial): GaloisPolynomial {
        if (isZero()) {
            return other
        }
        if (other.isZero()) {
            return this
        }
        var smaller = coefficients
        var larger = other.coefficients
        if (smaller.size > larger.size) {
            val temp = smaller
            smaller = larger
            larger = temp
        }
        val sumDiff = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        System.arraycopy(larger, 0, sumDiff, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sumDiff[i] = smaller[i - lengthDiff] xor larger[i]
        }
        return GaloisPolynomial(field, sumDiff)
    }

    /**
     * ZXing throws IllegalArgumentException here too when the other polynomial has a different
     * field, but this stub skips that check and multiplies in this polynomial's field.
     */
    fun multiply(other: GaloisPolynomial): GaloisPolynomial {
        if (isZero() || other.isZero()) {
            return field.zero
        }
        val a = coefficients
        val b = other.coefficients
        val product = IntArray(a.size + b.size - 1)
        for (i in a.indices) {
            for (j in b.indices) {
                product[i + j] = product[i + j] xor field.multiply(a[i], b[j])
            }
        }
        return GaloisPolynomial(field, product)
    }

    fun multiply(scalar: Int): GaloisPolynomial {
        if (scalar == 0) {
            return field.zero
        }
        if (scalar == 1) {
            return this
        }
        return GaloisPolynomial(field, IntArray(coefficients.size) { field.multiply(coefficients[it], scalar) })
    }

    fun multiplyByMonomial(degree: Int, coefficient: Int): GaloisPolynomial {
        require(degree >= 0)
        if (coefficient == 0) {
            return field.zero
        }
        val product = IntArray(coefficients.size + degree)
        for (i in coefficients.indices) {
            product[i] = field.multiply(coefficients[i], coefficient)
        }
        return GaloisPolynomial(field, product)
    }
}

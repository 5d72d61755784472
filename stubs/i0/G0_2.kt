// Stands in for Compose's VectorConverter holders under their R8 name i0.G0: h is the IntSize converter
// (packed size to a two-value vector and back).
package i0

object G0_2 {
    @JvmField
    val h: Pair<(Long) -> FloatArray, (FloatArray) -> Long> = Pair(
        { size: Long -> floatArrayOf((size shr 32).toFloat(), (size and 0xffffffffL).toFloat()) },
        { v: FloatArray -> (v[0].toLong() shl 32) or (v[1].toLong() and 0xffffffffL) }
    )
}

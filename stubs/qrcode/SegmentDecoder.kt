// Stands in for the segment decoders of ZXing's QR DecodedBitStreamParser (private static methods of a
// package-private class in com.google.zxing.qrcode.decoder) under the name qrcode.SegmentDecoder; each
// call hands on to the real method by reflection.
package qrcode

import com.google.zxing.common.BitSource
import com.google.zxing.common.CharacterSetECI
import java.lang.reflect.InvocationTargetException

object SegmentDecoder {
    private val parser: Class<*> by lazy { Class.forName("com.google.zxing.qrcode.decoder.DecodedBitStreamParser") }

    private fun call(name: String, vararg args: Any?) {
        val method = parser.declaredMethods.first { it.name == name }
        method.isAccessible = true
        try {
            method.invoke(null, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    @JvmStatic
    fun decodeHanzi(bits: BitSource, result: StringBuilder, count: Int) = call("decodeHanziSegment", bits, result, count)

    @JvmStatic
    fun decodeKanji(bits: BitSource, result: StringBuilder, count: Int) = call("decodeKanjiSegment", bits, result, count)

    @JvmStatic
    fun decodeNumeric(bits: BitSource, result: StringBuilder, count: Int) = call("decodeNumericSegment", bits, result, count)

    @JvmStatic
    fun decodeAlphanumeric(bits: BitSource, result: StringBuilder, count: Int, fc1InEffect: Boolean) =
        call("decodeAlphanumericSegment", bits, result, count, fc1InEffect)

    @JvmStatic
    fun decodeByte(
        bits: BitSource,
        result: StringBuilder,
        count: Int,
        currentEci: CharacterSetECI?,
        byteSegments: MutableCollection<ByteArray>,
        hints: Map<*, *>?,
    ) = call("decodeByteSegment", bits, result, count, currentEci, byteSegments, hints)
}

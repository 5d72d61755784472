// Stands in for R8's merged class parsers.ParserEditor as the merged router uses it: ZXing's QR
// BitMatrixParser (package-private in com.google.zxing.qrcode.decoder, reached by reflection) for the
// decoder copy (primary the bit matrix, secondary the parsed version, tertiary the parsed format
// information), and coil's disk-cache editor (primary the entry, tertiary the cache) for commitAndGet.
package parsers

import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.decoder.Version
import diskcache.DiskStore
import java.lang.reflect.InvocationTargetException

class ParserEditor(matrix: BitMatrix?) {
    private val parser: Any? = matrix?.let {
        try {
            parserClass.getDeclaredConstructor(BitMatrix::class.java).apply { isAccessible = true }.newInstance(it)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    var primary: Any? = matrix

    private var secondaryValue: Any? = null
    private var tertiaryValue: Any? = null

    var secondary: Any?
        get() = if (parser != null) field("parsedVersion").get(parser) else secondaryValue
        set(value) {
            if (parser != null) field("parsedVersion").set(parser, value) else secondaryValue = value
        }

    var tertiary: Any?
        get() = if (parser != null) field("parsedFormatInfo").get(parser) else tertiaryValue
        set(value) {
            if (parser != null) field("parsedFormatInfo").set(parser, value) else tertiaryValue = value
        }

    var mirrored: Boolean = false
        set(value) {
            field = value
            if (parser != null) invoke("setMirror", value)
        }

    fun readVersion(): Version = invoke("readVersion") as Version

    fun readFormatInformation(): FormatInfo = FormatInfo(invoke("readFormatInformation")!!)

    fun remask() {
        invoke("remask")
    }

    /** The disk-cache role: ends the edit, committing it when [success]. */
    fun complete(success: Boolean) {
        (tertiary as DiskStore).completeEdit(this, success)
    }

    private fun field(name: String) = parserClass.getDeclaredField(name).apply { isAccessible = true }

    private fun invoke(name: String, vararg args: Any?): Any? {
        val method = parserClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        method.isAccessible = true
        return try {
            method.invoke(parser, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /** ZXing's FormatInformation (package-private): the error correction level and the data mask. */
    class FormatInfo(info: Any) {
        val ecLevel: ErrorCorrectionLevel = get(info, "getErrorCorrectionLevel") as ErrorCorrectionLevel
        val maskIndex: Byte = get(info, "getDataMask") as Byte

        private fun get(info: Any, name: String): Any? =
            info.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(info)
    }

    private companion object {
        val parserClass: Class<*> by lazy { Class.forName("com.google.zxing.qrcode.decoder.BitMatrixParser") }
    }
}

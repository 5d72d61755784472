// Stands in for ZXing's QR DataMask (a package-private enum in com.google.zxing.qrcode.decoder) under
// the name qrcode.MaskPattern: whether a module is masked, asked of the real mask by reflection.
package qrcode

import java.lang.reflect.Method

object MaskPattern {
    private val isMaskedMethod: Method by lazy {
        Class.forName("com.google.zxing.qrcode.decoder.DataMask")
            .getDeclaredMethod("isMasked", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
    }

    /** [mask] is one of the DataMask values (UrlBuilder.values(8)). */
    @JvmStatic
    fun isMasked(mask: Any?, row: Int, col: Int): Boolean = isMaskedMethod.invoke(mask, row, col) as Boolean
}

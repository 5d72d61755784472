// Stand-in for R8's merged enum-switch helpers under the name the merged classes use: the
// ordinal of an enum value (the when-mapping tables), and the values of ZXing's QR data-mask enum
// (package-private in ZXing, so read by reflection).
package app.callbacks3

object UrlBuilder {
    @JvmStatic
    fun typeOrdinal(value: Enum<*>): Int = value.ordinal

    @JvmStatic
    fun ordinal(value: Any?): Int = (value as Enum<*>).ordinal

    /** Kind 8 is ZXing's DataMask (the eight QR mask patterns). */
    @JvmStatic
    fun values(kind: Int): Array<Any?> =
        Class.forName("com.google.zxing.qrcode.decoder.DataMask").enumConstants.map { it as Any? }.toTypedArray()
}

// Stands in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common.Barcode) under its R8 name
// Da.a: a.d() is the barcode's raw value. ML Kit is not served by any registry; the gift card
// scanner decodes with ZXing and hands each decoded text on in this form.
package Da

class a_2(@JvmField val a: Source) {
    constructor(rawValue: String?) : this(Source(rawValue))

    /** The decoded content; d() is its raw value. */
    class Source(private val rawValue: String?) {
        fun d(): String? = rawValue
    }
}

// Stands in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common.Barcode) as the club card
// scan reads it: source.rawValue() is the barcode's raw value. ML Kit is not part of this build;
// BarcodeScanner decodes the camera frames with ZXing and hands each text on in this form.
package scan

class ScanResult(val source: Source) {
    constructor(rawValue: String?) : this(Source(rawValue))

    class Source(private val rawValue: String?) {
        fun rawValue(): String? = rawValue
    }
}

// Stands in for ML Kit's barcode source interface (com.google.mlkit.vision.barcode.common.internal
// .BarcodeSource): the getters a detected barcode offers.
package barcode

import android.graphics.Point
import android.graphics.Rect

interface BarcodeSource {
    fun getBounds(): Rect?
    fun getCornerPoints(): Array<Point>?
    fun getRawValue(): String?
    fun getFormat(): Int
    fun getValueType(): Int
}

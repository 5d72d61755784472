// Stands in for ML Kit's barcode source interface (BarcodeSource, internal) under its R8 name Ea.a:
// a = bounding box, l = corner points, f = value type, d = raw value.
package Ea

import android.graphics.Point
import android.graphics.Rect

interface a_2 {
    fun a(): Rect?
    fun getFormat(): Int
    fun l(): Array<Point>?
    fun f(): Int
    fun d(): String
}

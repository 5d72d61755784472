package app.text

import android.graphics.Paint
import android.graphics.Typeface

object AngleRange {
    /**
     * Sets [typeface] on the paint; a bold or italic style the typeface itself lacks is faked
     * (bold stroke, skewed text).
     */
    fun applyTypeface(paint: Paint, typeface: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        val fake = oldStyle and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}

/*
 * Text span that applies one given typeface for both measuring and drawing, so measured widths
 * match the drawn glyphs.
 */
package app.dialogs

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import app.text.AngleRange

class CustomTypefaceSpan(
    val newType: Typeface
) : TypefaceSpan("") {

    override fun updateMeasureState(paint: TextPaint) {
        AngleRange.applyTypeface(paint, newType)
    }

    override fun updateDrawState(ds: TextPaint) {
        AngleRange.applyTypeface(ds, newType)
    }

    companion object {
        const val defaultFlag = 0
    }
}

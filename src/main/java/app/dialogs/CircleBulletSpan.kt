/*
 * Draws a filled dark-gray dot in the leading margin of text carrying this span and reserves a
 * fixed 30-pixel indent for it.
 */
package app.dialogs

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class CircleBulletSpan : LeadingMarginSpan {
    private val paint = Paint().apply {
        color = Color.DKGRAY
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        val spanned = text as Spanned
        // The dot goes only on the line where the span starts, so wrapped lines keep the indent
        // without a dot.
        if (spanned.getSpanStart(this) == start) {
            val cx = x + dir * 8
            val cy = (top + bottom) / 2f
            canvas.drawCircle(cx.toFloat(), cy, 8f, this.paint)
        }
    }

    override fun getLeadingMargin(first: Boolean): Int = 30
}

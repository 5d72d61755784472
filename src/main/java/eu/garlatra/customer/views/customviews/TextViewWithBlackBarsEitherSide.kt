package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.quanomex.valueclubcard.R

class TextViewWithBlackBarsEitherSide(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    /**
     * These objects are allocated once and reused on every onDraw, so drawing creates no garbage.
     */
    private val typedValue: TypedValue = TypedValue()
    private var barColor = Color.BLACK
    private val barPaint = Paint()
    private val rightBarRect = Rect()
    private val leftBarRect = Rect()
    private val textBounds = Rect()

    override fun onDraw(canvas: Canvas) {
        // Let's first draw how TextView normally do
        super.onDraw(canvas)

        // Get the text paint
        val textPaint = paint

        // get the text bound of the text we are drawing
        val text = this.text.toString()
        // Bounds come from the view's own text paint, so the gap scales with text size.
        textPaint.getTextBounds(text, 0, text.length, textBounds)


        // Get some dimension resources
        val res = this.resources
        // resolveRefs is true and the value is read with .float, so both dimens must be plain
        // float values.
        res.getValue(
            R.dimen.text_with_black_bars_padding_coefficient,
            typedValue,
            true
        )
        val paddingCoefficient: Float = typedValue.float
        res.getValue(
            R.dimen.text_with_black_bars_bar_height_coefficient,
            typedValue,
            true
        )
        val barHeightCoefficient: Float = typedValue.float

        // Calculate the width and height of the bars
        val paddingWidth: Int =
            (paddingCoefficient * textBounds.width() / 2).toInt()
        // Example: with text 200x40, padding coefficient 1.2, height coefficient 0.5, and a
        // 600x100 view, paddingWidth is 120 and barHeight is 10. The bars span y 40..60, the left
        // bar runs x 0..180 and the right bar x 420..600.
        val barHeight = textBounds.height() / 2.0 * barHeightCoefficient
        val barBottom = ((this.height / 2) + barHeight).toInt()
        val barTop = ((this.height / 2) - barHeight).toInt()

        // Set the left and right bar's rectangles
        // for drawing later
        leftBarRect[0, barBottom, width / 2 - paddingWidth] = barTop
        rightBarRect.set(
            width / 2 + paddingWidth,
            barBottom, this.width, barTop
        )

        // Set the bar style and color
        // then draw the bars
        barPaint.style = Paint.Style.FILL
        barPaint.color = barColor
        canvas.drawRect(rightBarRect, barPaint)
        canvas.drawRect(leftBarRect, barPaint)
    }

    /**
     * barColor follows every text colour change.
     */
    override fun setTextColor(color: Int) {
        // Change the
        // color of the text bars as well
        barColor = color
        super.setTextColor(color)
    }
}

/*
 * Builds the whole bar in code: a back label, a title that takes the remaining width, and a square
 * trailing box with the basket image centred and the count label in its top-end corner. Every
 * child view is created once in init and kept in a Binding, and title and setOnBackPressListener
 * reach the views only through it. The count label starts hidden, and nothing here shows it, so it
 * stays hidden until a caller changes its visibility through binding.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanomex.valueclubcard.R

/**
 * Toolbar of the gift-card hub: back, title, and the basket icon with its item count (the
 * trailing part).
 */
class GiftCardToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The toolbar's views. */
    class Binding(
        val backButton: TextView,
        val titleLabel: TextView,
        val layoutTrailing: FrameLayout,
        val imageTrailing: ImageView,
        val textTrailingCount: TextView
    )

    /**
     * Assigned once, at the end of init, after all the views are added; the accessors below go
     * through it null-safely.
     */
    val binding: Binding?

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        /**
         * 16dp in pixels for the screen's density, e.g. 16 × 2.0 = 32 px. It pads the bar's start
         * and end, and sets the gap after the back label.
         */
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        val back = TextView(context).apply {
            text = context.getString(R.string.label_back)
            setPadding(0, 0, padding, 0)
        }
        val titleLabel = TextView(context).apply { textSize = 18f }
        /**
         * 48dp in pixels (96 px at density 2). It is the back label's height and the trailing
         * box's side. The basket image is drawn at half that (48 px).
         */
        val size = (48 * resources.displayMetrics.density).toInt()
        val trailing = FrameLayout(context)
        val basket = ImageView(context).apply { setImageResource(R.drawable.ic_bag_green) }
        /**
         * INVISIBLE rather than GONE, so the label keeps its place in the box while hidden.
         */
        val count = TextView(context).apply { visibility = View.INVISIBLE }
        trailing.addView(basket, FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER))
        trailing.addView(count, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, size))
        /**
         * Width 0 with weight 1 lets the title take all the width left over after the back label
         * and the trailing box.
         */
        addView(titleLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(trailing, LayoutParams(size, size))
        back.gravity = Gravity.CENTER_VERTICAL
        binding = Binding(back, titleLabel, trailing, basket, count)
    }

    /**
     * Reads and writes the title label's text through binding.
     */
    var title: String?
        get() = binding?.titleLabel?.text?.toString()
        set(value) {
            binding?.titleLabel?.text = value
        }

    fun setOnBackPressListener(listener: OnClickListener) {
        // The listener is set on the whole back label, so the tap area is its text plus its end
        // padding, 48dp tall.
        binding?.backButton?.setOnClickListener(listener)
    }
}

/*
 * Shows a toolbar with a title and optional back, close, search and help controls. The layout is
 * inflated, added as the only child and bound through HeaderBinding.bind. The init block then sets
 * the title from the first styled attribute. Each listener setter also makes its control visible
 * where the screen needs it. The extension properties at the end give roles to the binding's
 * generic view slots.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.HeaderBinding
import com.quanomex.valueclubcard.R
import extensions.makeAccessible
import app.di2.StyleableAttributes

class ToolbarBack
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    val binding: HeaderBinding = LayoutInflater.from(context).inflate(R.layout.toolbar_back, this, false)
        .let { view ->
            addView(view)
            HeaderBinding.bind(view)
        }

    init {
        val attrArray =
            context.obtainStyledAttributes(attrs, StyleableAttributes.toolbarBackAttrs)
        // The TypedArray is recycled in finally, so it is released even if setting the text
        // throws.
        try {
            attrArray.apply {
                val name = this.getString(0)
                binding.secondaryLabel.text = name
            }
        } finally {
            attrArray.recycle()
        }
    }

    fun hideBackButton() {
        binding.backControl.visibility = View.GONE
    }

    fun showBackButton() {
        binding.backControl.visibility = View.VISIBLE
    }

    // Shows the trailing layout, hides the tertiary label inside it, and attaches the listener to
    // the help control.
    fun setOnCancelPressListener(onClickListener: OnClickListener) {
        binding.trailingLayout.visibility = View.VISIBLE
        binding.tertiaryLabel.visibility = View.GONE
        binding.helpControl.setOnClickListener(onClickListener)
        binding.helpControl.makeAccessible()
    }

    fun setTitle(pTitle: String?) {
        binding.secondaryLabel.text = pTitle
    }

    // Returns an empty string rather than null when the label has no text.
    fun getTitle(): String = binding.secondaryLabel?.text?.toString() ?: ""

    // The back control is shown even when the listener is null; passing null removes any earlier
    // click handler.
    fun setOnBackPressListener(pLeftButtonClickListener: OnClickListener?) {
        binding.backControl.visibility = View.VISIBLE
        binding.backControl.setOnClickListener(pLeftButtonClickListener)
    }

    // Leaves the close control's visibility as the layout set it.
    fun setOnClosePressListener(onClickListener: OnClickListener) {
        binding.closeControl.setOnClickListener(onClickListener)
    }

    fun setOnSearchClickListener(click: OnClickListener) {
        binding.searchControl.visibility = View.VISIBLE
        binding.searchControl.setOnClickListener(click)
        binding.searchControl.makeAccessible()
    }
}

// The toolbar's views in HeaderBinding (variant 3, built by bind).
private val HeaderBinding.backControl get() = firstView as ImageView
/**
 * Each control lives in a fixed slot of the binding; a cast fails at first use if the slot holds a
 * different view type.
 */
private val HeaderBinding.closeControl get() = secondView as ImageView
private val HeaderBinding.searchControl get() = thirdView as ImageView
private val HeaderBinding.helpControl get() = fifthView as ImageView
private val HeaderBinding.tertiaryLabel: TextView get() = firstLabel
private val HeaderBinding.secondaryLabel: TextView get() = secondLabel
private val HeaderBinding.trailingLayout get() = eighthView as LinearLayout
/** The toolbar's trailing action (help / bag), which a screen may hide. */
val HeaderBinding.actionView: View get() = eighthView

/*
 * Builds a row with a start icon, a label and an end icon, filled from XML attributes. The first
 * init block finds the three children in a fixed order and stores them in binding. The second
 * reads the styled attributes and writes into binding, so it depends on running after the first.
 * After construction, callers set the label with setName and attach a click handler with
 * setItemOnClickListener.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CafeRowBinding
import com.quanomex.valueclubcard.R
import r8.b_2
import app.di2.StyleableAttributes
import typography.TextDefaults

class MyAccountItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    LinearLayout(context, attrs, 0) {

    private val binding: CafeRowBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_my_account_item, this, false)
        addView(view)
        // Lookups run end icon, start icon, then label, each only after the previous one
        // succeeded; missingId is set before each, so the exception names the first absent view.
        var missingId = R.id.img_my_account_item_end
        val endImage = b_2.m(view, R.id.img_my_account_item_end) as ImageView?
        var startImage: ImageView? = null
        var label: TextView? = null
        if (endImage != null) {
            missingId = R.id.img_my_account_item_start
            startImage = b_2.m(view, R.id.img_my_account_item_start) as ImageView?
            if (startImage != null) {
                missingId = R.id.label_my_account_item
                label = b_2.m(view, R.id.label_my_account_item) as TextView?
            }
        }
        if (endImage == null || startImage == null || label == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as LinearLayout
        // As used below, bodyView shows the left drawable, headerView the right drawable and
        // footerView the label text, while payload is the row that takes the background color and
        // clicks.
        binding = CafeRowBinding(layout, endImage, startImage, label, layout)
    }

    init {
        val styleable =
            context.obtainStyledAttributes(attrs, StyleableAttributes.myAccountItemAttrIds)
        try {
            // Index 2 is the label text, 1 the left drawable and 0 the right drawable, all
            // positions in StyleableAttributes.myAccountItemAttrIds.
            val name = styleable.getString(2)
            val leftImage =
                styleable.getDrawable(1)
            val rightImage =
                styleable.getDrawable(0)

            setName(name)

            // Without a left drawable the start icon is GONE, so the label moves to the row start;
            // a missing right drawable leaves the end icon as the layout defines it.
            if (leftImage != null) {
                (binding.bodyView as ImageView).setImageDrawable(leftImage)
            } else {
                (binding.bodyView as ImageView).visibility = View.GONE
            }

            if (rightImage != null) {
                (binding.headerView as ImageView).setImageDrawable(rightImage)
            }

            // Value is read but not used.
            TextDefaults.current

        } finally {
            // finally recycles the TypedArray even if a setter throws.
            styleable.recycle()
        }
    }

    /**
     * true selects mainBackground and false selects secondaryBackground; the color goes on the
     * inner row.
     */
    private fun setClicked(clicked: Boolean) {
        val background = f2.b_2.getColor(
            context,
            if (clicked) R.color.mainBackground else R.color.secondaryBackground
        )

        (binding.payload as LinearLayout).setBackgroundColor(background)
    }

    /**
     * Clicks are wired on the inner row that fills this view; null clears the listener.
     */
    fun setItemOnClickListener(clickListener: OnClickListener?) {
        (binding.payload as LinearLayout).setOnClickListener(clickListener)
    }

    /**
     * Sets the item's label text.
     *
     * @param text Text shown on the item
     */
    fun setName(text: String?) {
        (binding.footerView as TextView).text = text
    }


}

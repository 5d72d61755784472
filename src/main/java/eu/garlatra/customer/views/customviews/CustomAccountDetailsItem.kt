/*
 * Shows one title-and-value row inflated from a layout, with its two text views held in a
 * VoucherAmountBinding. The title can come from an XML attribute at construction or later from
 * setTitle, and the value comes only from setValue; both setters write through the binding's
 * slots.
 */
package eu.garlatra.customer.views.customviews

import app.ui.binding.VoucherAmountBinding
import app.di2.StyleableAttributes
import views.ViewFinder
import com.quanomex.valueclubcard.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.JvmOverloads

class CustomAccountDetailsItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.LinearLayout(context, attrs, 0) {

    @JvmField
    val binding: VoucherAmountBinding?

    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.custom_account_details_item, this, false)
        addView(view)
        // Every child view below is required; a missing one names its id in the error
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val titleView = ViewFinder.findChild(view, R.id.label_custom_account_details_item_title) as TextView?
                ?: throw missingView(R.id.label_custom_account_details_item_title)
        val valueView = ViewFinder.findChild(view, R.id.label_custom_account_details_item_value) as TextView?
                ?: throw missingView(R.id.label_custom_account_details_item_value)
        binding = VoucherAmountBinding(view as LinearLayout, titleView, valueView, 0)

        // The first attribute of this set is the title; the typed array is recycled in finally
        // even if reading throws, and a missing title leaves the layout's own text in place.
        context.obtainStyledAttributes(attrs, StyleableAttributes.accountDetailsItemAttrs).apply {
            try {
                val title = getString(0)
                title?.let { binding?.bottomAmountView?.text = it }
            } finally {
                recycle()
            }
        }
    }

    fun setTitle(title: String?) {
        binding?.bottomAmountView?.text = title
    }

    fun setValue(value: String?) {
        binding?.topAmountView?.text = value
    }

}

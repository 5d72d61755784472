/*
 * An expandable FAQ entry that inflates custom_gift_card_faq into itself, checks its four child
 * views, and keeps them in a CafeRowBinding. Two string attributes from the XML tag fill the
 * binding's footerView and bodyView once, during construction. Tapping the payload view toggles
 * the entry by changing the arrow image and the body's visibility together. expanded records which
 * of the two states the next tap leaves.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CafeRowBinding
import com.quanomex.valueclubcard.R
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomGiftCardFAQ : LinearLayout {
    val binding: CafeRowBinding?
    var expanded = false
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val mainView = LayoutInflater.from(context).inflate(R.layout.custom_gift_card_faq, this, false)
        addView(mainView)

        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + mainView.resources.getResourceName(id))

        val itemLayout = ViewFinder.findChild<LinearLayout>(mainView, R.id.action_custom_gift_card_faq_item)
            ?: missingView(R.id.action_custom_gift_card_faq_item)
        val arrowImage = ViewFinder.findChild<ImageView>(mainView, R.id.img_custom_gift_card_faq_arrow)
            ?: missingView(R.id.img_custom_gift_card_faq_arrow)
        val descLabel = ViewFinder.findChild<TextView>(mainView, R.id.label_custom_gift_card_faq_desc)
            ?: missingView(R.id.label_custom_gift_card_faq_desc)
        val titleLabel = ViewFinder.findChild<TextView>(mainView, R.id.label_custom_gift_card_faq_title)
            ?: missingView(R.id.label_custom_gift_card_faq_title)

        // The root is cast to LinearLayout, so custom_gift_card_faq's root must be one.
        binding = CafeRowBinding(mainView as LinearLayout, itemLayout, arrowImage, descLabel, titleLabel, 4)
        var viewState = -1

        val a =
            context.obtainStyledAttributes(attrs, StyleableAttributes.giftCardFaqAttrs)

        // The try/finally recycles the TypedArray even if reading an attribute throws.
        try {
            // Index 2 fills footerView and index 0 fills bodyView; an absent attribute gives null
            // and leaves that view's layout text untouched.
            val text = a.getString(2)
            val df = a.getString(0)
            viewState = a.getInt(1, -1)

            text?.let {
                (binding?.footerView as TextView?)?.setText(it)
            }
            df?.let {
                (binding?.bodyView as TextView?)?.setText(it)
            }
        } finally {
            a.recycle()
        }
        (binding?.payload as View?)?.setOnClickListener {
            // Trace: expanded starts false whatever the layout's initial body visibility, so the
            // first tap runs fromCollapsed, shows the body and sets expanded to true. The second
            // tap runs fromExpanded and hides the body again. The flag flips only after the call,
            // so each helper matches the state being left.
            if (expanded) fromExpanded() else fromCollapsed()

            expanded = !expanded


        }
    }

    /**
     * Opening the entry shows the body and switches to the ic_arrow_faq2 arrow.
     */
    private fun fromCollapsed() {
        (binding?.headerView as ImageView?)?.setImageResource(R.drawable.ic_arrow_faq2)
        binding?.bodyView?.visibility = View.VISIBLE
    }

    /**
     * Closing the entry uses GONE, so the hidden body takes no space in the list.
     */
    private fun fromExpanded() {
        (binding?.headerView as ImageView?)?.setImageResource(R.drawable.ic_arrow_down)
        binding?.bodyView?.visibility = View.GONE
    }

}

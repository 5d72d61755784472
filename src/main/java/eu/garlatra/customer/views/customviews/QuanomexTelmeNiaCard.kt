/*
 * Shows a card with a barcode image, the formatted card number and a points line. The first init
 * block binds these views. The later one reads the card number from XML, passes it to
 * setCardNumber and adds a click handler on the number label, so it must follow the binding init.
 * setCardNumber formats the number and posts a task that receives the binding and the raw number,
 * while setPoints fills the points line from a string resource.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.AuthHeaderBinding
import com.quanomex.valueclubcard.R
import app.ui.clicks.ClickDispatcher
import app.util.StringHelpers
import views.ViewFinder
import app.tasks2.TaskRunnable
import textutil.CodeFormatter
import app.di2.StyleableAttributes
import styles.TextStyle2
import app.util.ViewUtils
import styles.applyTextStyle
import java.util.Locale

/**
 * The host is a RelativeLayout, but the inflated root is cast to LinearLayout when binding, so the
 * layout's root must be a LinearLayout.
 */
class QuanomexTelmeNiaCard(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: AuthHeaderBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_quanomex_telmenia_card, this, false)
        addView(view)
        var missingId = R.id.img_custom_quanomex_telmenia_card_barcode
        val barcodeImage = ViewFinder.findChild(view, R.id.img_custom_quanomex_telmenia_card_barcode) as ImageView?
        var barcodeLabel: TextView? = null
        var pointsLabel: TextView? = null
        if (barcodeImage != null) {
            missingId = R.id.label_custom_quanomex_telmenia_card_barcode
            barcodeLabel = ViewFinder.findChild(view, R.id.label_custom_quanomex_telmenia_card_barcode) as TextView?
            if (barcodeLabel != null) {
                missingId = R.id.label_custom_quanomex_telmenia_card_points
                pointsLabel = ViewFinder.findChild(view, R.id.label_custom_quanomex_telmenia_card_points) as TextView?
            }
        }
        if (barcodeImage == null || barcodeLabel == null || pointsLabel == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = AuthHeaderBinding(view as LinearLayout, barcodeImage, barcodeLabel, pointsLabel, 0)
    }

    /**
     * A null number leaves the current text unchanged and posts nothing, but the view still
     * invalidates and requests layout.
     */
    fun setCardNumber(cardNumber: String?) {
        if (cardNumber != null) {
            ViewUtils.applyTextStyle(binding.rightLabel, TextStyle2.Body2)
            binding.rightLabel.text = CodeFormatter.formatCode(cardNumber)
            // Posting to the root queues the task on the UI thread, so it runs later rather than
            // during this call.
            binding.rootView.post(TaskRunnable(6, binding, cardNumber))
        }
        // The new text can change the card's size, so both a redraw and a new layout pass are
        // requested.
        invalidate()
        requestLayout()
    }

    fun setPoints(points: String) {
        // The resource string is the pattern and points fills its placeholder; Locale.US applies
        // US rules to any locale-sensitive conversion in that pattern, whatever the device locale.
        binding.titleLabel.text = String.format(
            Locale.US,
            context.getString(R.string.label_reward_points),
            points
        )
    }

    init {
        // Passing 0 for both the default style attribute and the default style resource means only
        // the XML attributes and the theme supply values.
        val styled = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttributes.telmeNiaCardAttrIds,
            0, 0
        )
        try {
            // Index 0 is a position in StyleableAttributes.telmeNiaCardAttrIds; reordering that
            // array changes what is read.
            setCardNumber(styled.getString(0))
            binding.rightLabel.setOnClickListener(ClickDispatcher(this,
                                                            28
            ))
        } finally {
            // Recycling in finally returns the TypedArray even if setCardNumber throws.
            styled.recycle()
        }
    }

    companion object {
        /** The card's static state that the posted barcode task reads before drawing. */
        @JvmField
        val DEFAULT_VALUE: Any? = null
    }
}

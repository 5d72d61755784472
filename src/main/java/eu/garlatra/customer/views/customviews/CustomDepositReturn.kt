/*
 * A LinearLayout that shows a single deposit-return label. The constructor requires an image and a
 * label but keeps only the label in its binding. Each setValue overload replaces the label's text:
 * one formats an amount into a string resource, the other sets the text as given.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.BiometricUsernameBinding
import com.quanomex.valueclubcard.R
import app.forms.DateUtils2
import java.util.Locale
import views.ViewFinder

class CustomDepositReturn : LinearLayout {
    private val binding: BiometricUsernameBinding?

    fun setValue(value: Float) {
        // The Float is widened to Double and formatted as a price with the euro sign. That text
        // fills the label_return_deposit resource, which is formatted with Locale.US so the outer
        // format does not depend on the device locale.
        val text = String.format(
            Locale.US,
            context.getString(R.string.label_return_deposit),
            DateUtils2.formatPriceWithPattern(value.toDouble(), "\u20ac")
        )
        binding?.usernameLabel?.text = text
    }

    fun setValue(value: String) {
        binding?.usernameLabel?.text = value
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_deposit_return, this, false)
        addView(view)
        // UI References.
        var missingId = R.id.img_deposit_return
        val img_deposit_return = ViewFinder.findChildViewById(view, R.id.img_deposit_return) as ImageView?
        if (img_deposit_return != null) {
            missingId = R.id.label_deposit_return
            val label_deposit_return = ViewFinder.findChildViewById(view, R.id.label_deposit_return) as TextView?
            if (label_deposit_return != null) {
                // The image only has to exist; only the root and the label go into the binding.
                this.binding = BiometricUsernameBinding(
                    view as LinearLayout,
                    label_deposit_return, 1
                )
                return
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}

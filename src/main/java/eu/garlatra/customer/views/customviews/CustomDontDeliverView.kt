/*
 * A RelativeLayout notice with a change-address button and two text labels. The constructor
 * requires all three views and keeps the button and the second label in a public binding so
 * callers can reach them. It then restyles the second label through AppUtils.setStyledText,
 * passing the label's current text, a fixed phrase and a click span.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.ButtonRowBinding
import com.quanomex.valueclubcard.R
import app.forms.AppUtils
import views.ViewFinder

class CustomDontDeliverView : RelativeLayout {
    /**
     * Public, unlike the other views' bindings, so the host can reach the button and label it
     * holds.
     */
    val binding: ButtonRowBinding?

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_dont_deliver, this, false)
        addView(view)
        // UI References.
        var missingId = R.id.action_dont_deliver_change_address
        val action_dont_deliver_change_address =
            ViewFinder.findChildViewById(
                view,
                R.id.action_dont_deliver_change_address
            ) as Button?
        if (action_dont_deliver_change_address != null) {
            // The first label only has to exist; it is not kept in the binding.
            missingId = R.id.label_dont_deliver_address_text1
            val label_dont_deliver_address_text1 =
                ViewFinder.findChildViewById(
                    view,
                    R.id.label_dont_deliver_address_text1
                ) as TextView?
            if (label_dont_deliver_address_text1 != null) {
                missingId = R.id.label_dont_deliver_address_text2
                val label_dont_deliver_address_text2 =
                    ViewFinder.findChildViewById(
                        view,
                        R.id.label_dont_deliver_address_text2
                    ) as TextView?
                if (label_dont_deliver_address_text2 != null) {
                    // The cast requires the layout's root to be a LinearLayout, although this view
                    // itself is a RelativeLayout.
                    this.binding = ButtonRowBinding(
                        view as LinearLayout,
                        action_dont_deliver_change_address,
                        label_dont_deliver_address_text2
                    )
                    // The label's current text comes from the inflated layout, so styling has to
                    // happen after the lookup and is applied once here.
                    AppUtils.setStyledText(
                        context,
                        label_dont_deliver_address_text2,
                        label_dont_deliver_address_text2.text.toString(),
                        null,
                        null,
                        "Acme Market Online Grocery",
                        object : ClickableSpan() {
                            override fun onClick(v: View) {
                            }
                        },
                        0
                    )
                    return
                }
            }
        }
        // Reached only when a lookup failed; missingId then names the first view that was not
        // found.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}

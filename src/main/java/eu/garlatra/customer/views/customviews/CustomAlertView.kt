/*
 * Shows an alert box with an icon, a title, a message and a right-hand action, inflated from a
 * layout into a CustomAlertViewBinding. The constructor reads three XML attributes: a text placed
 * in the message view, a type that picks the background and icon, and a flag that shows or hides
 * the right action. After construction the text setters change the views at once, but setType only
 * stores a new type, so applyAlertBackground must be called afterwards for the change to show.
 */
package eu.garlatra.customer.views.customviews

import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat as ContextCompatHelper
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings as ViewFinder
import com.quanomex.valueclubcard.databinding.CustomAlertViewBinding
import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanomex.valueclubcard.R
import kotlin.jvm.JvmOverloads

class CustomAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.RelativeLayout(context, attrs, 0) {

    /**
     * Set only from the first XML attribute, and null when that attribute is absent.
     */
    @JvmField
    val titleText: String?

    @JvmField
    var boldTitle: Boolean? = false

    /**
     * Read from the second attribute with default 1; applyAlertBackground acts only on 1 to 4, so
     * 0, as in DEFAULT_ALERT_TYPE, leaves the layout's own backgrounds.
     */
    @JvmField
    var alertType: Int?

    @JvmField
    val binding: CustomAlertViewBinding?

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_alert_view, this, false)
        addView(view)
        // Every child view below is required; a missing one names its id in the error
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val rightActionView = ViewFinder.findChildViewById(view, R.id.action_custom_alert_view_right) as TextView?
            ?: throw missingView(R.id.action_custom_alert_view_right)
        // The layout's root must be a LinearLayout for this cast.
        val root = view as LinearLayout
        val alertIcon = ViewFinder.findChildViewById(view, R.id.img_custom_alert_view_alert) as ImageView?
            ?: throw missingView(R.id.img_custom_alert_view_alert)
        val messageView = ViewFinder.findChildViewById(view, R.id.label_custom_alert_view_message) as TextView?
            ?: throw missingView(R.id.label_custom_alert_view_message)
        val titleView = ViewFinder.findChildViewById(view, R.id.label_custom_alert_view_title) as TextView?
            ?: throw missingView(R.id.label_custom_alert_view_title)
        binding = CustomAlertViewBinding(root, rightActionView, alertIcon, messageView, titleView)

        // Attribute indexes 0, 1 and 2 give the title, the type and the bold flag; the initial
        // false of boldTitle is overwritten here with the same default.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomAlertView)
        titleText = array.getString(0)
        alertType = array.getInt(1, 1)
        boldTitle = array.getBoolean(2, false)
        try {
            // The title attribute goes to the message view, the same view setMessage writes, so a later
            // setMessage replaces it.
            titleText?.let { binding?.labelCustomAlertViewMessage?.text = it }
            // boldTitle decides whether the right action is shown with the action style or hidden.
            if (boldTitle == true) {
                binding?.let { TextViewCompat.setTextAppearance(it.actionCustomAlertViewRight, R.style.TextAppearance_MaterialComponents_Button) }
                binding?.actionCustomAlertViewRight?.visibility = View.VISIBLE
            } else {
                binding?.actionCustomAlertViewRight?.visibility = View.GONE
            }
            // Runs once at construction, using the type read from the attribute.
            applyAlertBackground()
        } finally {
            array.recycle()
        }
    }

    /**
     * Each known type sets both the root background and the icon's background, not its image
     * source; any other type leaves both unchanged.
     */
    fun applyAlertBackground() {
        binding?.run {
            when (alertType) {
                1 -> {
                    root.background = ContextCompat.getDrawable(context, R.drawable.background_alert_info)
                    imgCustomAlertViewAlert.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_info)
                }
                2 -> {
                    root.background = ContextCompat.getDrawable(context, R.drawable.background_alert_error)
                    imgCustomAlertViewAlert.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_error)
                }
                3 -> {
                    root.background = ContextCompat.getDrawable(context, R.drawable.background_alert_success)
                    imgCustomAlertViewAlert.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_success)
                }
                4 -> {
                    root.background = ContextCompat.getDrawable(context, R.drawable.background_alert_warning)
                    imgCustomAlertViewAlert.background = ContextCompat.getDrawable(context, R.drawable.ic_alert_warning)
                }
            }
        }
    }

    /**
     * split with limit 2 breaks only at the first newline, so "A
B
C" gives a bold black "A"
     * followed by "
B
C" in plain style. An empty message still yields one empty component, so
     * the span has length 0.
     */
    fun setMessage(message: String, highlightFirstLine: Boolean) {
        // Without highlighting, the message is shown exactly as given.
        var msg: CharSequence = message
        binding?.let {
            with(it.labelCustomAlertViewMessage) {
                if (highlightFirstLine) {
                    val components = message.split("\n", limit = 2)
                    val ssb = SpannableStringBuilder()

                    // Resolved from the alert view's context, because inside with the receiver is
                    // the message TextView.
                    val color = ContextCompatHelper.getColor(this@CustomAlertView.context, R.color.black)
                    ssb.append(components[0])
                    val first = components[0]
                    ssb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.setSpan(ForegroundColorSpan(color), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // split dropped the first newline, so it is added back before the rest.
                    if (components.size > 1) {
                        ssb.append("\n").append(components[1])
                    }
                    msg = ssb
                }
                text = msg
            }
        }
    }

    /**
     * The listener goes on the root view, so a tap anywhere on the alert triggers it, not only a
     * tap on the action text.
     */
    fun setOnRightActionClickListener(pClickListener: View.OnClickListener) {
        binding?.root?.setOnClickListener(pClickListener)
    }

    fun setRightActionText(text: String) {
        binding?.actionCustomAlertViewRight?.text = text
    }

    /**
     * Only stores the type; the backgrounds stay as they are until applyAlertBackground is called.
     */
    fun setType(type: Int) {
        this.alertType = type
    }

    /**
     * Writes the title view, not the view filled by the title attribute, and makes it visible.
     */
    fun setTitle(title: String) {
        binding?.labelCustomAlertViewTitle?.visibility = View.VISIBLE
        binding?.labelCustomAlertViewTitle?.text = title
    }

    companion object {
        const val DEFAULT_ALERT_TYPE = 0
    }

}

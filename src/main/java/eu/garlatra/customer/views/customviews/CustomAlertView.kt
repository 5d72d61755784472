package eu.garlatra.customer.views.customviews

import ui.ViewUtils
import app.ui.binding.ScreenBinding2
import mapping.AddressDomainMapper
import compat.ContextCompatHelper
import app.di2.StyleableAttributes
import views.ViewFinder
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

    @JvmField
    val titleText: String?

    @JvmField
    var boldTitle: Boolean? = false

    @JvmField
    var alertType: Int?

    @JvmField
    val binding: ScreenBinding2?

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_alert_view, this, false)
        addView(view)
        // Every child view below is required; a missing one names its id in the error
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val rightActionView = ViewFinder.findChild(view, R.id.action_custom_alert_view_right) as TextView?
            ?: throw missingView(R.id.action_custom_alert_view_right)
        val root = view as LinearLayout
        val alertIcon = ViewFinder.findChild(view, R.id.img_custom_alert_view_alert) as ImageView?
            ?: throw missingView(R.id.img_custom_alert_view_alert)
        val messageView = ViewFinder.findChild(view, R.id.label_custom_alert_view_message) as TextView?
            ?: throw missingView(R.id.label_custom_alert_view_message)
        val titleView = ViewFinder.findChild(view, R.id.label_custom_alert_view_title) as TextView?
            ?: throw missingView(R.id.label_custom_alert_view_title)
        binding = ScreenBinding2(root, rightActionView, root, alertIcon, messageView, titleView, 3)

        // Attribute 0 is the title text, 1 the alert type (1 when absent), and 2 the boldTitle
        // flag (false when absent).
        val array = context.obtainStyledAttributes(attrs, StyleableAttributes.alertViewAttrs)
        titleText = array.getString(0)
        alertType = array.getInt(1, 1)
        boldTitle = array.getBoolean(2, false)
        try {
            // The title attribute goes to footerView, the same view setMessage writes, so a later
            // setMessage replaces it.
            titleText?.let { binding?.footerView?.text = it }
            // boldTitle decides whether primaryView is shown with the action style or hidden.
            if (boldTitle == true) {
                binding?.let { ViewUtils.applyActionStyle(it.primaryView) }
                binding?.primaryView?.visibility = View.VISIBLE
            } else {
                binding?.primaryView?.visibility = View.GONE
            }
            applyAlertBackground()
        } finally {
            array.recycle()
        }
    }

    /**
     * Types 1 to 4 pick the info, error, success and warning drawables. Any other value leaves the
     * current backgrounds as they are.
     */
    fun applyAlertBackground() {
        binding?.run {
            when (alertType) {
                1 -> {
                    contentView.background = AddressDomainMapper.getDrawable(context, R.drawable.background_alert_info)
                    secondaryView.background = AddressDomainMapper.getDrawable(context, R.drawable.ic_alert_info)
                }
                2 -> {
                    contentView.background = AddressDomainMapper.getDrawable(context, R.drawable.background_alert_error)
                    secondaryView.background = AddressDomainMapper.getDrawable(context, R.drawable.ic_alert_error)
                }
                3 -> {
                    contentView.background = AddressDomainMapper.getDrawable(context, R.drawable.background_alert_success)
                    secondaryView.background = AddressDomainMapper.getDrawable(context, R.drawable.ic_alert_success)
                }
                4 -> {
                    contentView.background = AddressDomainMapper.getDrawable(context, R.drawable.background_alert_warning)
                    secondaryView.background = AddressDomainMapper.getDrawable(context, R.drawable.ic_alert_warning)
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
        var msg: CharSequence = message
        binding?.let {
            with(it.footerView) {
                if (highlightFirstLine) {
                    val components = message.split("
", limit = 2)
                    val ssb = SpannableStringBuilder()

                    val color = ContextCompatHelper.getColor(this@CustomAlertView.context, R.color.black)
                    ssb.append(components[0])
                    val first = components[0]
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the first line from
                    // taking on the bold style and colour.
                    ssb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.setSpan(ForegroundColorSpan(color), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (components.size > 1) {
                        ssb.append("
").append(components[1])
                    }
                    msg = ssb
                }
                text = msg
            }
        }
    }

    fun setOnRightActionClickListener(pClickListener: View.OnClickListener) {
        binding?.contentView?.setOnClickListener(pClickListener)
    }

    fun setRightActionText(text: String) {
        binding?.primaryView?.text = text
    }

    /**
     * Only stores the type. applyAlertBackground() has to run afterwards for the new backgrounds
     * to appear.
     */
    fun setType(type: Int) {
        this.alertType = type
    }

    /**
     * Writes extraContent, not the view filled by the title attribute, and makes it visible.
     */
    fun setTitle(title: String) {
        binding?.extraContent?.visibility = View.VISIBLE
        binding?.extraContent?.text = title
    }

    companion object {
        const val DEFAULT_ALERT_TYPE = 0
    }

}

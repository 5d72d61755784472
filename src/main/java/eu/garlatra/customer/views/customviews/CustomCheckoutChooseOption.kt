/*
 * A LinearLayout row that shows an icon, a title, a description and an error label, filled from
 * styled XML attributes and then kept in sync by the title and desc setters. The constructor looks
 * up the four child views in a fixed order and tracks the id it is currently looking for, so a
 * missing view ends in an exception that names it. Each setter writes its text into the view, then
 * updateVisibility hides empty labels. updateErrorState switches between an error look (error
 * icon, error colour, error label) and a normal look that restores the stored icon.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import binding.CheckoutChooseOptionBinding
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomCheckoutChooseOption : LinearLayout {
    /**
     * Assigned in the constructor only after all four views are found, and the constructor throws
     * otherwise, so the safe calls below always find it set.
     */
    private val binding: CheckoutChooseOptionBinding?
    private var icon: Drawable? = null
    private var titleValue: String? = null
    /**
     * Kept untrimmed: the desc getter trims, but updateVisibility and updateErrorState test this
     * raw value, so a desc of "  " reads back as "" yet still counts as filled and valid.
     */
    private var descValue: String? = null
    var title: String?
        get() = titleValue
        set(value) {
            titleValue = value
            binding?.title?.text = value
            updateVisibility()
        }
    var desc: String?
        get() = descValue?.trim()
        set(value) {
            descValue = value
            binding?.desc?.text = value
            // Runs before the error check below, so with autoValidate on, the desc visibility
            // chosen by updateErrorState is the one that stays.
            updateVisibility()
            // With autoValidate on, every description change re-runs the error check immediately.
            // With it off, callers must call updateErrorState themselves.
            if (autoValidate) updateErrorState()
        }

    /**
     * Read once from the attributes and shown in the error label; setErrorText changes the label
     * but not this value.
     */
    private val errorText: String?
    private val hint: String?
    private val autoValidate: Boolean

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_checkout_choose_option, this, false)
        // Inflated without attaching and then added, so the inflated root becomes this view's
        // single child.
        addView(view)
        // UI References.
        var missingId = R.id.img_custom_checkout_choose_option_right
        val img_custom_checkout_choose_option_right = ViewFinder.findChildViewById(
            view,
            R.id.img_custom_checkout_choose_option_right
        ) as ImageView?
        if (img_custom_checkout_choose_option_right != null) {
            missingId = R.id.label_custom_checkout_choose_option_desc
            val label_custom_checkout_choose_option_desc =
                ViewFinder.findChildViewById(view, R.id.label_custom_checkout_choose_option_desc) as TextView?
            if (label_custom_checkout_choose_option_desc != null) {
                missingId = R.id.label_custom_checkout_choose_option_error
                val label_custom_checkout_choose_option_error =
                    ViewFinder.findChildViewById(view, R.id.label_custom_checkout_choose_option_error) as TextView?
                if (label_custom_checkout_choose_option_error != null) {
                    missingId = R.id.label_custom_checkout_choose_option_title
                    val label_custom_checkout_choose_option_title =
                        ViewFinder.findChildViewById(view, R.id.label_custom_checkout_choose_option_title) as TextView?
                    if (label_custom_checkout_choose_option_title != null) {
                        this.binding = CheckoutChooseOptionBinding(
                            view as LinearLayout,
                            img_custom_checkout_choose_option_right,
                            label_custom_checkout_choose_option_desc,
                            label_custom_checkout_choose_option_error,
                            label_custom_checkout_choose_option_title
                        )

                        // Fill in the data
                        val typedArray =
                            context.obtainStyledAttributes(attrs, StyleableAttributes.attrIdsE)
                        try {
                            // Indexes into StyleableAttributes.attrIdsE: 3 icon, 5 title, 0 desc,
                            // 1 error text, 2 hint, 4 autoValidate.
                            icon = typedArray.getDrawable(3)
                            titleValue = typedArray.getString(5)
                            descValue = typedArray.getString(0)
                            errorText = typedArray.getString(1)
                            hint = typedArray.getString(2)
                            // Unset attribute means the check never runs on a desc change.
                            autoValidate = typedArray.getBoolean(4, false)
                            binding?.run {
                                this.title.text = titleValue
                                // The hint only stands in for a missing description; if both are
                                // null the layout's own text stays.
                                if (descValue != null) {
                                    this.desc.text = descValue
                                } else if (hint != null) {
                                    this.desc.text = hint
                                }
                                this.icon.setImageDrawable(this@CustomCheckoutChooseOption.icon)
                                this.errorText.text = this@CustomCheckoutChooseOption.errorText
                            }
                            updateVisibility()
                        } finally {
                            // Recycled in finally so the TypedArray is released even when a read
                            // throws.
                            typedArray.recycle()
                        }
                        return
                    }
                }
            }
        }
        // Reached only when a lookup failed; for example, a missing error label leaves missingId
        // at label_custom_checkout_choose_option_error, and that resource name goes into the
        // message.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    /**
     * Only the error label is left untouched here, so calling this after updateErrorState with an
     * empty description and a non-empty hint makes the description visible again next to the
     * error.
     */
    fun updateVisibility() {
        binding?.run {
            if (TextUtils.isEmpty(titleValue)) this.title.visibility = GONE
            else this.title.visibility = View.VISIBLE
            if (TextUtils.isEmpty(descValue)) {
                if (TextUtils.isEmpty(hint)) this.desc.visibility = GONE
                else this.desc.visibility = View.VISIBLE
            } else this.desc.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when descValue is non-empty. For example, desc "Home" restores the icon and
     * black title and hides the error, while desc "" shows the error icon, red title and error
     * label and returns false.
     */
    fun updateErrorState(): Boolean {
        var valid = false
        if (TextUtils.isEmpty(descValue)) {
            binding?.run {
                this.icon.setImageDrawable(
                    ContextCompatHelper.getDrawable(
                        context, R.drawable.ic_info_error
                    )
                )
                this.title.setTextColor(
                    ContextCompatHelper.getColor(context, R.color.error500)
                )
                this.errorText.visibility = View.VISIBLE
                // Hidden so that the error label takes the description's place.
                this.desc.visibility = GONE
            }
        } else {
            binding?.run {
                this.icon.setImageDrawable(this@CustomCheckoutChooseOption.icon)
                this.title.setTextColor(
                    ContextCompatHelper.getColor(context, R.color.blackColor)
                )
                this.errorText.visibility = GONE
                this.desc.visibility = View.VISIBLE
            }
            valid = true
        }
        return valid
    }

    /**
     * Changes only the text; whether the label shows is still decided by updateErrorState.
     */
    fun setErrorText(errorText: String) {
        binding?.errorText?.text = errorText
    }

    /**
     * Stored as well as shown, so a later valid check restores this icon; during an error state it
     * replaces the error icon at once.
     */
    fun setIcon(resID: Int) {
        icon = ContextCompatHelper.getDrawable(context, resID)
        binding?.icon?.setImageDrawable(icon)
    }
}

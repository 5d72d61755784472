/*
 * Shows a checkbox with two text lines, built from an inflated layout and wrapped in a
 * ContentBinding. The constructor first resolves the views, then reads the styled XML attributes
 * into fields, and only then calls applyState. applyState copies those fields onto the views and
 * attaches click listeners to both text lines. The binding must exist before applyState or any
 * getter runs.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import app.dialogs.CheckboxClickListener
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomCheckbox(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Set in init before any other method runs; the getters dereference it with !! and would throw
     * if it were null.
     */
    private var binding: ContentBinding? = null
    private var titleText: String? = null
    private var text: String? = null
    private var isCheckboxSelected: Boolean = false
    private var isTitleBold: Boolean = false
    /**
     * DEFAULT_VALUE (0) marks a size as unset, so a size attribute of exactly 0px is treated like
     * an absent one and leaves the layout's own size in place.
     */
    private var titleSize: Int = DEFAULT_VALUE
    private var contentSize: Int = DEFAULT_VALUE

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_checkbox, this, false)
        addView(view)

        // Looks up each child view of the inflated layout; the first missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val checkbox = ViewFinder.findChildViewById(view, R.id.checkbox_custom) as CheckBox?
            ?: missingView(R.id.checkbox_custom)
        // The result is discarded; this lookup only makes construction fail when the layout lacks
        // layout_custom_checkbox.
        ViewFinder.findChildViewById(view, R.id.layout_custom_checkbox) as LinearLayout?
            ?: missingView(R.id.layout_custom_checkbox)
        val firstText = ViewFinder.findChildViewById(view, R.id.tv_checkbox_text1) as TextView?
            ?: missingView(R.id.tv_checkbox_text1)
        val secondText = ViewFinder.findChildViewById(view, R.id.tv_checkbox_text2) as TextView?
            ?: missingView(R.id.tv_checkbox_text2)

        binding = ContentBinding(view as LinearLayout, checkbox, firstText, secondText, 17)

        retrieveAttributes(attrs)

        applyState()
    }

    /**
     * Reads by position from StyleableAttributes.customCheckbox: index 2 to text, 0 to titleText,
     * 4 to the checked state, 5 to bold, and 3 and 1 to the two sizes. recycle runs in finally
     * even if a read throws.
     */
    private fun retrieveAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.customCheckbox)
        try {
            text = typedArray.getString(2)
            titleText = typedArray.getString(0)
            isCheckboxSelected = typedArray.getBoolean(4, false)
            isTitleBold = typedArray.getBoolean(5, false)
            titleSize = typedArray.getDimensionPixelSize(
                3,
                DEFAULT_VALUE
            )
            contentSize = typedArray.getDimensionPixelSize(
                1,
                DEFAULT_VALUE
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Pushes the stored attribute values onto the views. text fills the first line and titleText
     * the second, and each line is made visible only when its value is non-null; otherwise its
     * visibility stays as inflated. Bold styling and titleSize apply to the first line,
     * contentSize to the second. Calling it again restores the attribute values, overwriting
     * anything set since through setText or setSecondText, and attaches fresh listeners.
     */
    fun applyState() {
        if (binding != null) {
            if (text != null) {
                setText(text)
                getTextView().visibility = View.VISIBLE
            }
            if (isTitleBold) {
                binding?.let { binding ->
                    binding.tvCheckboxText1.setTextAppearance(R.style.Bold)
                    binding.tvCheckboxText1.setTextColor(resources.getColor(R.color.titles))
                }
            }
            if (titleText != null) {
                setSecondText(titleText)
                getSecondTextView().visibility = View.VISIBLE
            }
            if (titleSize != DEFAULT_VALUE) {
                getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            }
            if (contentSize != DEFAULT_VALUE) {
                getSecondTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())
            }
            getCheckbox().isChecked = isCheckboxSelected
            // Both text lines get a CheckboxClickListener sharing the same binding, told apart
            // only by index 0 for the first line and 1 for the second.
            getTextView().setOnClickListener(
                CheckboxClickListener(
                    this.binding!!,
                    0
                )
            )
            getSecondTextView().setOnClickListener(
                CheckboxClickListener(
                    this.binding!!,
                    1
                )
            )
        }
    }

    fun getCheckbox(): CheckBox {
        return binding!!.checkboxCustom
    }

    fun getTextView(): TextView {
        return binding!!.tvCheckboxText1
    }

    fun getSecondTextView(): TextView {
        return binding!!.tvCheckboxText2
    }

    /**
     * Writes only the view, not the stored text field, so a later applyState puts the attribute
     * value back.
     */
    fun setText(text: String?) {
        if (binding != null) {
            binding!!.tvCheckboxText1?.text = text
        }
    }

    fun setSecondText(text: String?) {
        if (binding != null) {
            binding!!.tvCheckboxText2?.text = text
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}

// The checkbox's views in ContentBinding (variant 17), which keeps them in its generic slots.
private val ContentBinding.checkboxCustom get() = firstView as CheckBox
private val ContentBinding.tvCheckboxText1 get() = secondView as TextView
private val ContentBinding.tvCheckboxText2 get() = thirdView as TextView

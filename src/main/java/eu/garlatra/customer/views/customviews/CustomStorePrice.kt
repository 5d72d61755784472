/*
 * A compound row view that inflates a layout holding an icon, an info icon, a name label and a
 * value label. It checks that each child exists, wraps them in a CafeRowBinding and fills them
 * from XML styled attributes. The later setters and the private text-size helper all reach the
 * labels and the info icon through that binding, so they only act once the constructor has
 * finished. setInfoText also records the info text in public fields, along with whether it ends
 * with a "Learn more." link, for other code to read.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.CafeRowBinding
import com.quanomex.valueclubcard.R
import fonts.FontUtils
import app.session.CardNumberClickListener
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomStorePrice : RelativeLayout {

    companion object {
        const val defaultIndex = 0
        private const val LEARN_MORE_TEXT = "Learn more."
    }

    /**
     * Holds the last non-null text passed to setInfoText and is reset to null when the icon is
     * hidden.
     */
    @JvmField var infoText: String? = null
    @JvmField var value: String? = null
    /**
     * Becomes true only when the trimmed info text ends with "Learn more.", and is cleared when
     * the info text is set to null.
     */
    @JvmField var learnMore = false
    /**
     * Filled with the default link text the first time a trailing link is found, unless something
     * else has already set it.
     */
    @JvmField var learnMoreText: String? = null

    /**
     * The code below treats bodyView as the name label, footerView as the value label and payload
     * as the info icon.
     */
    private val binding: CafeRowBinding?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflated with attachToRoot false so the returned view is the layout root, which is then
        // added explicitly.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_store_prices, this, false)
        addView(view)

        // The required children are looked up one after another, and the first missing one ends
        // construction with a NullPointerException that names its resource ID.
        val icon: ImageView?
        val infoIcon: ImageView?
        val name: TextView?
        val value: TextView?

        icon = ViewFinder.findChildViewById(view, R.id.img_store_price_icon) as ImageView?

        if (icon != null) {
            infoIcon = ViewFinder.findChildViewById(view, R.id.img_store_price_return_deposit) as ImageView?

            if (infoIcon != null) {
                name = ViewFinder.findChildViewById(view, R.id.label_store_price_name) as TextView?

                if (name != null) {
                    value = ViewFinder.findChildViewById(view, R.id.label_store_price_value) as TextView?

                    if (value != null) {
                        binding = CafeRowBinding(
                            (view) as LinearLayout,
                            icon,
                            infoIcon,
                            name,
                            value,
                            11
                        )

                        // The indices read below map as follows: 0 is bold, 1 is show info icon, 2
                        // is info text, 3 is name, 4 is value and 5 is text size.
                        val indices = StyleableAttributes.customStorePriceAttrs

                        context.obtainStyledAttributes(attrs, indices).apply {
                            try {
                                val nameText = getString(3)
                                val valueText = getString(4)
                                val infoText = getString(2)
                                val showInfoIcon = getBoolean(1, false)
                                val bold = getBoolean(0, false)
                                // A default of 0 stands for an absent attribute, and the size
                                // check further down uses it to keep the layout's own size.
                                val textSize = getDimensionPixelSize(5, 0)

                                binding?.let {
                                    (it.bodyView as TextView).text = nameText
                                    (it.footerView as TextView).text = valueText

                                    // When this flag is false the info text attribute is ignored,
                                    // and the info icon keeps the visibility set in the layout.
                                    if (showInfoIcon) {
                                        setInfoText(infoText)
                                    }

                                    // Bold switches both labels to the muli_bold font; otherwise
                                    // the layout's typeface stays in place.
                                    if (bold) {
                                        binding?.let { bind ->
                                            val typeIFace = FontUtils.getFont(R.font.muli_bold, context)
                                            (bind.bodyView as TextView).typeface = typeIFace

                                            val typeIFace1 = FontUtils.getFont(R.font.muli_bold, context)
                                            (bind.footerView as TextView).typeface = typeIFace1
                                        }
                                    }

                                    (it.payload as ImageView).setOnClickListener(
                                        CardNumberClickListener(
                                            this@CustomStorePrice,
                                            it,
                                            context,
                                            6
                                        )
                                    )

                                    // getDimensionPixelSize already returns pixels, so the size is
                                    // applied with COMPLEX_UNIT_PX instead of being scaled again
                                    // as sp.
                                    if (textSize != 0) {
                                        setTextSize(textSize.toFloat())
                                    }
                                }
                            } finally {
                                // Recycling happens in finally so the TypedArray is released even
                                // when a font load or listener setup throws.
                                recycle()
                            }
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(
                                R.id.label_store_price_value
                            )}"
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ${view.resources.getResourceName(
                            R.id.label_store_price_name
                        )}"
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(
                        R.id.img_store_price_return_deposit
                    )}"
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(
                    R.id.img_store_price_icon
                )}"
            )
        }
    }

    /**
     * Applies the same pixel size to both the name label and the value label, and does nothing
     * when the binding is null.
     */
    private fun setTextSize(textSize: Float) {
        (binding?.bodyView as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        (binding?.footerView as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * Exposes the name label so callers can style or read it directly.
     */
    val nameTextView: TextView?
        get() = binding?.bodyView as TextView?

    fun setInfoText(infoText: String?) {
        binding?.let { bind ->
            val infoIcon = bind.payload as ImageView
            // Non-null text makes the icon visible, while null hides it with GONE so it takes no
            // room in the row.
            if (infoText != null) {
                infoIcon.visibility = View.VISIBLE
                this.infoText = infoText

                // Flags info text that ends with the "Learn more." link.
                val trimmed = infoText.trim()
                // For example, "Tap here. Learn more.  " trims to 21 characters, the link is found
                // at index 10, and 10 + 11 = 21 equals the length, so learnMore becomes true.
                val index = trimmed.indexOf(LEARN_MORE_TEXT)
                // indexOf returns the first match, so "Learn more. Learn more." is not flagged:
                // index 0 gives an end of 11, not 23.
                if (index != -1) {
                    val endIndex = index + LEARN_MORE_TEXT.length
                    if (endIndex == trimmed.length) {
                        learnMore = true
                        if (learnMoreText == null) {
                            learnMoreText = LEARN_MORE_TEXT
                        }
                    }
                }
            } else {
                // learnMoreText is left unchanged here; only the text and the flag are cleared.
                infoIcon.visibility = View.GONE
                this.infoText = null
                learnMore = false
            }
        }
    }

    fun setName(name: String) {
        (binding?.bodyView as TextView?)?.text = name
    }

    fun setValue(value: String?) {
        (binding?.footerView as TextView?)?.text = value
    }
}

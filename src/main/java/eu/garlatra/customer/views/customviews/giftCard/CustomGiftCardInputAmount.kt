/*
 * Builds a gift-card amount picker with four preset amounts (30, 50, 100, 200) as selectable
 * options, a custom amount field bounded to 10–500, a quantity selector and an info image. The
 * init block inflates the layout, finds each required child, wraps them in a
 * GiftAmountInputBinding and then attaches styles and listeners, so every later call goes through
 * that binding. selectedPosition is the shared state: 0–3 picks presetAmounts by index and -1
 * means the custom field holds the amount, and updateSelection, setAmount and getAmount all read
 * or write it. Only setCurrency sets the preset labels, the error texts and the hint.
 */
package eu.garlatra.customer.views.customviews.giftCard

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.GiftAmountInputBinding
import com.quanomex.valueclubcard.R
import dialogs.InfoClickListener
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import extensions.applyStyle
import extensions.formatAmount
import giftcard.listeners.AmountChangeListener
import giftcard.listeners.GiftCardAmountClickListener
import keyboard.hideKeyboard
import listeners.QuantityChangeAction
import styles.TextStyle2 as TextStyle
import watchers.TextChangeAction

class CustomGiftCardInputAmount(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        // Read by the Java click listeners of this view.
        const val ZERO_VALUE = 0
    }

    /**
     * Called through updateGiftCardVisibility at the end of every updateSelection; when it is
     * null, no one is told.
     */
    @JvmField
    var onAmountChangeListener: AmountChangeListener? = null
    /**
     * Index of the highlighted preset, or -1 for a custom amount. It starts at 1, but nothing is
     * highlighted until updateSelection runs, for example through reset or selectAmount.
     */
    var selectedPosition: Int = 1
    /**
     * Preset amounts in display order. The list index is the option position, so reordering it
     * changes which view shows an amount and which amount getAmount returns.
     */
    private val presetAmounts = mutableListOf<Int>()
    /**
     * Last value passed to setCurrency; empty until setCurrency runs.
     */
    @JvmField
    var currency: String = ""
    val binding: GiftAmountInputBinding?

    init {
        // Inflating with this view as parent but attachToRoot false gives the child LinearLayout
        // layout params; addView then attaches it.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.custom_input_gift_amount_view,
            this, false
        )

        addView(view)

        // Error raised when a required child view is missing from the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails fast through missingView, so a layout without one of these IDs crashes
        // during construction rather than leaving a null child.
        val quantity = ViewBindings.findChildViewById<CustomGiftCardQuantitySelector>(
            view, R.id.custom_input_gift_card_quantity
        ) ?: throw missingView(R.id.custom_input_gift_card_quantity)

        val imgQuantityInfo = ViewBindings.findChildViewById<ImageView>(view, R.id.img_quantity_info)
            ?: throw missingView(R.id.img_quantity_info)

        val inputCustomInputGiftAmount = ViewBindings.findChildViewById<CustomTextInputEditText>(
            view, R.id.input_custom_input_gift_amount
        ) ?: throw missingView(R.id.input_custom_input_gift_amount)

        val labelCustomInputGiftAmount1 = ViewBindings.findChildViewById<TextView>(
            view, R.id.label_custom_input_gift_amount_1
        ) ?: throw missingView(R.id.label_custom_input_gift_amount_1)

        val labelCustomInputGiftAmount2 = ViewBindings.findChildViewById<TextView>(
            view, R.id.label_custom_input_gift_amount_2
        ) ?: throw missingView(R.id.label_custom_input_gift_amount_2)

        val labelCustomInputGiftAmount3 = ViewBindings.findChildViewById<TextView>(
            view, R.id.label_custom_input_gift_amount_3
        ) ?: throw missingView(R.id.label_custom_input_gift_amount_3)

        val labelCustomInputGiftAmount4 = ViewBindings.findChildViewById<TextView>(
            view, R.id.label_custom_input_gift_amount_4
        ) ?: throw missingView(R.id.label_custom_input_gift_amount_4)

        val labelPopular = ViewBindings.findChildViewById<TextView>(view, R.id.label_popular)
            ?: throw missingView(R.id.label_popular)

        // The cast requires the inflated root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        binding = GiftAmountInputBinding(
            view as LinearLayout,
            quantity,
            imgQuantityInfo,
            inputCustomInputGiftAmount,
            labelCustomInputGiftAmount1,
            labelCustomInputGiftAmount2,
            labelCustomInputGiftAmount3,
            labelCustomInputGiftAmount4,
            labelPopular,
        )


        // Fixes the mapping 0→30, 1→50, 2→100, 3→200 that updateSelection, setCurrency and
        // getAmount rely on. setCurrency reads indices 0 to 3, so the list needs at least four
        // entries.
        presetAmounts.clear()
        presetAmounts.addAll(listOf(30, 50, 100, 200))

        binding?.inputField?.resetErrorState()
        binding?.titleText?.applyStyle(TextStyle.Body1)
        binding?.secondaryView?.applyStyle(TextStyle.Body1)
        binding?.actionButton?.applyStyle(TextStyle.Body1)
        binding?.checkboxView?.applyStyle(TextStyle.Body1)
        binding?.footerView?.applyStyle(TextStyle.Small12)

        // Each option gets a listener carrying the same index that updateSelection uses for its
        // highlight: titleText 0, secondaryView 1, actionButton 2, checkboxView 3.
        binding?.titleText?.setOnClickListener(GiftCardAmountClickListener(this, 0))
        binding?.secondaryView?.setOnClickListener(GiftCardAmountClickListener(this, 1))
        binding?.actionButton?.setOnClickListener(GiftCardAmountClickListener(this, 2))
        binding?.checkboxView?.setOnClickListener(GiftCardAmountClickListener(this, 3))


        binding?.primaryView?.setOnQuantityChangeListener(QuantityChangeAction(this, 20))

        binding?.contentView?.setOnClickListener(InfoClickListener(context, 1))

        binding?.inputField?.setOnTextChangeListener(TextChangeAction(this, 23))

        binding?.inputField?.apply {
            // These bounds are handed to the input field, and the field decides how to enforce
            // them.
            minValue = 10
            maxValue = 500
        }
    }

    /**
     * Paints all four options with black text on the unselected background. Callers then restyle
     * at most one option as selected.
     */
    fun resetOptionStyles() {
        binding?.titleText?.setTextColor(Color.BLACK)
        binding?.secondaryView?.setTextColor(Color.BLACK)
        binding?.actionButton?.setTextColor(Color.BLACK)
        binding?.checkboxView?.setTextColor(Color.BLACK)
        binding?.titleText?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_unselected)
        binding?.secondaryView?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_unselected)
        binding?.actionButton?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_unselected)
        binding?.checkboxView?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_unselected)
    }

    /**
     * The position is not range-checked. Any value outside -1..3 leaves no option highlighted, and
     * getAmount then returns 0.0.
     */
    fun selectAmount(position: Int) {
        selectedPosition = position
        updateSelection()
        AnalyticsManager.dispatchEvent(
            LogEvent(
                "GC buying (clicks)",
                mapOf("Action" to "Price")
            )
        )
    }

    /**
     * Returns to the 50 option (index 1) with an empty custom field and no error shown.
     */
    fun reset() {
        selectedPosition = 1
        updateSelection()
        binding?.inputField?.resetErrorState()
    }

    /**
     * Order matters here: all styles are reset before one option is highlighted, and the listener
     * is called last so it sees the final selection.
     */
    fun updateSelection() {
        resetOptionStyles()
        // -1 means a custom amount is entered in the input field
        binding?.inputField?.setNeedDoValidationManual(selectedPosition == -1)
        // Choosing a preset always discards a typed amount. The length check skips the write when
        // the field is already empty.
        if (binding?.inputField?.inputText?.length != 0) {
            binding?.inputField?.inputText = ""
        }
        binding?.inputField?.resetErrorState()
        binding?.inputField?.clearFocus()
        // A value outside 0–3, including -1, matches no branch, so every option stays unselected.
        when (selectedPosition) {
            1 -> {
                binding?.secondaryView?.setTextColor(Color.WHITE)
                binding?.secondaryView?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_selected)
            }

            0 -> {
                binding?.titleText?.setTextColor(Color.WHITE)
                binding?.titleText?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_selected)
            }

            2 -> {
                binding?.actionButton?.setTextColor(Color.WHITE)
                binding?.actionButton?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_selected)
            }

            3 -> {
                binding?.checkboxView?.setTextColor(Color.WHITE)
                binding?.checkboxView?.setBackgroundResource(R.drawable.bg_gift_card_amount_input_selected)
            }
        }
        onAmountChangeListener?.updateGiftCardVisibility()
    }

    /**
     * A preset amount selects its option, e.g. 100 selects index 2. Any other amount, e.g. 75, is
     * written as "75" into the custom field with no option highlighted and selectedPosition set
     * to -1. A null amount only updates the quantity.
     */
    fun setAmount(quantity: Int, amount: Int?) {
        binding?.primaryView?.setQuantity(quantity)
        if (amount != null) {
            if (presetAmounts.contains(amount)) {
                selectedPosition = presetAmounts.indexOf(amount)
                updateSelection()
            } else {
                // This branch writes the bare number and does not call updateSelection, so
                // onAmountChangeListener is not called. getAmount parses the text directly because
                // it begins with a digit.
                selectedPosition = -1
                resetOptionStyles()
                binding?.inputField?.inputText = amount.toString()
            }
        }
    }

    /**
     * Reads the custom field when selectedPosition is -1, and the preset at that index otherwise.
     * For example, "€75" parses to 75.0, while "" and "abc" give 0.0. An index beyond the list
     * throws inside the try and also yields 0.0.
     */
    fun getAmount(): Double {
        return try {
            when (selectedPosition) {
                -1 -> {
                    val raw = binding?.inputField?.inputText ?: ""
                    // Skips a leading currency symbol before parsing
                    (if (raw.isNotEmpty() && !raw[0].isDigit()) raw.substring(1) else raw)
                        .toDoubleOrNull() ?: 0.0
                }

                else -> presetAmounts[selectedPosition].toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Delegates to the quantity selector. The !! makes a null binding throw, which the catch turns
     * into 0.
     */
    fun getQuantity(): Int {
        return try {
            val text = binding?.primaryView!!.getQuantity()
            text
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getSelectedItemPosition(): Int {
        return selectedPosition
    }

    /**
     * Sets the selector's maximum, which the selector checks against its current quantity straight
     * away.
     */
    fun setAllowedInputCount(allowedCount: Int) {
        binding?.primaryView?.setAllowedMaxQuantity(allowedCount)
    }

    /**
     * Rewrites every currency-dependent text. Each preset label comes from the label_s_s format
     * filled with the currency and that option's amount, for example the currency and 100 for
     * index 2.
     */
    fun setCurrency(currency: String) {
        this.currency = currency
        val amountFormat = context.getString(R.string.label_s_s)
        val price = presetAmounts

        binding?.titleText?.text = formatAmount(amountFormat, currency, price[0])
        binding?.secondaryView?.text = formatAmount(amountFormat, currency, price[1])
        binding?.actionButton?.text = formatAmount(amountFormat, currency, price[2])
        binding?.checkboxView?.text = formatAmount(amountFormat, currency, price[3])

        // The invalid-amount message is formatted with the currency in both slots. The result is
        // used as both the validation error and the empty-field error.
        val message = context.getString(R.string.label_invalid_amount_gift_card)
        val reason = formatAmount(message, currency, currency)

        binding?.inputField?.currency = currency

        binding?.inputField?.apply {
            inputText.takeIf { it.isNotEmpty() }?.let {
                // Replaces a leading single-character symbol of the existing text, or prefixes
                // digits-only text. For example, "$25" becomes "€25".
                inputText = currency + (if (it[0].isDigit()) it else it.substring(1))
            }
            this.currency = currency
            hideKeyboard(this@CustomGiftCardInputAmount.context, this@CustomGiftCardInputAmount.binding?.inputField)
            clearFocus()
        }

        // The error texts are set before validate runs, so any error it shows already uses the new
        // currency.
        binding?.inputField?.validationTextError = reason
        binding?.inputField?.setEmptyTextError(reason)

        // When a preset is selected, the custom field's error state is cleared before validate
        // runs.
        if (selectedPosition != -1) {
            binding?.inputField?.resetErrorState()
        }

        binding?.inputField?.validate()

        // The hint format also receives the currency in both slots.
        val hint = context.getString(R.string.hint_custom_amount)
        binding?.inputField?.setHint(formatAmount(hint, currency, currency))
    }

    fun setOnAmountChangeListener(pOnAmountChangeListener: AmountChangeListener) {
        onAmountChangeListener = pOnAmountChangeListener
    }
}

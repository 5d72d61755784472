/*
 * Provides a quantity stepper: a number label plus two images, capped by maxQuantity, which is 10
 * by default. adjustQuantity changes the label, notifies quantityListener through
 * onPositionChanged or onHidden, restyles both images and then schedules a DebounceRunnable on a
 * main-thread handler. The label text is the only stored quantity, and getQuantity parses it back.
 * updateButtonStates greys out and disables secondImage once the maximum is reached.
 * updateMinusVisibility hides firstImage at 0 or 1 unless allowRemoveAtOne is set.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.binding.DoubleImageBinding
import com.quanomex.valueclubcard.R
import giftcard.listeners.GiftCardQuantityClickListener
import giftcard.listeners.GiftCardSelectorListener
import tasks.DebounceRunnable

class CustomGiftCardQuantitySelector(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        // Read by the Java click listeners of this view.
        const val ZERO_VALUE = 0
    }

    /**
     * Quiet time after the last adjustment before the pending DebounceRunnable runs.
     */
    private val delayMillis = 500L

    var quantityListener: GiftCardSelectorListener? = null

    /**
     * The single pending debounce task, kept so that the next adjustment can cancel it.
     */
    private var pendingRunnable: DebounceRunnable? = null

    /**
     * When true, a minus step at quantity 1 calls onHidden instead of doing nothing, and
     * firstImage stays visible at every quantity.
     */
    var allowRemoveAtOne = false

    /**
     * Bound to the main looper, so the debounced task runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val binding: DoubleImageBinding?

    private var maxQuantity = 10


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.custom_gift_card_quantity_selector,
            this, false
        )

        addView(view)

        // Error raised when a required child view is missing from the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Any missing child throws through missingView during construction.
        val imgMinusMinus = ViewBindings.findChildViewById<ImageView>(
            view, R.id.action_custom_gift_card_quantity_minus_minus
        ) ?: throw missingView(R.id.action_custom_gift_card_quantity_minus_minus)

        val imgMinusPlus = ViewBindings.findChildViewById<ImageView>(
            view, R.id.action_custom_gift_card_quantity_minus_plus
        ) ?: throw missingView(R.id.action_custom_gift_card_quantity_minus_plus)

        val tvQuantity = ViewBindings.findChildViewById<TextView>(
            view, R.id.input_custom_gift_card_quantity_quantity
        ) ?: throw missingView(R.id.input_custom_gift_card_quantity_quantity)

        // The cast requires the inflated root to be a LinearLayout.
        binding = DoubleImageBinding(
            view as LinearLayout,
            imgMinusMinus,
            imgMinusPlus,
            tvQuantity,
            0,
        )

        // Each of the two images gets a listener carrying its own index, 0 or 1.
        imgMinusPlus.setOnClickListener(GiftCardQuantityClickListener(this, 0))

        binding?.firstImage?.setOnClickListener(GiftCardQuantityClickListener(this, 1))

    }

    fun setOnQuantityChangeListener(pOnQuantityChangeListener: GiftCardSelectorListener) {
        this.quantityListener = pOnQuantityChangeListener
    }

    /**
     * Example with a maximum of 10: plus at 9 shows 10 and reports 10, and plus at 10 changes
     * nothing. Minus at 1 reports onHidden only when allowRemoveAtOne is set, and minus at 0
     * changes nothing. Every call restarts the debounce timer, even one that changes nothing.
     */
    fun adjustQuantity(isPlus: Boolean) {
        val currentValue = getQuantity()

        if (isPlus) {
            // Plus first makes firstImage visible. updateMinusVisibility below may hide it again,
            // for example when the quantity is still 1.
            binding?.firstImage?.setVisibility(View.VISIBLE)
            if (currentValue < maxQuantity) {
                val newValue = currentValue + 1
                binding?.label?.text = newValue.toString()
                quantityListener?.onPositionChanged(newValue)
            }
            updateMinusVisibility()
        } else {
            if (currentValue == 1) {
                if (allowRemoveAtOne) {
                    quantityListener?.onHidden()
                }
            } else if (currentValue > 1) {
                val newValue = currentValue - 1
                binding?.label?.text = newValue.toString()
                quantityListener?.onPositionChanged(newValue)
            }
            updateMinusVisibility()
        }
        updateButtonStates()

        // Cancelling the previous task means a burst of taps runs only one runnable, 500 ms after
        // the last tap.
        pendingRunnable?.let { handler.removeCallbacks(it) }

        pendingRunnable = DebounceRunnable(
            this@CustomGiftCardQuantitySelector, 26
        )

        handler.postDelayed(pendingRunnable!!, delayMillis)
    }

    /**
     * Reaching or exceeding the maximum counts. With a maximum of 10, quantity 10 greys the plus button and quantity 9
     * enables it.
     */
    fun updateButtonStates() {
        // The plus button is disabled when nothing may be added or the maximum is reached
        if (maxQuantity == 0) {
            // Passing true disables, because setButtonsEnabled treats its argument as a disabled
            // flag.
            setButtonsEnabled(true)
        } else if (getQuantity() >= maxQuantity) {
            setButtonsEnabled(true)
        } else {
            setButtonsEnabled(false)
        }
    }

    /**
     * true makes secondImage unclickable and gray700 and reports onVisibilityChanged(false). false
     * makes it clickable and black and reports true. The listener hears this on every state
     * update, even when nothing changed.
     */
    fun setButtonsEnabled(disabled: Boolean) {
        if (disabled) {
            binding?.secondImage?.isClickable = false
            binding?.secondImage?.setColorFilter(
                ContextCompat.getColor(context, R.color.gray700),
                PorterDuff.Mode.SRC_IN
            )
            quantityListener?.onVisibilityChanged(false)
        } else {
            binding?.secondImage?.isClickable = true
            binding?.secondImage?.setColorFilter(
                ContextCompat.getColor(context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
            quantityListener?.onVisibilityChanged(true)
        }
    }

    fun updateMinusVisibility() {
        if (!allowRemoveAtOne) {
            // INVISIBLE keeps the image's layout space, so the label does not shift when the image
            // hides.
            if (getQuantity() == 1 || getQuantity() == 0) {
                binding?.firstImage?.setVisibility(View.INVISIBLE)
            } else {
                binding?.firstImage?.setVisibility(View.VISIBLE)
            }
        } else {
            binding?.firstImage?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * An empty or non-numeric label reads as 1.
     */
    fun getQuantity(): Int {
        return try {
            val value = binding?.label?.text.toString().toInt()
            value
        } catch (e: Exception) {
            1
        }
    }

    /**
     * Re-checks the disabled state right away. For example, lowering the maximum to 3 while 5 is
     * shown disables secondImage, and the label keeps 5.
     */
    fun setAllowedMaxQuantity(quantity: Int) {
        maxQuantity = quantity
        updateButtonStates()
    }

    @SuppressLint("SetTextI18n")
    fun setQuantity(quantity: Int) {
        binding?.label?.text = quantity.toString()
        binding?.firstImage?.visibility = View.VISIBLE
        updateButtonStates()
        updateMinusVisibility()
    }

}

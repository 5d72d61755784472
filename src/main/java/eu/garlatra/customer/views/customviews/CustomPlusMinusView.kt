/*
 * Switches between an add-to-cart button and a quantity stepper, whose minus button depends on the
 * quantity, an optional minimum and a keep-when-zero flag. The constructor inflates into this
 * FrameLayout, draws quantity 0 and attaches PlusMinusClickListener with codes 0, 1 and 2.
 * updateViews always ends in updateMinusButton, so the minimum rule overrides its own minus setup.
 * actualQuantity moves only with setQuantity or setQuantityInternal, and quantityDelta measures
 * quantity against it.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.PlusMinusClickListener
import app.dialogs.QuantityAction
import com.quanomex.valueclubcard.R
import runnables.DebounceRunnable
import adapters.PlaceholderClickListener

class CustomPlusMinusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    var quantity: Int = DEFAULT_QUANTITY
    /**
     * This is the baseline that quantityDelta subtracts; direct writes to quantity leave it
     * unchanged.
     */
    var actualQuantity: Int = DEFAULT_QUANTITY
        private set
    @JvmField
    var onQuantityChangedListener: ((action: QuantityAction, quantity: Int) -> Unit)? = null
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var debounceRunnable: DebounceRunnable? = null
    @JvmField
    var debounceDelay = 200L
    private var keepQuantityUiWhenZero: Boolean = false
    @JvmField
    var minQuantity: Int? = null
    @JvmField
    var plusMinusBlocked: Boolean = false

    private val rootLayout: ConstraintLayout
    private val tvAddToCart: TextView
    private val tvQuantity: TextView
    private val ivMinus: ImageView
    private val ivPlus: ImageView

    init {
        // Inflate the view hierarchy
        val view = LayoutInflater.from(context).inflate(R.layout.custom_plus_minus_view, this, true)
        rootLayout = view.findViewById(R.id.root_layout)
        tvAddToCart = view.findViewById(R.id.tv_add_to_cart)
        tvQuantity = view.findViewById(R.id.tv_quantity)
        ivMinus = view.findViewById(R.id.iv_minus)
        ivPlus = view.findViewById(R.id.iv_plus)

        updateViews()

        // Event listeners
        tvAddToCart.setOnClickListener(PlusMinusClickListener(this, 0))
        ivPlus.setOnClickListener(PlusMinusClickListener(this, 1))
        ivMinus.setOnClickListener(PlusMinusClickListener(this, 2))

        tvQuantity.setOnClickListener(PlaceholderClickListener(2))
    }

    fun setQuantity(newQuantity: Int) {
        // Negative input is clamped, so setQuantity(-2) stores 0 and shows the add-to-cart button.
        // Both fields are set, so quantityDelta becomes 0.
        quantity = Math.max(0, newQuantity)
        actualQuantity = quantity
        updateViews()
    }

    fun getQuantity(): Int {
        return quantity
    }

    fun updateViews() {
        val shouldHidePlusMinus = quantity == 0 && !keepQuantityUiWhenZero

        if (shouldHidePlusMinus) {
            // Show "Add to cart" button, hide +, -, and quantity
            tvAddToCart.visibility = View.VISIBLE
            tvQuantity.visibility = View.GONE
            ivMinus.visibility = View.GONE
            ivPlus.visibility = View.GONE
        } else {
            // Show +, -, and quantity, hide "Add to cart" button
            tvAddToCart.visibility = View.GONE
            tvQuantity.visibility = View.VISIBLE
            ivPlus.visibility = View.VISIBLE

            // With keep-when-zero set, quantity 0 still shows the stepper with the text 1, and the
            // minus button keeps whatever visibility it had.
            if (keepQuantityUiWhenZero && quantity == 0) {
                // Show quantity as 1 without touching the minus button
                tvQuantity.text = "1"
            } else {
                ivMinus.visibility = View.VISIBLE
                tvQuantity.text = quantity.toString()
                // At exactly 1 the minus button shows ic_delete, and at any other positive
                // quantity it shows ic_remove.
                if (quantity == 1) {
                    ivMinus.setImageResource(R.drawable.ic_delete)
                } else {
                    ivMinus.setImageResource(R.drawable.ic_remove)
                }
            }
        }

        updateMinusButton()
    }


    val quantityDelta: Int
        get() {
            // For example, setQuantity(3) followed by quantity = 5 gives 2; a later setQuantity
            // resets it to 0.
            return quantity - actualQuantity
        }

    /**
     * If minQuantity is at or above a positive quantity, the button becomes INVISIBLE and keeps
     * its space. For example, a minimum of 2 hides it at 2 and shows it at 3. At quantity 0 the
     * button is left as it is.
     */
    private fun updateMinusButton() {

        if (keepQuantityUiWhenZero && quantity == 0) {
            return
        }
        if (quantity > 0) {
            minQuantity?.let { min ->
                if (min >= quantity) {
                    ivMinus.visibility = View.INVISIBLE // Hide the minus button if quantity is less than or equal to minQuantity
                    return
                }
            }
            ivMinus.visibility = View.VISIBLE
        }
    }

    fun setDebounceDelay(delayMillis: Long) {
        this.debounceDelay = delayMillis
    }

    fun setKeepQuantityUiWhenZero(keep: Boolean) {
        this.keepQuantityUiWhenZero = keep
        updateViews() // Re-evaluate the visibility of plus-minus and add-to-cart
    }

    fun setMinQuantity(minQuantity: Int?) {
        this.minQuantity = minQuantity
        updateMinusButton()
    }

    fun setMinusButtonVisible(visible: Boolean) {
        // Showing the button still defers to the minimum rule and needs a positive quantity; in
        // every other case it becomes INVISIBLE.
        if (visible && quantity > 0) {
            updateMinusButton()
        } else {
            ivMinus.visibility = View.INVISIBLE
        }
    }

    fun setOnQuantityChangedListener(listener: (action: QuantityAction, quantity: Int) -> Unit) {
        this.onQuantityChangedListener = listener
    }


    fun setPlusMinusBlocked(blocked: Boolean) {
        this.plusMinusBlocked = blocked
    }

    fun setViewHeight(heightInDp: Int) {
        // The result is truncated, so 36 dp at density 2.625 gives 94.5, which becomes 94 px.
        val heightInPx = (heightInDp * context.resources.displayMetrics.density).toInt() // Convert dp to pixels

        // Get the LayoutParams of the rootLayout
        val layoutParams = rootLayout.layoutParams

        // Set the height in LayoutParams
        layoutParams.height = heightInPx

        // Apply the new LayoutParams to the view
        rootLayout.layoutParams = layoutParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending runnable keeps it from running after the view has left the window.
        debounceRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    companion object {

        /**
         * Clamps to DEFAULT_QUANTITY (0) like setQuantity and syncs actualQuantity after
         * redrawing. updateViews does not read actualQuantity, so this order gives the same
         * result.
         */
        fun CustomPlusMinusView.setQuantityInternal(newQuantity: Int) {
            quantity = Math.max(DEFAULT_QUANTITY, newQuantity)
            updateViews()
            actualQuantity = quantity
        }

        const val DEFAULT_QUANTITY = 0
    }
}

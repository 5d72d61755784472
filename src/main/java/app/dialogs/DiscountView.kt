/*
 * A voucher row that inflates its item binding into itself and shows a checkbox the user cannot
 * toggle directly. Taps on the voucher area go to the listener as add or remove requests for the
 * bound checkout discount. setDiscount binds the discount and sets its checked state, enabled
 * state, background and checkbox visibility. Until it is called, taps notify nobody. The other
 * setters only fill text fields.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.VoucherItemBinding
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.CheckoutDiscount

class DiscountView : RelativeLayout {

    lateinit var binding: VoucherItemBinding
        private set
    var listener: DiscountCallback? = null
    @JvmField
    var discount: CheckoutDiscount? = null

    constructor(context: Context) : super(context) {

        binding = VoucherItemBinding.inflate(LayoutInflater.from(context), this, true)
        (binding.checkboxView as CheckBox).isVisible = true

        (binding.voucherView as View).setOnClickListener {
            // If the checkbox is already checked, uncheck it instead
            val wasChecked = (binding.checkboxView as CheckBox).isChecked
            if (wasChecked) {
                (binding.checkboxView as CheckBox).isChecked = false
            }
            // With no discount bound yet, the tap changes nothing the listener can see.
            discount?.let {
                // A checked coupon is being removed, an unchecked one added.
                listener?.onDiscount(it, !wasChecked)
            }
        }

        // Disable default checkbox toggling on checkbox click
        (binding.checkboxView as CheckBox).isClickable = false // Prevent direct checkbox switch toggle
    }

    fun getValidTextView(): TextView? = binding.validText as TextView?

    fun setDiscount(discount: CheckoutDiscount){
        this.discount = discount
        // Missing flags default to unchecked and enabled, so a discount with null isChecked and
        // enabled shows as a selectable, unchecked coupon.
        val isDefaultChecked = discount.isChecked ?: false
        val isEnabled = discount.enabled ?: true

        (binding.checkboxView as CheckBox).apply {
            isChecked = isDefaultChecked
            this.isEnabled = isEnabled
        }

        // Disabled coupons hide their checkbox with INVISIBLE, which keeps its space, so the row
        // layout does not shift.
        if (!isEnabled) {
            // Disable view logic
            (binding.voucherView as View).apply {
                isClickable = false
                (binding.checkboxView as CheckBox).isEnabled = false
                setBackgroundResource(R.drawable.background_checkout_cupon_disabled)
                (binding.checkboxView as CheckBox).visibility = View.INVISIBLE
            }

        } else {
            // Enable view logic
            (binding.voucherView as View).apply {
                isClickable = true
                (binding.checkboxView as CheckBox).isEnabled = true
                setBackgroundResource(R.drawable.background_gray_500_rectangle)
                (binding.checkboxView as CheckBox).visibility = View.VISIBLE
            }
        }
    }

    fun setDiscountCouponNumber(value: String?){
        (binding.numberText as TextView?)?.text = value
    }

    fun setOnCheckedChangeListener(listener: DiscountCallback){
        this.listener = listener
    }

    /**
     * The same price string fills both the reward text and the return text.
     */
    fun setPrice(value: String?){
        (binding.rewardText as TextView?)?.text = value
        (binding.returnText as TextView?)?.text = value
    }

    fun setValidText(validText: String){
        (binding.validText as TextView?)?.text = validText
    }
}

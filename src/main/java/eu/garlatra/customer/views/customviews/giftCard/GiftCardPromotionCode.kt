/*
 * Shows a promotion-code form that switches between an input state and an applied state, with an
 * optional subtotal row. The constructor inflates the layout, looks up thirteen views, fails if
 * any is missing, styles the remove action as a link, wraps everything in a FormBinding and
 * attaches a text watcher to the code input. A caller wires clicks through setClickListeners. It
 * then drives the display with showInput, showAppliedPromotion, showError and showSubtotal, which
 * change visibility, backgrounds and text on the bound views. showAppliedPromotion also schedules
 * a delayed hide and closes the keyboard.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import extensions.formatPrice
import extensions.styleAsLink
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.FormBinding
import clicks.ClickListener
import adapters.ClickHandler
import com.quanomex.valueclubcard.R
import createnewpassword.FieldTextWatcher
import app.util.ViewUtils
import eu.garlatra.customer.views.customviews.CustomAlertView
import compat.ContextCompatHelper
import giftcard.listeners.OnGiftCardPromotionClickListener
import util.ActivityUtils
import views.ViewFinder

class GiftCardPromotionCode(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    val binding: FormBinding



    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.custom_gift_card_promotion_code, this, false)

        // Inflated without attaching and then added, so lookups below search the inflated root.
        addView(view)

        val applyPromotionButton: Button? =
            ViewFinder.findChildViewById<Button>(view, R.id.action_custom_gift_card_promotion_code_apply)
        val removePromotionAction: TextView? =
            ViewFinder.findChildViewById<TextView>(view, R.id.action_custom_gift_card_promotion_remove)
        val successAlert: CustomAlertView? =
            ViewFinder.findChildViewById<CustomAlertView>(view, R.id.alert_custom_gift_card_promotion_success)
        val promotionCodeInput: EditText? =
            ViewFinder.findChildViewById<EditText>(view, R.id.input_custom_gift_card_promotion_code)
        val errorLabel: TextView? =
            ViewFinder.findChildViewById<TextView>(view, R.id.label_custom_gift_card_promotion_code_error)
        val inputedCodeLabel: TextView? =
            ViewFinder.findChildViewById<TextView>(view, R.id.label_custom_gift_card_promotion_code_inputed)
        val promotionValueLabel: TextView? =
            ViewFinder.findChildViewById<TextView>(view, R.id.label_custom_gift_card_promotion_code_value)
        val subtotalLabel: TextView? = ViewFinder.findChildViewById<TextView>(view, R.id.label_subtotal)
        val promotionLayout: LinearLayout? =
            ViewFinder.findChildViewById<LinearLayout>(view, R.id.layout_custom_gift_card_promotion_add)
        val promotionAdded: LinearLayout? =
            ViewFinder.findChildViewById<LinearLayout>(view, R.id.layout_custom_gift_card_promotion_added_success)
        val promotionInputed: LinearLayout? =
            ViewFinder.findChildViewById<LinearLayout>(view, R.id.layout_custom_gift_card_promotion_input)
        val subtotalValue: TextView? = ViewFinder.findChildViewById<TextView>(view, R.id.subtotal_amount)
        val subtotalLayout: LinearLayout? = ViewFinder.findChildViewById<LinearLayout>(view, R.id.subtotal_layout)

        if (applyPromotionButton == null || removePromotionAction == null || successAlert == null || promotionCodeInput == null
            || errorLabel == null
            || inputedCodeLabel == null
            || promotionValueLabel == null
            || subtotalLabel == null
            || promotionLayout == null
            || promotionAdded == null
            || promotionInputed == null
            || subtotalValue == null
            || subtotalLayout == null
        ) {
            // Reports the first missing view in lookup order; the subtotal layout ID is the
            // fallback once every earlier view was found.
            val missingId: Int
            missingId = when {
                applyPromotionButton == null -> R.id.action_custom_gift_card_promotion_code_apply
                removePromotionAction == null -> R.id.action_custom_gift_card_promotion_remove
                successAlert == null -> R.id.alert_custom_gift_card_promotion_success
                promotionCodeInput == null -> R.id.input_custom_gift_card_promotion_code
                errorLabel == null -> R.id.label_custom_gift_card_promotion_code_error
                inputedCodeLabel == null -> R.id.label_custom_gift_card_promotion_code_inputed
                promotionValueLabel == null -> R.id.label_custom_gift_card_promotion_code_value
                subtotalLabel == null -> R.id.label_subtotal
                promotionLayout == null -> R.id.layout_custom_gift_card_promotion_add
                promotionAdded == null -> R.id.layout_custom_gift_card_promotion_added_success
                promotionInputed == null -> R.id.layout_custom_gift_card_promotion_input
                subtotalValue == null -> R.id.subtotal_amount
                else -> R.id.subtotal_layout
            }

            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(missingId)
            )
        }

        styleAsLink(removePromotionAction)

        // The root cast requires the layout to start with a LinearLayout, otherwise a
        // ClassCastException is thrown.
        binding = FormBinding(
            view as LinearLayout,
            applyPromotionButton,
            removePromotionAction,
            successAlert,
            promotionCodeInput,
            errorLabel,
            inputedCodeLabel,
            promotionValueLabel,
            subtotalLabel,
            promotionLayout,
            promotionAdded,
            promotionInputed,
            subtotalValue,
            subtotalLayout
        )

        (binding.fifthView as EditText).addTextChangedListener(
            FieldTextWatcher(this, 9)
        )
    }

    /**
     * Moves from the input state to the applied state: it clears the error, swaps which group is
     * visible, shows the success alert briefly, fills in the code and the negative amount, and
     * hides the keyboard.
     */
    fun showAppliedPromotion(code: String, amount: Double, currencySymbol: String) {

        // Passing false resets the input background to normal and hides the error label before the
        // applied state is shown.
        showError(null, false)

        // INVISIBLE rather than GONE keeps the label's space in the layout, so surrounding views
        // do not shift.
        binding.thirdLabel.visibility = INVISIBLE

        (binding.firstGroup as LinearLayout).visibility = GONE
        (binding.secondGroup as LinearLayout).visibility = VISIBLE

        (binding.fourthView as CustomAlertView).visibility = VISIBLE

        // After 5000 ms the alert is hidden on the main thread whatever state the view is in by
        // then; if showInput already hid it, this just sets GONE again. The posted lambda keeps a
        // reference to this view until it runs.
        Handler(Looper.getMainLooper()).postDelayed({
            (binding.fourthView as CustomAlertView).visibility = GONE
        }, 5000L)

        // The amount gets a leading minus sign, so a positive discount such as 2.5 is shown as a
        // deduction in front of the formatPrice text.
        binding.fourthLabel.text = code
        (binding.secondView as TextView).text = "-${formatPrice(currencySymbol, amount)}"

        ActivityUtils.hideKeyboardFrom(binding.fifthView as EditText)
    }

    /**
     * isVisible only controls the subtotal row; the amount and label text are written in both
     * cases.
     */
    fun showSubtotal(amount: String, isVisible: Boolean) {
        (binding.extraItem as LinearLayout).visibility = if (isVisible) VISIBLE else GONE

        (binding.thirdView as TextView).setText(amount)

        binding.secondLabel.setText(context.getString(R.string.label_subtotal))
    }

    /**
     * Returns to the input state: the input group is shown, and the alert and the applied group
     * are hidden.
     */
    fun showInput(pCode: String?) {
        (binding.firstGroup as LinearLayout).visibility = VISIBLE
        (binding.fourthView as CustomAlertView).visibility = GONE
        (binding.secondGroup as LinearLayout).visibility = GONE

        // A null or empty code clears the field; otherwise the field is prefilled. Either way
        // setText fires the FieldTextWatcher attached in init.
        if (pCode != null && pCode.isNotEmpty()) {
            (binding.fifthView as EditText).setText(pCode)
        } else {
            (binding.fifthView as EditText).setText("")
        }
    }

    /**
     * pMessage is only shown in the error state; in the normal state the label is made INVISIBLE
     * and its old text stays in place.
     */
    fun showError(pMessage: String?, pShowErrorState: Boolean) {
        if (pShowErrorState) {
            (binding.thirdGroup as LinearLayout).background =
                ContextCompatHelper.getDrawable(
                    context,
                    R.drawable.background_custom_input_error
                )

            binding.thirdLabel.visibility = VISIBLE
            binding.thirdLabel.text = pMessage
        } else {
            (binding.thirdGroup as LinearLayout).background =
                ContextCompatHelper.getDrawable(
                    context,
                    R.drawable.background_custom_input_normal
                )

            binding.thirdLabel.visibility = INVISIBLE
        }
    }

    /**
     * Replaces any earlier click listeners on both views, and both forward to the same
     * OnGiftCardPromotionClickListener.
     */
    fun setClickListeners(pOnGiftCardPromotionClickListener: OnGiftCardPromotionClickListener) {

        (binding.firstView as Button).setOnClickListener(ClickHandler (18, pOnGiftCardPromotionClickListener, this))

        binding.firstLabel.setOnClickListener(ClickListener(pOnGiftCardPromotionClickListener, 2))
    }

    companion object {
        const val defaultValue = 0
    }
}

/*
 * Shows a bottom sheet that either takes a new card through a Stripe multiline card widget or
 * displays an already saved payment method read-only. The mode is chosen once, in setupDialog,
 * from whether paymentMethod was set before the dialog was built. With a method, the widget is
 * filled with a masked number, a masked CVC and the stored expiry, then disabled, and the delete
 * button is shown. Without one, the three input fields are restyled and the card number field is
 * focused. The default checkbox follows the stored primary flag unless primaryLocked forces it on.
 * The four buttons get PaymentClickListener instances that differ only by an integer code.
 */
package app.payment.card

import app.activity.BaseActivity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.view.CardMultilineWidget
import app.quanomex.wallet.BottomSheetExpander
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.customviews.CustomCheckbox
import app.signup.CheckedChangeListener
import util.ActivityUtils
import app.tasks.ViewHelper

class AddCardDialog : BottomSheetDialogFragment() {
    var closeButton: View? = null
    var contentView: View? = null
    var scanCardLayout: View? = null
    var titleText: TextView? = null
    var deleteButton: Button? = null
    var saveButton: Button? = null
    var cardWidget: CardMultilineWidget? = null
    var defaultCheckbox: CustomCheckbox? = null
    var cardScanSheet: CardScanSheet? = null
    /**
     * Must be assigned before the dialog is set up, because setupDialog reads it once to pick
     * between edit and add mode; a later assignment does not change the views.
     */
    var paymentMethod: GarlatraPaymentMethod? = null
    var hasPaymentMethod = false
    /**
     * Read only in setupDialog, after the checkbox has been set from the payment method, so a true
     * value overrides the stored primary flag.
     */
    var primaryLocked = false

    var helper: PaymentSaver? = null
    var listener: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting context is not a BaseActivity, so this
        // dialog can only be attached to such an activity.
        listener = (context as BaseActivity)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetKeyboardTheme
    }

    /**
     * Uses the same style that getTheme returns, so the dialog and the fragment agree on the
     * theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetKeyboardTheme)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.dialog_add_card, null)
        dialog.setContentView(contentView)
        this.dialog?.setOnShowListener(BottomSheetExpander(0))

        this.contentView = contentView
        // A null paymentMethod means add mode, and a non-null one means edit mode; every branch
        // below depends on this flag.
        hasPaymentMethod = paymentMethod != null
        defaultCheckbox = contentView?.findViewById(R.id.check_fragment_account_payment_dialog_default)
        cardWidget = contentView?.findViewById(R.id.widget_add_card_stripe)
        titleText = contentView?.findViewById(R.id.action_payment_dialog_title)

        scanCardLayout = contentView?.findViewById(R.id.layout_scan_card)
        saveButton = contentView?.findViewById(R.id.action_fragment_account_payment_dialog_save)
        deleteButton = contentView?.findViewById(R.id.action_fragment_account_payment_dialog_delete)
        closeButton = contentView?.findViewById(R.id.action_payment_dialog_close)


        cardWidget?.cardNumberEditText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO

        cardWidget?.cardNumberEditText?.setAutofillHints("creditCardSecurityCode")

        cardWidget?.expiryDateEditText?.setErrorMessage(getString(R.string.invalid_card_date))
        cardWidget?.cardNumberEditText?.setErrorMessage(getString(R.string.invalid_card_number))
        cardWidget?.cvcEditText?.setErrorMessage(getString(R.string.invalid_card_cvc))

        if (hasPaymentMethod) {
            scanCardLayout?.visibility = View.GONE
            titleText?.visibility = View.GONE
            deleteButton?.visibility = View.VISIBLE
            // Comparing true == isPrimary makes a null method or null flag count as unchecked, not
            // as an error.
            defaultCheckbox?.getCheckbox()?.isChecked = true == paymentMethod?.isPrimary
            defaultCheckbox?.getCheckbox()?.setOnCheckedChangeListener(CheckedChangeListener(this, 5))

            // Payment methods of type 3 have no card form to show
            if (paymentMethod?.type == 3) {
                cardWidget?.visibility = View.GONE
            } else {
                // Only the last four digits are known, so the rest of the number is masked, for
                // example last4Digits "4242" shows as "**** **** **** 4242".
                val number = "**** **** **** ${paymentMethod?.last4Digits}"
                cardWidget?.cardNumberEditText?.setText(number)
                cardWidget?.cardNumberEditText?.setTextColor(resources.getColor(R.color.body))
                cardWidget?.expiryDateEditText?.setTextColor(resources.getColor(R.color.body))
                cardWidget?.cvcEditText?.setTextColor(resources.getColor(R.color.body))
                cardWidget?.cvcEditText?.setText("***")

                // The !! throws if expireDate is null. The split expects month and year separated
                // by "/", for example "4/27" gives 4 and 27; text without a slash fails on
                // tokens[1], and non-numeric parts fail in toInt.
                val tokens = paymentMethod?.expireDate!!.split("/".toRegex()).toTypedArray()
                cardWidget?.setExpiryDate(tokens[0].toInt(), tokens[1].toInt())
            }

            // Disabling the whole widget keeps the masked values from being edited, so an existing
            // method can only be viewed, set as default or deleted.
            cardWidget?.setEnabled(false)
        } else {
            deleteButton?.visibility = View.GONE

            // Copying the nullable property into a local lets the block use the widget's fields
            // without a safe call on each line.
            val widget = cardWidget
            if (widget != null) {
                // configure text input layout for cardNumberwidget
                val cardNumberTextInputLayout = widget.cardNumberTextInputLayout
                cardNumberTextInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED)
                cardNumberTextInputLayout.setHintTextColor(ContextCompat.getColorStateList(requireContext(), R.color.text_input_box_stroke))
                cardNumberTextInputLayout.setBoxStrokeColor(cardNumberTextInputLayout.resources.getColor(R.color.text_input_box_stroke, null))
                val cardNumberEditText = widget.cardNumberEditText
                cardNumberEditText.setHintTextColor(cardNumberEditText.resources.getColor(R.color.text_input_box_stroke, null))
                // Clearing the tint list lets the white background set on the next line show
                // without the edit text's default tint over it.
                cardNumberEditText.setBackgroundTintList(null)

                cardNumberEditText.setBackground(ContextCompat.getDrawable(requireContext(), R.color.white))
                // Converts dp to whole pixels by rounding to the nearest value, for example at
                // density 2.625, 18 dp gives 47.75 and becomes 47 px, and 8 dp gives 21.5 and
                // becomes 21 px; the larger value is used as top padding and the smaller one on
                // the other three sides.
                val px =
                    (18 * cardNumberEditText.resources.displayMetrics.density + 0.5f).toInt()
                val px2 =
                    (8 * cardNumberEditText.resources.displayMetrics.density + 0.5f).toInt()
                cardNumberEditText.setPadding(px2, px, px2, px2)
                // end configure text input layout for cardNumberwidget

                // configure text input layout for expiryDateInputLayout or expiryDateEditText
                val expiryTextInputLayout = widget.expiryTextInputLayout
                expiryTextInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED)
                expiryTextInputLayout.setHintTextColor(ContextCompat.getColorStateList(requireContext(), R.color.text_input_box_stroke))
                expiryTextInputLayout.setBoxStrokeColor(expiryTextInputLayout.resources.getColor(R.color.text_input_box_stroke, null))
                val expiryDateEditText = widget.expiryDateEditText
                expiryDateEditText.setHintTextColor(expiryDateEditText.resources.getColor(R.color.text_input_box_stroke, null))
                expiryDateEditText.setBackgroundTintList(null)

                expiryDateEditText.setBackground(ContextCompat.getDrawable(requireContext(), R.color.white))
                val px3 =
                    (18 * expiryDateEditText.resources.displayMetrics.density + 0.5f).toInt()
                val px4 =
                    (8 * expiryDateEditText.resources.displayMetrics.density + 0.5f).toInt()
                expiryDateEditText.setPadding(px4, px3, px4, px4)
                // end configure text input layout for expiryDateInputLayout or expiryDateEditText

                // configure text input layout for cvcInputLayout or cvcEditText
                val cvcInputLayout = widget.cvcInputLayout
                cvcInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED)
                cvcInputLayout.setHintTextColor(ContextCompat.getColorStateList(requireContext(), R.color.text_input_box_stroke))
                cvcInputLayout.setBoxStrokeColor(cvcInputLayout.resources.getColor(R.color.text_input_box_stroke, null))
                val cvcEditText = widget.cvcEditText
                cvcEditText.setHintTextColor(cvcEditText.resources.getColor(R.color.text_input_box_stroke, null))
                cvcEditText.setBackgroundTintList(null)

                cvcEditText.setBackground(ContextCompat.getDrawable(requireContext(), R.color.white))

                val px5 =
                    (18 * cvcEditText.resources.displayMetrics.density + 0.5f).toInt()
                val px6 =
                    (8 * cvcEditText.resources.displayMetrics.density + 0.5f).toInt()
                cvcEditText.setPadding(px6, px5, px6, px6)
                // end configure text input layout for cvcInputLayout or cvcEditText
            }

            // Focus goes to the card number only in add mode, since in edit mode the widget is
            // disabled.
            cardWidget?.cardNumberEditText?.let { ActivityUtils.focusInput(it) }
        }
        // This can only match in edit mode, because paymentMethod is null in add mode; it undoes
        // the delete button made visible in the edit branch.
        if (paymentMethod?.type == 3) {
            deleteButton?.visibility = View.GONE
        }

        // Setting isClickable to false keeps the user from unchecking the box, and it stays
        // checked whatever the stored primary flag was.
        if (primaryLocked) {
            defaultCheckbox?.getCheckbox()?.isChecked = true
            defaultCheckbox?.getCheckbox()?.isClickable = false
        }

        // Runs after the fields were filled or restyled, so the dialog opens with no error shown
        // on any of the three inputs.
        clearErrors()

        // Each button gets its own listener instance, and the second argument tells them apart: 0
        // for save, 1 for delete, 2 for close and 3 for the scan card area.
        saveButton?.setOnClickListener(PaymentClickListener(this, 0))
        deleteButton?.setOnClickListener(PaymentClickListener(this, 1))
        closeButton?.setOnClickListener(PaymentClickListener(this, 2))
        scanCardLayout?.setOnClickListener(PaymentClickListener(this, 3))

        ViewHelper.prepareViews(saveButton, deleteButton, closeButton, scanCardLayout)
        // The scan sheet is created with a callback bound to this dialog, so scan results come
        // back through CardScanCallback instead of through this class.
        cardScanSheet = CardScanSheet.create(this, CardScanCallback(this))
    }

    /** Closes the dialog (the save, delete and close buttons). */
    fun close() {
        dismissAllowingStateLoss()
    }

    /**
     * Only turns off the error display on the expiry, number and CVC fields. It does not clear
     * their text or reset the error messages set in setupDialog.
     */
    fun clearErrors() {
        cardWidget?.expiryDateEditText?.shouldShowError = false
        cardWidget?.cardNumberEditText?.shouldShowError = false
        cardWidget?.cvcEditText?.shouldShowError = false
    }
}

/*
 * Handles taps on the more-info registration screen. The private idx picks the behavior, and only
 * the public constructor used sets it: (fragment, binding) gives 0 and (binding, fragment) gives
 * 1. Idx 0 sends the entered contact to checkTelmeNiaCard, and ResultSetter index 2 posts the
 * result to verifyResult. Idx 1 moves the fragment's email flags forward or tells the host
 * activity to go on.
 */
package app.handler2

import android.view.View
import app.ui.binding.ScreenBinding
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity

internal class RegistrationClickListener private constructor(
        private val idx: Int,
        private val vb: ScreenBinding,
        private val f: TelmeNiaMoreInfoFragment) : View.OnClickListener {

    constructor(vb: ScreenBinding, f: TelmeNiaMoreInfoFragment) : this(1, vb, f)

    constructor(f: TelmeNiaMoreInfoFragment, vb: ScreenBinding) : this(0, vb, f)

    override fun onClick(v: View) {
        when (idx) {
            0 -> {
                val ctx = f
                // A mobile login sends the picker's trimmed, formatted full number. Any other
                // login type sends the input field text as it is.
                val isMobile = ctx.loginType == "MOBILE_PHONE"
                if (isMobile) {
                    val vm = ctx.getViewModel()
                    vm.telmeNiaUseCase.checkTelmeNiaCard(
                        ctx.registrationSource, vb.countryCodePicker.formattedFullNumber.trim(),
                        ResultSetter(vm, 2)
                    )
                } else {
                    val vm = ctx.getViewModel()
                    vm.telmeNiaUseCase.checkTelmeNiaCard(
                        ctx.registrationSource, vb.inputField.inputText,
                        ResultSetter(vm, 2)
                    )
                }
            }
            else -> {
                // No branch below turns the button back on. ValidationCallback is what sets
                // isEnabled again from input validity.
                vb.actionButton.isEnabled = false
                val ctx = f
                // The flags advance across taps. While goToEmailInput is set, one tap switches to
                // email mode and sets goToEmailInputMultiple, so the next tap shows the validation
                // fields.
                if (ctx.goToEmailInput) {
                    ctx.loginType = "EMAIL"
                    ctx.goToEmailInput = false
                    ctx.goToEmailInputMultiple = true
                    ctx.updateScreenLabels()
                } else if (ctx.goToEmailInputMultiple) {
                    (ctx.hostActivity as QuanomexTelmeNiaRegistrationActivity).showValidationFields(
                        ctx.fieldsForShow, ctx.fieldsToValidate,
                        ctx.registrationSource, ctx.secondAttempt
                    )
                } else {
                    (ctx.hostActivity as QuanomexTelmeNiaRegistrationActivity).showNextStep()
                }
            }
        }
    }
}

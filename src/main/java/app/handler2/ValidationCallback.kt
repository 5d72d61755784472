/*
 * Text-change callback that sets the action button from input validity. Idx 0 validates the email
 * field and any other idx checks the phone number. Each case acts only when loginType matches its
 * own mode and otherwise leaves the button alone.
 */
package app.handler2

import app.ui.binding.ScreenBinding

internal class ValidationCallback(
        private val f: TelmeNiaMoreInfoFragment,
        private val b: ScreenBinding,
        private val idx: Int
) : (String) -> Unit {

    override fun invoke(t: String) {
        when (idx) {
            0 -> {
                if (f.loginType == "EMAIL") {
                    val ti = b.inputField
                    ti.onlyValidation = true
                    val valid = ti.validate()
                    b.actionButton.isEnabled = valid
                }
            }
            else -> {
                if (f.loginType == "MOBILE_PHONE") b.actionButton.isEnabled =
                    b.countryCodePicker.isValidFullNumber
            }
        }
    }
}

package app.handler2

import android.util.Patterns
import app.ui.binding.ScreenBinding

/**
 * Text listener of the more-info inputs: index 0 is the email field, 1 the phone field. The
 * action button is enabled only while the field holds a usable email address or a valid number
 * for the picked country.
 */
internal class TextInputSubscriberMount(
    private val fragment: TelmeNiaMoreInfoFragment,
    private val binding: ScreenBinding,
    private val index: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        binding.actionButton.isEnabled = when (index) {
            0 -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
            else -> binding.countryCodePicker.isValidFullNumber
        }
    }
}

/*
 * Text-change callback that ignores the text and turns on validation-only mode for one field:
 * index 0 the number field, any other index the PIN field.
 */
package app.callbacks6

import app.ui.binding.ContentBinding
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class OnlyValidationSetter(
    val binding: ContentBinding,
    val index: Int
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (index) {
            0 -> (binding.secondView as CustomTextInputEditText).setOnlyValidation(true)
            else -> (binding.thirdView as CustomTextInputEditText).setOnlyValidation(true)
        }
    }
}

package captcha

import app.ui.binding.InputRowBinding

/**
 * Text watcher of a one-field form, picked by kind. Kind 4 (forgot password): the send button is
 * enabled while the field holds a user name.
 */
class TextChangeListener(val kind: Int, val target: Any, val binding: Any) : (String) -> Unit {

    override fun invoke(text: String) {
        val rowBinding = binding as InputRowBinding
        rowBinding.actionButton.isEnabled = text.isNotBlank()
    }
}

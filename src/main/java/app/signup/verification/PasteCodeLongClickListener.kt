package app.signup.verification

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.ui.binding.SpecialRequestBinding

/**
 * Long press on the code field pastes a code copied from the message: the digits of the clipboard
 * text go into the code input, which then checks them like typed ones.
 */
class PasteCodeLongClickListener(
    val fragment: EmailVerificationFragment,
    val binding: SpecialRequestBinding
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(fragment.requireContext())
            ?: return false
        val digits = text.filter { it.isDigit() }.toString()
        if (digits.isEmpty()) return false
        binding.codeInput.text = digits
        return true
    }
}

/*
 * Click handler for the toolbar's search field. The first tap clears any text, and a tap on an
 * already empty field hides the keyboard.
 */
package app.dialogs

import android.view.View
import app.forms.AppUtils
import eu.garlatra.customer.views.customviews.ActionToolbar

class ClearTextClickListener(
    val toolbar: ActionToolbar,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val actionToolbar = toolbar
        // Both modes act alike.
        when (mode) {
            0 -> {
                val binding = actionToolbar.editText
                val text = binding?.getText()
                // An empty field hides the keyboard and stops there. With a null editText the text
                // is null, and the safe call below does nothing.
                if (text != null && text.length == 0) {
                    val formatter = AppUtils.dateFormatter
                    val context = actionToolbar.getContext()
                    val bindingRef = actionToolbar.editText
                    AppUtils.hideKeyboard(context, bindingRef!!)
                    return
                }
                binding?.setText("")
            }
            else -> {
                val binding = actionToolbar.editText
                val text = binding?.getText()
                if (text != null && text.length == 0) {
                    val formatter = AppUtils.dateFormatter
                    val context = actionToolbar.getContext()
                    val bindingRef = actionToolbar.editText
                    AppUtils.hideKeyboard(context, bindingRef!!)
                    return
                }
                binding?.setText("")
            }
        }
    }
}

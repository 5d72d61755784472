/*
 * Click listener for both AddEmailFragment buttons. On "next" it validates the email field; when
 * the input is valid it hides the keyboard, shows loading and sends the email to the dispatcher's
 * loadPaymentData. When it is invalid, it logs an analytics error event instead.
 */
package app.dispatch2

import analytics.AnalyticsManager
import analytics.LogEvent
import android.view.View
import util.ActivityUtils
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

// mode 0 handles the "next" button, any other mode the "need help" action
@Suppress("NAME_SHADOWING")
class ClickHandler(private val target: AddEmailFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val inputField = target.binding!!.input_afragment_quanomex_id_add_email as CustomTextInputEditText
                if (inputField.validate()) {
                    ActivityUtils.hideKeyboard(target.getHostActivity())
                    target.getHostActivity().showLoading()
                    val viewModel = target.viewModelDelegate.value as AccountMergeViewModel
                    val email = target.binding!!.input_afragment_quanomex_id_add_email as CustomTextInputEditText
                    val emailValue = email.inputText
                    // A ResultSetter with mode 1 writes the result into statusLiveData, which
                    // AddEmailFragment observes through statusObserver.
                    viewModel.accountMergeUseCase.loadPaymentData(emailValue, ResultSetter(viewModel, 1))
                } else {
                    // A LinkedHashMap keeps the "Seen" and "Screen" entries in insertion order.
                    AnalyticsManager.dispatchEvent(LogEvent("Error Message", linkedMapOf(
                        Pair("Seen", "Invalid Email"),
                        Pair("Screen", "Verification")
                    )))
                }
            }
            else -> {
                // Any exception from opening the help chat is printed and swallowed, so the click
                // never crashes the screen.
                try {
                    target.getHostActivity().openHelpChat("Account Verify", "Quanomex Email Verification",true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/*
 * Click handler for the password sheet. Mode 0 resets the input and dismisses. Any other mode
 * reads the entered password, stores it on the PreferencesActivity and launches checkPassword on
 * an IO coroutine whose result goes to a StateSetter; it then clears the field and dismisses.
 */
package app.dialogs

import android.view.View
import app.click.BottomSheetFragment
import app.handler.DispatchHandler
import app.listeners.StateSetter
import app.ui.binding.PasswordSheetBindings
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PasswordSheetClickListener(
    val owner: BottomSheetFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = owner
        when (mode) {
            0 -> {
                binding.resetInput()
                binding.dismiss()
            }
            else -> {
                // Validación de password
                (binding.owner as DispatchHandler?)?.let {
                    val content = binding.host as PasswordSheetBindings?
                    val pwd: String = (content!!.field as CustomTextInputEditText).inputText
                    val activity = it.target as PreferencesActivity
                    activity.pendingText = pwd

                    val vm = activity.viewModel
                    val onResult = StateSetter(vm, 1)
                    val identityUseCase = vm.identityUseCase
                    val body = CheckPasswordRequestBody(pwd)
                    // pwd is read before the field is cleared below, so the request carries the
                    // entered text; the call runs on Dispatchers.IO and passes its result to
                    // onResult.
                    CoroutineScope(Dispatchers.IO).launch {
                        onResult(identityUseCase.checkPassword(body))
                    }
                }

                // Limpia el input y cierra el sheet
                val content = binding.host as PasswordSheetBindings?
                (content!!.field as CustomTextInputEditText).inputText = ""
                binding.dismiss()
            }
        }
    }
}

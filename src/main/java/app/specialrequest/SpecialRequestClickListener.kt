/*
 * Handles clicks on the special-request screen, with the behaviour picked by type: 0 returns the
 * result at once, 1 sends or clears the typed note, and any other value calls clearCart. For type
 * 1, an empty note calls clearCart. Otherwise the note is base64-encoded and sent with the
 * checkbox state in a coroutine on Dispatchers.IO, paired with a kind 0
 * SpecialRequestResultHandler, which writes to _addResult.
 */
package app.specialrequest

import android.view.View
import app.coroutines3.AddSpecialRequestCoroutine
import app.forms.AppUtils
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpecialRequestClickListener(val activity: SpecialRequestActivity, val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                activity.returnResult()
            }
            1 -> {
                activity.showLoading()
                val binding = activity.binding
                if (binding != null) {
                    // An empty note is not sent as a request; it goes to clearCart instead.
                    if (binding.textInput.input?.text.toString().isEmpty()) {
                        activity.viewModelLazy.value.clearCart()
                    } else {
                        val viewModel = activity.viewModelLazy.value
                        // If base64Encode returns null, an empty string is sent as the note.
                        val encodedNote = AppUtils.base64Encode(binding.textInput.input?.text.toString())
                            ?: ""
                        val isChecked = binding.checkbox.checkbox.isChecked
                        val onResult = SpecialRequestResultHandler(viewModel, 0)
                        val cartUseCase = viewModel.cartUseCase
                        val body = AddSpecialRequestBody(encodedNote, isChecked)
                        // The launched job is stored on cartUseCase.job, replacing any job already
                        // held there.
                        cartUseCase.job = CoroutineScope(Dispatchers.IO).launch(
                            block = AddSpecialRequestCoroutine(cartUseCase, body, onResult)
                        )
                    }
                }
            }
            else -> {
                activity.viewModelLazy.value.clearCart()
            }
        }
    }
}

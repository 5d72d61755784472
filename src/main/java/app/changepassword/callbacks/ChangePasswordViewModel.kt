package app.changepassword.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.IdentityService
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource

/**
 * Exposes identityUseCase so the click listener can send the password change through it.
 */
class ChangePasswordViewModel(val identityUseCase: TaggedDelegate) : ViewModel() {

    val state = MutableLiveEvent<Resource>()

    /** v7/identity/changepassword; the Resource goes to state. */
    fun changePassword(newPassword: String, oldPassword: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            val result = (identityUseCase.delegate as IdentityService)
                .changePassword(PasswordRequestBody(newPassword, oldPassword))
            withContext(Dispatchers.Main) {
                state.value = result
            }
        }
    }
}

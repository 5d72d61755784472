/*
 * Runs the email-and-password registration call off the main thread and publishes its result
 * through uiState. EmailSignUpFragment observes uiState.
 */
package app.signup.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.observer.MutableLiveEvent
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpViewModel(
    val identityUseCase: TaggedDelegate,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Declared with a star projection, so the assignment below casts it back to a settable type.
     */
    val uiState: MutableLiveEvent<*> =
        MutableLiveEvent<Any?>()

    /**
     * First step of the email sign-up (v7/identity/Register2); the result goes to uiState.
     */
    fun registerWithEmail(email: String, password: String) {
        // The network call runs on the IO dispatcher in viewModelScope, so clearing the view model
        // cancels a call that is still running.
        viewModelScope.launch(Dispatchers.IO) {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            val result = (identityUseCase.delegate as IdentityService).registerWithEmail(
                QuanomexSignUpEmailPasswordRequestBody(email, password)
            )
            // The result is set on the main dispatcher, so observers are notified on the UI
            // thread.
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                (uiState as MutableLiveEvent<Any?>).value = result
            }
        }
    }
}

package app.signup.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.observer.MutableLiveEvent
import app.prefs.AppPreferences
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpViewModel(
    val identityUseCase: TaggedDelegate,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Star-projected, so outside code can observe this but cannot post typed values to it.
     */
    val uiState: MutableLiveEvent<*> =
        MutableLiveEvent<Any?>()

    /**
     * First step of the email sign-up (v7/identity/Register2); the result goes to uiState.
     */
    fun registerWithEmail(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            val result = (identityUseCase.delegate as IdentityService).registerWithEmail(
                QuanomexSignUpEmailPasswordRequestBody(email, password)
            )
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                (uiState as MutableLiveEvent<Any?>).value = result
            }
        }
    }

    /** Result of the shop registration (v7/identity/Register): a Resource whose data is the AuthResponse. */
    val signUpResult: MutableLiveEvent<*> = MutableLiveEvent<Any?>()

    /** Shop registration with the full form (v7/identity/Register); the result goes to signUpResult. */
    fun register(body: SignUpRequestBody) {
        viewModelScope.launch(Dispatchers.IO) {
            val identityService = identityUseCase.delegate as IdentityService
            val result = identityService.register(body)
            // As after a log-in, the tokens and the user read with them are stored.
            if (result.status == Status.SUCCESS) {
                val tokens = (result.data as AuthResponse?)?.tokens
                AppPreferences.preferences?.edit()
                    ?.putString("pref_access_token_consumer", tokens?.access_token)
                    ?.putString("pref_refresh_token_consumer", tokens?.refresh_token)
                    ?.putString("client_id", body.client_id)
                    ?.apply()
                val userResult = identityService.getUser()
                if (userResult.status == Status.SUCCESS) {
                    AppPreferences.preferences?.edit()
                        ?.putString("user_data_consumer", Gson().toJson(userResult.data))
                        ?.apply()
                }
            }
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                (signUpResult as MutableLiveEvent<Any?>).value = result
            }
        }
    }
}

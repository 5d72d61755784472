package app.phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.IdentityService
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher

class PhoneVerificationViewModel(
    val phoneVerificationUseCase: TaggedDelegate,
    val availableCountryUseCase: ActionDispatcher,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * One event per result kind, each set by VerificationResultHandler according to its type. The
     * SavedStateHandle is taken but not kept.
     */
    val verificationResult = MutableLiveEvent<Resource>()
    val sendCodeResult = MutableLiveEvent<Resource>()
    val countriesResult = MutableLiveEvent<Resource>()

    /** Sends a code to the phone (v7/identity/ResendVerificationCode); the result goes to sendCodeResult (type 2). */
    fun sendCode(phoneNumber: String) {
        request(2) { it.resendVerificationCode(ResendVerificationCodeRequestBody(userPhone = phoneNumber)) }
    }

    /** Confirms the code sent to the phone (v7/identity/Verification); the result goes to verificationResult (type 1). */
    fun verifyCode(phoneNumber: String, code: String) {
        request(1) { it.verifyEmail(QuanomexVerifyEmailRequestBody(phoneNumber, code, null)) }
    }

    private fun request(type: Int, call: suspend (IdentityService) -> Resource) {
        viewModelScope.launch(Dispatchers.IO) {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            val result = call(phoneVerificationUseCase.delegate as IdentityService)
            withContext(Dispatchers.Main) {
                VerificationResultHandler(this@PhoneVerificationViewModel, type).invoke(result)
            }
        }
    }
}

/*
 * Asks the identity service behind the tagged delegate to resend a verification code for a phone
 * and email, then reports the outcome to the state callback on the main dispatcher.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.signup.verification.StateUpdateCallback
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resendVerificationCodeSuspend(
    taggedDelegate: TaggedDelegate,
    countryCodeWithPhone: String,
    email: String,
    updateState: StateUpdateCallback) {

    val userRepository = taggedDelegate.delegate as IdentityService
    val resendVerificationCodeRequestBody = ResendVerificationCodeRequestBody(
        userPhone = countryCodeWithPhone,
        email = email
    )

    val sendCodeResult = userRepository.resendVerificationCode(resendVerificationCodeRequestBody)
    // Only the callback is switched to the main dispatcher here; the service call runs in the
    // caller's context.
    withContext(Dispatchers.Main) {
                updateState.invoke(sendCodeResult)
    }
}

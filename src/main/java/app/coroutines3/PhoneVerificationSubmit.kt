/*
 * Verifies a phone number through the PhoneVerificationService held by the tagged delegate. The
 * returned Resource reaches phoneVerificationActionTaskRunner through
 * PhoneVerificationResultInvoker, inside CoroutineLauncher.withContext on ContextHolder.context.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.PhoneVerificationService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.phoneverification.VerificationResultHandler
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody

suspend fun PhoneVerificationSubmit(
    phoneVerificationGraphQLTaggedDelegate: TaggedDelegate,
    phoneVerificationRequestBody: PhoneVerificationRequestBody,
    phoneVerificationActionTaskRunner: VerificationResultHandler
) {
    // Throws ClassCastException unless the delegate is a PhoneVerificationService.
    val remoteDataSource = phoneVerificationGraphQLTaggedDelegate.delegate as PhoneVerificationService
    // If verification throws, the exception propagates and the handler is not called.
    val response = remoteDataSource.verifyPhoneNumber(phoneVerificationRequestBody)
    CoroutineLauncher.withContext(ContextHolder.context) {
        PhoneVerificationResultInvoker(phoneVerificationActionTaskRunner, response)
    }
}

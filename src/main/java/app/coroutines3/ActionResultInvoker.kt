/*
 * Hands a Resource result straight to the VerificationResultHandler through its invoke.
 */
package app.coroutines3

import app.phoneverification.VerificationResultHandler
import app.resource.Resource

fun ActionResultInvoker(
    phoneVerificationActionTaskRunner: VerificationResultHandler,
    result: Resource
) {
    phoneVerificationActionTaskRunner.invoke(result)
}

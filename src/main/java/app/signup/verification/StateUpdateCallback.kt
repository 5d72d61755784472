package app.signup.verification

import app.resource.Resource

/**
 * Receives the result of an identity request (resend code, verification).
 */
fun interface StateUpdateCallback {
    fun invoke(result: Resource)
}

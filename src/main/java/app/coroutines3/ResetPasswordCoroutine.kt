/*
 * Packs the email, code and both passwords into a reset request and sends it through the
 * IdentityService held by holder. The response then goes to the LambdaDispatcher inside
 * CoroutineLauncher.withContext on ContextHolder.dispatcher. Any delegate of another type makes
 * the cast throw before any request is sent.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.callbacks2.LambdaDispatcher
import app.cart2.IdentityService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody

suspend fun makeCoroutine1(holder: TaggedDelegate, email: String, code: String, password: String, confirmPassword: String, repository: LambdaDispatcher) {
    val managed = holder.delegate as IdentityService
    val viewModel = ResetPasswordRequestBody(
        email,
        code,
        password,
        confirmPassword
    )
    val session = managed.resetPassword(viewModel)
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        repository.invoke(session)
    }
}

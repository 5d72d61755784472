/*
 * Registers an account by email and password through the IdentityService behind api.delegate. The
 * result then goes to onResult on ContextHolder.instance, after the request has finished.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.callbacks2.LambdaDispatcher
import app.coroutines2.ContextHolder
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import kotlinx.coroutines.withContext

internal class SignUpWithEmailJob(
    private val api: TaggedDelegate,
    private val email: String,
    private val password: String,
    private val onResult: LambdaDispatcher
) {
    suspend fun run() {
        // The body carries the email and password exactly as given. A delegate that is not an
        // IdentityService makes this cast throw.
        val result = (api.delegate as IdentityService).registerWithEmail(
            QuanomexSignUpEmailPasswordRequestBody(
                email = email,
                password = password
            )
        )

        withContext(ContextHolder.instance) {
            onResult(result)
        }
    }
}

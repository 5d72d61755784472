/*
 * Builds an email verification request from the id, code and email, and sends it through the
 * delegate cast to IdentityService. It then passes the returned Resource to block on the main
 * dispatcher.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyEmailAction (val source: TaggedDelegate,
              val verifyId: String,
              val verifyCode: String,
              val verifyEmail: String,
              val block: ActionHandler) {
    suspend operator fun invoke() {
        // A delegate of another type throws ClassCastException before any request body is built.
        var instance = (source.delegate as IdentityService).verifyEmail(
                QuanomexVerifyEmailRequestBody(verifyId, verifyCode, verifyEmail))
        withContext(Dispatchers.Main) { ApplyResultAction2(block, instance).invoke() }
    }
}

/*
 * Logs in with Google through the IdentityService held by the tagged delegate. It then delivers
 * the response to actionTaskRunner through SocialLoginResultInvoker, inside
 * CoroutineLauncher.withContext on ContextHolder.context.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody

suspend fun SocialGoogleLogin(
    socialTaggedDelegate: TaggedDelegate,
    params: SocialGoogleRequestBody,
    actionTaskRunner: ActionHandler
) {
    // Throws ClassCastException unless the delegate is an IdentityService.
    val remoteDataSource = socialTaggedDelegate.delegate as IdentityService
    val response = remoteDataSource.loginWithGoogle(params)
    CoroutineLauncher.withContext(ContextHolder.context) {
        SocialLoginResultInvoker(actionTaskRunner, response)
    }
}

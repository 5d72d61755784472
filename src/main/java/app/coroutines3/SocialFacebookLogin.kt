/*
 * Logs in with Facebook through the IdentityService held by the tagged delegate. It then passes
 * the response and actionTaskRunner to makeCoroutine4 inside CoroutineLauncher.withContext on
 * ContextHolder.context.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody

suspend fun SocialFacebookLogin(
    socialTaggedDelegate: TaggedDelegate,
    params: SocialFacebookRequestBody,
    actionTaskRunner: ActionHandler
) {
    // Throws ClassCastException unless the delegate is an IdentityService.
    val remoteDataSource = socialTaggedDelegate.delegate as IdentityService
    val response = remoteDataSource.loginWithFacebook(params)
    CoroutineLauncher.withContext(ContextHolder.context) {
        makeCoroutine4(actionTaskRunner, response)
    }
}

package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.scope.ActionHandler
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the Firebase (partner) user against the identity service (v7/identity/CheckGoogleAccount);
 * the result goes to actionTaskRunner on Main.
 */
suspend fun PartnerLogin(
    socialTaggedDelegate: TaggedDelegate,
    params: SocialGoogleRequestBody,
    actionTaskRunner: ActionHandler
) {
    // A delegate that is not an IdentityService throws ClassCastException here.
    val response = (socialTaggedDelegate.delegate as IdentityService).checkGoogleAccount(params)
    withContext(Dispatchers.Main) { actionTaskRunner(response) }
}

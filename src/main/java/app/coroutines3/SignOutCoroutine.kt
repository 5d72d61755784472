package app.coroutines3

import app.auth.TaggedDelegate
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.IdentityService
import app.resource.Resource

// Signs out, then hands the result to the callback on the main thread.
internal suspend fun TaggedDelegate.signOutCoroutine(body: SignOutRequestBody, onResult: (Resource) -> Unit) {
    // The cast throws ClassCastException unless delegate is an IdentityService; sign-out runs on
    // the caller's dispatcher.
    val r = (delegate as IdentityService).signOut(body)
    withContext(Dispatchers.Main) { onResult(r) }
}

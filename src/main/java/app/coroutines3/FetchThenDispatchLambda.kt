/*
 * Fetches the order awaiting a rating from the holder's primary object and passes the Resource to
 * the injected callback on the main thread.
 */
package app.coroutines3

import app.cart2.OrderRatingApi
import app.holder.TaggedHolder
import app.resource.Resource
import com.stripe.android.googlepaylauncher.injection.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchThenDispatchLambda(val holder: TaggedHolder, val injector: a_2) {
    suspend operator fun invoke() {
        // The cast throws if primary is not an OrderRatingApi, and nothing here catches it.
        val repo: OrderRatingApi = holder.primary as OrderRatingApi
        val r: Resource = repo.getOrderForRate()
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { GooglePayResultLambda(injector, r)() }
    }
}

/*
 * Fetches the order for rating, using the position value as its id, from the holder's primary
 * OrderRatingApi and passes the Resource to a callback on the main thread.
 */
package app.coroutines3

import app.cart2.OrderRatingApi
import app.holder.TaggedHolder
import app.callbacks2.LambdaDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListLoadCoroutine(
    private val repository: TaggedHolder,
    private val position: Int,
    private val callback: LambdaDispatcher
) {
    suspend operator fun invoke() {
        val resource = (repository.primary as OrderRatingApi).getOrderForRateById(position)
        withContext(
            Dispatchers.Main
        ) {
            callback.invoke(resource)
        }
    }
}

package jobs

import app.cart2.AlcoholCartRepository
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Takes the alcohol products out of the cart for the chosen slot (v7/ShoppingCart/RemoveAlcoholProducts)
 * and hands the result to [onResult]. The continuation slot of the coroutine lambda is unused.
 */
class AlcoholRequestJob(
    private val repository: AlcoholCartRepository,
    private val body: AlcoholRequestBody,
    private val onResult: (Resource) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(repository.removeAlcoholProducts(body))
    }
}

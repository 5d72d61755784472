package app.coroutines3

import app.cart2.CartRepository
import app.holder.CartUseCase
import app.resource.Resource
import app.specialrequest.SpecialRequestResultHandler
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the order's special request (v7 AddEditSpecialRequest) through the cart use case's
 * CartRepository and hands the result to the screen's handler on the main thread (it sets a
 * LiveData value).
 */
class AddSpecialRequestCoroutine(
    private val holder: CartUseCase,
    private val body: AddSpecialRequestBody,
    private val onResult: SpecialRequestResultHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless repository is a CartRepository.
        val result: Resource = (holder.repository as CartRepository).addEditSpecialRequest(body)
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}

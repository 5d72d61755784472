/*
 * Updates favorite product instructions through the listener's target repository, then runs
 * ApplyResultAction with the returned result inside ContextHolder's context.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.cart2.ProductInstructionsRepository
import app.coroutines2.ContextHolder
import app.di.DelegatingListener
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import kotlinx.coroutines.withContext

internal class FavoriteInstructionsAction(
    private val service: DelegatingListener,
    private val body: FavoriteInstructionsRequestBody,
    private val action: LambdaDispatcher
) {
    suspend fun invoke() {
        val repository = service.target as ProductInstructionsRepository
        // The repository call completes before the context switch, so the dispatcher only receives
        // a finished result.
        val result = repository.updateFavoriteInstructions(body)
        withContext(ContextHolder.context) {
            ApplyResultAction(action, result).invoke()
        }
    }
}

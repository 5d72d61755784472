/*
 * Removes alcohol products through the router's repository, then passes the result to the
 * view-model setter via NotifyAction inside ContextHolder's context.
 */
package app.coroutines3

import app.actions.ViewModelSetter
import app.cart2.AlcoholCartRepository
import app.coroutines2.ContextHolder
import app.presenters.ActionRouter
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import kotlinx.coroutines.withContext

internal class AlcoholAction(
    private val service: ActionRouter,
    private val body: AlcoholRequestBody,
    private val listener: ViewModelSetter
) {
    suspend fun invoke() {
        // Throws ClassCastException when the router's target is not an AlcoholCartRepository.
        val repository = service.target as AlcoholCartRepository
        val result = repository.removeAlcoholProducts(body)
        withContext(ContextHolder.context) {
            NotifyAction(listener, result).invoke()
        }
    }
}

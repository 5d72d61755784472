/*
 * Checks alcohol products for the given params and items via the router's repository, then passes
 * the result to the view-model setter through InvokeSetupWithResult in ContextHolder's context.
 */
package app.coroutines3

import app.cart2.AlcoholCartRepository
import app.coroutines2.ContextHolder
import app.presenters.ActionRouter
import app.actions.ViewModelSetter
import kotlinx.coroutines.withContext
import java.util.HashMap

internal class FetchAndPublishAction(
    private val service: ActionRouter,
    private val params: HashMap<*, *>,
    private val items: List<*>,
    private val listener: ViewModelSetter
) {
    suspend fun invoke() {
        val repository = service.target as AlcoholCartRepository
        val result = repository.checkAlcoholProducts(params, items)
        withContext(ContextHolder.context) {
            InvokeSetupWithResult(listener, result).invoke()
        }
    }
}

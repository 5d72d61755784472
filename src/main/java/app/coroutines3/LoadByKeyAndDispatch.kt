/*
 * Loads promotions for a key from the router's content repository and passes the non-null result
 * to the callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.ContentRepository
import app.presenters.ActionRouter
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadByKeyAndDispatch(holder: ActionRouter, key: String, callback: (Resource) -> Unit) {
    val repository = holder.target as ContentRepository
    val loadResult = repository.loadPromotions(key)
    withContext(Dispatchers.Main) {
                callback.invoke(loadResult)
    }
}

/*
 * Loads images for a key from the router's content repository and gives the result to the callback
 * on the main dispatcher once loading finishes.
 */
package app.coroutines3

import app.cart2.ContentRepository
import app.quanomex.wallet.ActionCallback
import app.presenters.ActionRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAndDispatchResult(holder: ActionRouter, key: String, onResult: ActionCallback) {
    val repository = holder.target as ContentRepository
    val loadResult = repository.loadImages(key)
    withContext(Dispatchers.Main) {
                    onResult.invoke(loadResult)
    }
}

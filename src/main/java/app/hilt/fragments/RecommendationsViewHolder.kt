package app.hilt.fragments

import app.presenters.ActionRouter
import app.cart2.ContentRepository
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the club's store list (content host json/storeData.json) for the store map; only the
 * callback runs on Dispatchers.Main. The last argument is the coroutine continuation the callers
 * pass as null.
 */
class RecommendationsViewHolder(
    private val holder: ActionRouter,
    private val url: String,
    private val callback: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless the router's target is a ContentRepository.
        val result: Resource = (holder.target as ContentRepository).loadStoreData(url)
        withContext(Dispatchers.Main) { callback(result) }
    }
}

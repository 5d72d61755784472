/*
 * Runs a paged consumer search through the holder's delegate and forwards the resulting Resource
 * to the search handler through ForwardAction on the main dispatcher.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.SearchResultHandler

class FetchWithParamsAction(
    val holder: CartUseCase,
    val query: String,
    val page: Int,
    val limit: Int?,
    val callback: SearchResultHandler,
) {
    suspend fun run() {
        val repository = holder.delegate as StoreRepository

        // limit may be null and is passed to consumerSearch unchanged, along with query and page.
        val resource = repository.consumerSearch(query, page, limit)

        withContext(Dispatchers.Main) { ForwardAction(callback, resource).invoke() }
    }
}

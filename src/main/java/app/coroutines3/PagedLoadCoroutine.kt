/*
 * Loads one page of favorites, selected by page number and page size, from the use case's remote
 * source and passes the Resource to a state setter on the main thread.
 */
package app.coroutines3

import app.cart2.FavoriteRemoteSource
import app.holder.ProductUseCase
import app.favourites.StateSetterLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PagedLoadCoroutine(
    private val repository: ProductUseCase,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val callback: StateSetterLambda
) {
    suspend operator fun invoke() {
        val resource = (repository.source as FavoriteRemoteSource)
            .getFavorites(pageNumber, pageSize)
        withContext(
            Dispatchers.Main
        ) {
            callback.invoke(resource)
        }
    }
}

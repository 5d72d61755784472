/*
 * Fetches cached carousel products for an id from the use case's repository and passes the result
 * to the state setter on the main dispatcher.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.calvafen.listeners.StateSetter
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchByIdAndDispatch(holder: CartUseCase, id: Int, onResult: StateSetter) {
    val repository = holder.repository as StoreRepository
    val fetchResult  = repository.getCarouselProductsCached(id)
    withContext(Dispatchers.Main) {
                onResult.invoke(fetchResult)
    }
}

package app.coroutines3

import app.commands.MainLiveDataSetter
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.StoreRepository

// Looks up the store categories, then passes the result to the setter on the main thread.
internal suspend fun CartUseCase.storeLookupCoroutine(query: String, source: String, setter: MainLiveDataSetter) {
    val r = (storeRepository as StoreRepository).getStoreCategoryForIterable(query, source)
    // Never reached if the lookup throws; withContext also skips the setter if the coroutine is
    // already cancelled.
    withContext(Dispatchers.Main) { setter.invoke(r) }
}

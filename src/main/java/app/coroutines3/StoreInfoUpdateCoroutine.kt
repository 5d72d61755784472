package app.coroutines3

import eu.garlatra.customer.domain.models.StoreAditionalInfo
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.StoreRepository
import app.resource.Resource

// Loads the category products, then hands the result to the callback on the main thread.
internal suspend fun CartUseCase.storeInfoUpdateCoroutine(
    storeId: Int,
    channel: String?,
    flag: Int?,
    info: StoreAditionalInfo?,
    onResult: (Resource) -> Unit
) {
    // flag may be null and is passed on unchanged; the cast throws ClassCastException unless
    // storeRepository is a StoreRepository.
    val r = (storeRepository as StoreRepository).getCategoryProductsAndSubCategoriesCached(storeId, channel, flag, info)
    withContext(Dispatchers.Main) { onResult(r) }
}

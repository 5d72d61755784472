package requests

import app.cart2.ContentRepository
import app.holder.ProductUseCase
import app.util.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the promotions offered to the user (content host json/promotions.json). The repository
 * caches them for the home list; the result goes to callback on the main thread.
 */
class PromotionsRequest(
    private val useCase: ProductUseCase,
    private val callback: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = useCase.repository as ContentRepository
        val result = repository.loadPromotions("https://" + ViewUtils.contentHost + "json/promotions.json")
        withContext(Dispatchers.Main) { callback(result) }
    }
}

package coroutines

import app.cart2.LiveOrderService
import app.holder.UserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After an order was rated, reloads the live orders (v7/Consumer/GetOrders) so the home card no
 * longer asks for that rating; the result goes to callback on the main thread.
 */
class RatingRefreshCoroutine(
    private val useCase: UserUseCase,
    private val callback: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless the use case wraps the live order service.
        val result = (useCase.repository as LiveOrderService).getLiveOrders()
        withContext(Dispatchers.Main) { callback(result) }
    }
}

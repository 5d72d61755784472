package pc

import app.cart2.OrderRepository
import app.holder.UserUseCase
import hd.InvoiceResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads one order's details for its invoice and hands the answer to [onResult] on the main thread. */
class LoadInvoiceJob(
    private val repository: UserUseCase,
    private val orderId: Int,
    private val onResult: InvoiceResultCallback,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.getOrderRepository() as OrderRepository).getOrderDetails(orderId)
        withContext(Dispatchers.Main) { onResult(result) }
    }
}

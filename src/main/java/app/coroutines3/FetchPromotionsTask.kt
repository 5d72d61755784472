package app.coroutines3

import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the user's active vouchers for MainDataLoader. The repository caches them; only the
 * callback runs on Dispatchers.Main.
 */
class FetchPromotionsTask(
    private val holder: RepositoryHolder,
    private val callback: (Resource) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = holder.repository.getActiveVouchers()
        withContext(Dispatchers.Main) { callback(result) }
    }
}

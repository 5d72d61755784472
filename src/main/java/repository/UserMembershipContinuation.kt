package repository

import app.coroutines3.RepositoryHolder
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the club membership summary (card totals) for MainDataLoader. The repository caches it;
 * only the callback runs on Dispatchers.Main.
 */
class UserMembershipContinuation(
    private val holder: RepositoryHolder,
    private val callback: (Resource) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = holder.repository.getSummary()
        withContext(Dispatchers.Main) { callback(result) }
    }
}

/*
 * Fetches the repository summary on the caller's dispatcher, then builds a FunctionResultDispatch
 * from it and the callback on Main, returning it.
 */
package app.coroutines3

import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchResultJob(
        private val holder: RepositoryHolder,
        private val callback: (Resource) -> Unit
) {
    suspend fun execute() =
            holder.repository.getSummary().let { withContext(Dispatchers.Main) { FunctionResultDispatch(callback, it) } }
}

/*
 * Fetches value points from profileHolder.repository without any cast. It then hands the response
 * to ErrorResultDispatch on ContextHolder.instance, together with onResult.
 */
package app.coroutines3

import app.coroutines2.ContextHolder
import app.resource.Resource
import kotlinx.coroutines.withContext

internal class FetchProfileAndDeliverJob(
    private val profileHolder: RepositoryHolder,
    private val onResult: (Resource) -> Unit
) {

    suspend fun run() {
        val request = profileHolder.repository.getValuePoints()

        withContext(ContextHolder.instance) {
            ErrorResultDispatch(onResult, request).execute()
        }
    }
}

/*
 * Loads available countries from the CountriesService behind api.target. It then calls onResult
 * with the raw response on ContextHolder.instance, with no dispatch wrapper in between.
 */
package app.coroutines3

import app.cart2.CountriesService
import app.coroutines2.ContextHolder
import app.dispatch.ActionDispatcher
import app.resource.Resource
import kotlinx.coroutines.withContext

internal class FetchPagedResultJob(
    private val api: ActionDispatcher,
    private val query: String,
    private val page: Int,
    private val onResult: (Resource) -> Unit
) {

    suspend fun run() {
            // query goes in as the language and page as availableCounriesId, so callers must pass
            // them in those meanings.
            val response = (api.target as CountriesService).getAvailableCountries(
                language = query,
                availableCounriesId = page
            )

        withContext(ContextHolder.instance) {
            onResult(response)
        }
    }
}

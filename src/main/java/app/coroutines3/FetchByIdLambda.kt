/*
 * Loads the cities of one country through the use case's repository, then passes the Resource to
 * the store map handler on the main thread.
 */
package app.coroutines3

import app.cart2.CountryCitiesRepository
import app.events.StoreMapResultHandler
import app.holder.ProductUseCase
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByIdLambda(val useCase: ProductUseCase, val countryId: String, val handler: StoreMapResultHandler) {
    suspend operator fun invoke() {
        // The repository must be a CountryCitiesRepository, or the cast throws.
        val repo: CountryCitiesRepository = useCase.repository as CountryCitiesRepository
        val result: Resource = repo.getCountryCities(countryId)
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { ResultCallbackLambda(handler, result)() }
    }
}

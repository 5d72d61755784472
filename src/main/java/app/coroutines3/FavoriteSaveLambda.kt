/*
 * Passes requestBody to FavoriteRemoteSource.deleteFavorite through serviceHolder.primary. It then
 * gives the Resource to callback on DispatcherHolder's dispatcher, using ResultCallbackLambda2.
 */
package app.coroutines3

import app.cart2.FavoriteRemoteSource
import app.coroutines.DispatcherHolder
import app.holder.ServiceHolder
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import kotlinx.coroutines.withContext

class FavoriteSaveLambda(
    private val serviceHolder: ServiceHolder,
    private val requestBody: FavoriteRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend operator fun invoke() {
        // primary must be a FavoriteRemoteSource, or the cast throws ClassCastException.
        val res = (serviceHolder.primary as FavoriteRemoteSource).deleteFavorite(requestBody)
        withContext(DispatcherHolder.dispatcher) {
            ResultCallbackLambda2(callback, res).invoke()
        }
    }
}

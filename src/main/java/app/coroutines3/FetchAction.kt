/*
 * Fetches the limited offer through the holder's delegate, then hands the resulting Resource to
 * the cart setter through DispatchAction.
 */
package app.coroutines3

import app.cart2.LimitedOfferRepository
import app.cart.CartLiveDataSetter
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAction(
    val holder: CartUseCase,
    val callback: CartLiveDataSetter,
) {
    suspend fun run() {
        // The cast throws ClassCastException if the delegate is not a LimitedOfferRepository.
        val repository = holder.delegate as LimitedOfferRepository

        val resource = repository.fetchLimitedOffer()

        // Only this hand-off runs on Dispatchers.Main; the fetch above runs in the caller's
        // context.
        withContext(Dispatchers.Main) { DispatchAction(callback, resource).invoke() }
    }
}

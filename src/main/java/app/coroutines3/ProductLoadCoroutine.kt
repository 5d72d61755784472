/*
 * Deletes the address with the given id through the listener's address repository and passes the
 * resulting Resource to a promotions handler on the main thread.
 */
package app.coroutines3

import app.cart2.AddressRepository
import app.di.DelegatingListener
import account.addresses.PromotionsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductLoadCoroutine(
    private val target: DelegatingListener,
    private val productId: Int,
    private val callback: PromotionsHandler
) {
    suspend operator fun invoke() {
        val resource = (target.target as AddressRepository).deleteAddress(productId)
        withContext(Dispatchers.Main) {
            callback(resource)
        }
    }
}

/*
 * Builds a delivery address change request from an address id and two flags, sends it through the
 * address repository, and hands the Resource to a function callback on the main thread.
 */
package app.coroutines3

import app.cart2.AddressRepository
import app.di.DelegatingListener
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeDeliveryAddressLambda(val addressId: Int?, val firstFlag: Boolean, val secondFlag: Boolean, val repositoryProvider: DelegatingListener, val onResult: (Resource) -> Unit) {
    suspend operator fun invoke() {
        // The id may be null and is passed on unchanged, and the two flags keep their constructor
        // order.
        val body = ChangeDeliveryAddressRequestBody(addressId, firstFlag, secondFlag)
        // Fails with ClassCastException if the target is not an AddressRepository.
        val repo: AddressRepository = repositoryProvider.target as AddressRepository
        val result: Resource = repo.changeDeliveryAddress(body)
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { CallbackResultLambda(onResult, result)() }
    }
}

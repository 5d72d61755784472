/*
 * Copies the address fields into a new request body, saves it through the address repository, and
 * forwards the Resource to the view model setter on the main thread.
 */
package app.coroutines3

import app.address.ViewModelFlowSetter
import app.cart2.AddressRepository
import app.di.DelegatingListener
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only countryId and isConfirmed are non-null, and every other input may be null.
 */
class SaveAddressLambda(val addressLine1: String?, val addressLine2: String?, val addressLine3: String?, val eirCode: String?, val zipName: String?, val encodedDeliveryInstructions: String?, val latitude: Double?, val longitude: Double?, val isPrimary: Boolean?, val countryId: Int, val newRegistered: Boolean?, val dependentLocality: String?, val isConfirmed: Boolean, val referCode: String?, val county: String?, val isDeliveryAddress: Boolean?, val repositoryProvider: DelegatingListener, val onResult: ViewModelFlowSetter) {
    suspend operator fun invoke() {
        // The body is filled field by field, and no value is checked or defaulted here.
        val body = AddressRequestBody()
        body.AddressLine1 = addressLine1
        body.AddressLine2 = addressLine2
        body.AddressLine3 = addressLine3
        body.EirCode = eirCode
        body.ZipName = zipName
        body.EncodedDeliveryInstructions = encodedDeliveryInstructions
        body.Latitude = latitude
        body.Longitude = longitude
        body.IsPrimary = isPrimary
        body.CountryID = countryId
        body.NewRegistered = newRegistered
        body.Dependentlocality = dependentLocality
        body.IsConfirmed = isConfirmed
        body.ReferCode = referCode
        body.County = county
        body.IsDeliveryAddress = isDeliveryAddress
        // Fails with ClassCastException if the target is not an AddressRepository, after the body
        // is already built.
        val repository: AddressRepository = repositoryProvider.target as AddressRepository
        // The repository call runs on the caller's dispatcher, and only the delivery below
        // switches to Main.
        val result: Resource = repository.addAddress(body)
        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) { ResultSinkLambda(onResult, result)() }
    }
}

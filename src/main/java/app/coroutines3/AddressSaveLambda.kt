/*
 * Builds an AddressRequestBody from the constructor's address fields and sends it through
 * AddressRepository.editAddress. The returned Resource then goes to the ViewModelFlowSetter on
 * DispatcherHolder's dispatcher, using ResultSinkLambda. The repository call runs in whatever
 * context invoke is called from, and only the delivery step switches context.
 */
package app.coroutines3

import app.address.ViewModelFlowSetter
import app.cart2.AddressRepository
import app.coroutines.DispatcherHolder
import app.di.DelegatingListener
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import kotlinx.coroutines.withContext

class AddressSaveLambda(
    private val addressId: Int?,
    private val addressLine1: String?,
    private val addressLine2: String?,
    private val addressLine3: String?,
    private val eirCode: String?,
    private val zipName: String?,
    private val deliveryInstructions: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val isPrimary: Boolean?,
    private val countryId: Int,
    private val dependentLocality: String?,
    private val isConfirmed: Boolean,
    private val county: String?,
    private val isDeliveryAddress: Boolean?,
    private val serviceWrapper: DelegatingListener,
    private val sink: ViewModelFlowSetter
) {
    suspend operator fun invoke() {
        // Nullable fields are copied as they are, so a null value here stays null in the body.
        val requestBody = AddressRequestBody().apply {
            ID = addressId
            // The this@AddressSaveLambda qualifier makes the right-hand side read this class's
            // property, not a same-named member of the body that is the receiver inside apply.
            AddressLine1 = this@AddressSaveLambda.addressLine1
            AddressLine2 = this@AddressSaveLambda.addressLine2
            AddressLine3 = this@AddressSaveLambda.addressLine3
            EirCode = this@AddressSaveLambda.eirCode
            ZipName = this@AddressSaveLambda.zipName
            // deliveryInstructions is assigned unchanged, because this method does no encoding.
            EncodedDeliveryInstructions = deliveryInstructions
            Latitude = this@AddressSaveLambda.latitude
            Longitude = this@AddressSaveLambda.longitude
            IsPrimary = this@AddressSaveLambda.isPrimary
            CountryID = countryId
            Dependentlocality = dependentLocality
            IsConfirmed = this@AddressSaveLambda.isConfirmed
            County = this@AddressSaveLambda.county
            IsDeliveryAddress = this@AddressSaveLambda.isDeliveryAddress
        }
        // If target is not an AddressRepository, the cast throws ClassCastException and sink is
        // never called.
        val res = (serviceWrapper.target as AddressRepository).editAddress(requestBody)
        withContext(DispatcherHolder.dispatcher) {
            ResultSinkLambda(sink, res).invoke()
        }
    }
}

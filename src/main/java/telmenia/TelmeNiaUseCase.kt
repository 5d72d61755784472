package telmenia

import app.cart2.TelmeNiaService
import app.quanomex.details.RegisterBodyRequest
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Joining the value club: joinCustomerClub registers the join form (POST v7/ValueClub/Register)
 * with the card being linked, and hands the server's answer over on the main thread. The register
 * body has no fields for the sign-up state, linking and existing-member flags, so the server
 * decides those from the card and the account.
 */
class TelmeNiaUseCase(val service: TelmeNiaService) {

    fun joinCustomerClub(
        body: RegisterBodyRequest,
        clubType: String?,
        linkCard: String,
        allowExisting: Boolean,
        onResult: (Resource) -> Unit
    ) {
        val request = TelmeNiaRegisterRequestBody(
            address = body.eirCode?.let { AddressRequestBody(EirCode = it) },
            dateOfBirth = body.birthDate,
            digitalId = body.profileId,
            emailAddress = body.email,
            firstName = body.firstName,
            lastName = body.lastName,
            marketing = body.marketingPreferences,
            mobilePhone = body.registeredCarrierNumber,
            telmeNiaNumber = body.registeredCardNumber
        )
        CoroutineScope(Dispatchers.IO).launch {
            val resource = service.registerTelmeNia(request)
            withContext(Dispatchers.Main) { onResult(resource) }
        }
    }
}

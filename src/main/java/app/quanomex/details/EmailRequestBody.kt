package app.quanomex.details

import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import java.io.Serializable

/**
 * The join form handed to the terms step (YourDetailsFragmentDirections): who joins, how to reach
 * them, the card being linked and the sign-up state; the terms step sends it once accepted.
 */
data class EmailRequestBody(
    val birthday: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val address: Address? = null,
    val telephone: String? = null,
    val countryCode: String? = null,
    val registeredCardNumber: String? = null,
    val registeredKeyfob: String? = null,
    val registeredKeyfobExpiry: String? = null,
    val registeredCarrierName: String? = null,
    val registeredCarrierNumber: String? = null,
    val marketingPreferences: MarketingRequestBody? = null,
    val linkCard: Boolean? = null,
    val profileId: String? = null,
    val addressing: String? = null,
    val allowExisting: Boolean? = null,
    val signupState: String? = null
) : Serializable

package app.quanomex.details

import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import java.io.Serializable

/**
 * The "join the club" form as YourDetailsFragment sends it: date of birth, country and Eircode,
 * email, marketing choices, phone (as typed and with its country code), the club card or key fob
 * being linked, the account it joins (profileId, or the one-off tokenId of a new sign-up) and the
 * member's names.
 */
data class RegisterBodyRequest(
    val birthDate: String?,
    val countryCode: String?,
    val eirCode: String?,
    val address: Address?,
    val email: String?,
    val marketingPreferences: MarketingRequestBody?,
    val telephone: String?,
    val registeredCarrierNumber: String?,
    val registeredCardNumber: String?,
    val registeredKeyfob: String?,
    val registeredKeyfobExpiry: String?,
    val linkCard: Boolean?,
    val profileId: String?,
    val addressing: String?,
    val tokenId: String?,
    val firstName: String?,
    val lastName: String?
) : Serializable

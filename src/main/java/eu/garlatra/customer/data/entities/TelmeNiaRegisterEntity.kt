package eu.garlatra.customer.data.entities

/**
 * The club card holder's details (v7/ValueClub/GetDetails).
 */
data class TelmeNiaRegisterEntity(
    val address: AddressEntity?,
    val dateOfBirth: String?,
    val digitalId: String?,
    val emailAddress: String?,
    val firstName: String?,
    val lastName: String?,
    val marketing: MarketingEntity?,
    val mobilePhone: String?,
    val title: String?,
    val telmeNiaNumber: String?,
    val digitalVouchers: Boolean?,
    val userId: String
)

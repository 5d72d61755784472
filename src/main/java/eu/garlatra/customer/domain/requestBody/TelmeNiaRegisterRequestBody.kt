package eu.garlatra.customer.domain.requestBody

/**
 * The club card registration or details form (v7/ValueClub/Register, Details).
 */
data class TelmeNiaRegisterRequestBody(
    var address: AddressRequestBody? = null,
    var dateOfBirth: String? = null,
    var digitalId: String? = null,
    var emailAddress: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var marketing: MarketingRequestBody? = null,
    var mobilePhone: String? = null,
    var title: String? = null,
    var telmeNiaNumber: String? = null,
    var digitalVouchers: Boolean? = null
)

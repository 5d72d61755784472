/*
 * Holds one address in a mutable data class: address lines, codes, coordinates, delivery
 * instructions and status flags.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * Every property is nullable and defaults to null, so a no-argument instance is an empty address
 * that callers fill in field by field.
 */
data class AddressRequestBody(
    var ID: Int? = null,
    var AddressLine1: String? = null,
    var AddressLine2: String? = null,
    var AddressLine3: String? = null,
    var EirCode: String? = null,
    var ZipName: String? = null,
    var EncodedDeliveryInstructions: String? = null,
    var DeliveryInstructions: String? = null,
    var Latitude: Double? = null,
    var Longitude: Double? = null,
    var IsPrimary: Boolean? = null,
    var CountryID: Int? = null,
    var NewRegistered: Boolean? = null,
    var Dependentlocality: String? = null,
    var ReferCode: String? = null,
    var IsConfirmed: Boolean? = null,
    var County: String? = null,
    var IsDeliveryAddress: Boolean? = null
)

/*
 * Holds one address record as a data class, so equals, hashCode, copy and toString are built from
 * all twenty-four constructor properties.
 */
package eu.garlatra.customer.data.entities

/**
 * Every property is nullable and has no default, so all twenty-four must be passed; only message
 * and IsDeliveryAddress are read-only, and the rest can be reassigned later.
 */
data class AddressEntity(
        var ID: Int?,
        var UserId: Int?,
        var Label: String?,
        var LocationType: String?,
        var AddressLine1: String?,
        var AddressLine2: String?,
        var AddressLine3: String?,
        var StreetAddress: String?,
        var Apartment: String?,
        var City: String?,
        var ZipName: String?,
        var EncodedDeliveryInstructions: String?,
        var DeliveryInstructions: String?,
        var Latitude: Double?,
        var Longitude: Double?,
        var IsPrimary: Boolean?,
        var EirCode: String?,
        var CountryID: Int?,
        var Dependentlocality: String?,
        var County: String?,
        var Town: String?,
        var IsValid: Boolean?,
        val message: String?,
        val IsDeliveryAddress: Boolean?) {

}

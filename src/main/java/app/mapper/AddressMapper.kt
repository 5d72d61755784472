/*
 * Maps address entities from the data layer to domain models. toAddress copies a saved address
 * field by field from the capitalised entity properties to the Address constructor.
 * AddressDomainMapper.fromSearchEntity builds an AddressSearch from one look-up result. Neither
 * adds defaults or checks, so null fields pass through unchanged. CheckoutMapper reuses toAddress
 * for the checkout address.
 */
package app.mapper

import eu.garlatra.customer.data.entities.AddressEntity
import eu.garlatra.customer.data.entities.AddressSearchEntity
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch

/**
 * Carries a saved address into the model.
 */
fun AddressEntity.toAddress(): Address =
    Address(
        id = ID,
        userId = UserId,
        label = Label,
        addressLine1 = AddressLine1,
        addressLine2 = AddressLine2,
        addressLine3 = AddressLine3,
        streetAddress = StreetAddress,
        apartment = Apartment,
        city = City,
        zipName = ZipName,
        encodedDeliveryInstructions = EncodedDeliveryInstructions,
        deliveryInstructions = DeliveryInstructions,
        latitude = Latitude,
        longitude = Longitude,
        isPrimary = IsPrimary,
        eirCode = EirCode,
        countryID = CountryID,
        dependentlocality = Dependentlocality,
        county = County,
        town = Town,
        isValid = IsValid,
        isDeliveryAddress = IsDeliveryAddress
    )

/**
 * Address look-ups turned into models.
 */
object AddressDomainMapper {
    // AddressSearch is built from positional arguments, so this order must match its constructor:
    // the three address lines, postcode, latitude, longitude, post town, county, dependent
    // locality, then country id.
    fun fromSearchEntity(entity: AddressSearchEntity): AddressSearch =
        AddressSearch(
            entity.addressline1,
            entity.addressline2,
            entity.addressline3,
            entity.postcode,
            entity.latitude,
            entity.longitude,
            entity.posttown,
            entity.county,
            entity.dependentlocality,
            entity.countryID
        )
}

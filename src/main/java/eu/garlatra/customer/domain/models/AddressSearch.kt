/*
 * Holds one address search result as an immutable, serializable record; latitude and longitude
 * stay strings, and only countryID has a default, null.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class AddressSearch(val addressline1: String?,
                         val addressline2: String?,
                         val addressline3: String?,
                         val postcode: String?,
                         val latitude: String?,
                         val longitude: String?,
                         val posttown: String?,
                         val county: String?,
                         val dependentlocality: String?,
                         val countryID: Int? = null) : Serializable

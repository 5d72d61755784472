package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A club store on the store locator; distance is filled in from the shopper's location.
 */
class QuanomexStore(
    val id: Int?,
    val storeID: Int?,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val phone: String?,
    val openingHours: String?,
    val image: String?,
    val city: String?,
    var distance: Double = 0.0,
    var showDistance: Boolean = false
) : Serializable

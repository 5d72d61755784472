/*
 * Area name and id are nullable strings. addressId is mutable and starts at 0.
 */
package eu.garlatra.customer.domain.models

data class StoreDetails(
    val areaName: String?,
    val areaID: String?,
    var addressId:Int = 0
)

/*
 * Optional store and city data plus a mutable branch id, default zero.
 */
package eu.garlatra.customer.domain.models

data class AmplitudeDetails(
    val storeID: Int?,
    val storeName: String?,
    val cityID: Int?,
    val cityName: String?,
    var branchId : Int = 0
)

/*
 * Holds one order's contact, schedule, shopper, status and rating details as an AddressListItem
 * with a fixed type tag.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

data class OrderTrack constructor(
        val consumerName: String?,
        val phoneNumber: String?,
        val email: String?,
        val address: String?,
        val dateAndTime: String?,
        val orderDate: String?,
        val deliveryTime: String?,
        val shopperName: String?,
        val orderStatus: Int?,
        var rating: Int?) : AddressListItem{
    /**
     * Returns the constant 1 on every read, whatever the field values; rating is the only field
     * that can change after construction.
     */
    override val itemType: Int get() {
        return 1
    }
}

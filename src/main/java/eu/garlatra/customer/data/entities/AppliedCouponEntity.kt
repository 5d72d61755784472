/*
 * Wraps one applied coupon's nine values as private read-only properties, reachable only through
 * the getter methods below, so they cannot change after construction.
 */
package eu.garlatra.customer.data.entities

/**
 * Price and both dates are kept as strings, so callers handle any number or date parsing; any
 * value may be null, and equality is by reference since this is not a data class.
 */
class AppliedCouponEntity (private val Price: String?,
                           private val Text: String?,
                           private val Type: Int?,
                           private val IsChecked: Boolean?,
                           private val Enabled: Boolean?,
                           private val ExpiringSoon: Boolean?,
                           private val EligibleDate: String?,
                           private val ExpiryDate: String?,
                           private val DeliveryFree: Boolean?) {

    fun getDeliveryFree(): Boolean? {
        return DeliveryFree
    }

    fun getEligibleDate(): String? {
        return EligibleDate
    }

    fun getEnabled(): Boolean? {
        return Enabled
    }

    fun getExpiringSoon(): Boolean? {
        return ExpiringSoon
    }

    fun getExpiryDate(): String? {
        return ExpiryDate
    }

    fun getIsChecked(): Boolean? {
        return IsChecked
    }

    fun getPrice(): String? {
        return Price
    }

    fun getText(): String? {
        return Text
    }

    fun getType(): Int? {
        return Type
    }


}

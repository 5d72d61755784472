/*
 * Holds one checkout discount or voucher as serializable data, keeping its dates as strings and
 * converting them on demand.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime

data class CheckoutDiscount(
        val couponId: Int,
        val price: String?,
        val text: String?,
        val description: String?,
        val type: Int?,
        val isChecked: Boolean?,
        val enabled: Boolean?,
        val expiringSoon: Boolean?,
        val checkedCouponPrice: Double? = null,

        val voucherValue:Double?,
        val voucherSpend:Int?,
        val voucherType:Int?,
        val voucherNumber:String?,
        val eligibleDate:String?,
        val expiryDate: String?,
        val deliveryFree: Boolean?,
        val maxApplicableCount:Int? = null
        )
    : Serializable {

    /**
     * Parsed again on each read and cut to the calendar day; eligibleDate must be an ISO local
     * date-time without offset, or parsing throws.
     */
    val localDateEligible: LocalDate get() = LocalDateTime.parse(eligibleDate).toLocalDate()
    /**
     * Same rule for expiryDate; a null value throws instead of giving null.
     */
    val localDateExpire: LocalDate get() = LocalDateTime.parse(expiryDate).toLocalDate()
}

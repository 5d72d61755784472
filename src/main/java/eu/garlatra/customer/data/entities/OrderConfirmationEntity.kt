/*
 * Holds a confirmed order's address, email, card details, lists of products, coupons and fees, its
 * totals and its preferences; every field is nullable.
 */
package eu.garlatra.customer.data.entities

class OrderConfirmationEntity (
    val ID: Int?,
    val Address: String?,
    val Email: String?,
    val CardLast4Digits: String?,
    val CardType: String?,
    val OrderedProducts: List<OrderedProductEntity>?,
    val AppliedCoupons: List<AppliedCouponEntity>?,
    val AppliedFees: List<AppliedFeeEntity>?,
    val GroceriesTotalD: Double?,
    val OrderSubTotalD: Double?,
    val OrderTotalD: Double?,
    val GroceriesTotal: String?,
    val OrderSubTotal: String?,
    val OrderTotal: String?,
    val DeliveryFee: String?,
    val DepositFeeTotal: String?,
    val CreditUsed: String?,
    val DeliveryDateTime: String?,
    val SubstitutionPreference: String?,
    val DeliveryPreference: String?,
)

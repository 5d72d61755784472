/*
 * Groups the data a checkout needs into one holder with no logic of its own: address, payment
 * method, balance, delivery slots, prices, tips, currency, notes, links and preferences. As a data
 * class it gets equals, hashCode, toString and copy from its constructor properties.
 */
package eu.garlatra.customer.domain.models

import java.util.ArrayList

/**
 * Only storeBranchID has no default, so every construction must pass it, even as null. The fields
 * declared with var can be reassigned later, while those declared with val change only through
 * copy. Most fields default to null, but a few start with concrete values: currentBalance 0.0,
 * productsCount 0, substitutionPreferenceID -1, isFirstOrder and marketingOptIn false, and
 * additionalProductsMustRemoveNote an empty, non-null string. Both substitutionPrefs and
 * deliveryPreferences hold SubstitutionPref items.
 */
data class CheckoutInfo(
    var address: Address? = null,
    var paymentMethod: GarlatraPaymentMethod? = null,
    var processingInCheckoutText: String?= null,
    var currentBalance: Double? = 0.0,
    var dateDates : ArrayList<DeliverySlot>? = null,
    var checkoutOrderPrices: OrderPrices? = null,
    var productsCount:Int? = 0,
    var tips: List<Tip>? = null,
    var currency: String? = null,
    var currencyCode: String? = null,
    var physicalVoucherNote: String? = null,
    var unavailableCouponNote: String? = null,
    var platformFeeInfoLink: String? = null,
    var faqLink: String? = null,
    var supplementInCheckoutText: String? = null,
    var subTotalInCheckoutText: String? = null,
    var outstandingPaymentText: String? = null,
    var outstandingPaymentLink: String? = null,
    var substitutionPrefs: List<SubstitutionPref>? = null,
    var deliveryPreferences: List<SubstitutionPref>? = null,
    var substitutionPreferenceID: Int? = -1,
    var additionalProductsMustRemoveNote: String = "",
    var showDeliveryPreferences: Boolean? = null,
    var isFirstOrder: Boolean? = false,
    var marketingOptIn: Boolean? = false,
    var deliveryPreferenceID: Int? = null,
    var showIncludeBagCheckbox: Boolean? = null,
    val badBanksLink:String? = null,
    val supplementMinBasket:Double? = null,
    val processType:Int? = null,
    val countryISOCode: String? = null,
    val termsLink: String? = null,
    val privacyLink: String? = null,
    val orderCount: Int? = null,
    val specialRequest: SpecialRequest? = null,
    val storeBranchID: Int?,
)

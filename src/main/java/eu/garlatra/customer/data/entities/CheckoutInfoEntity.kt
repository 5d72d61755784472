/*
 * Holds the checkout data for one customer order as a single immutable value: delivery address,
 * payment method, delivery slots, order prices, tip options, substitution and delivery preference
 * lists, links, display texts and the order itself. Every property except Order has a default, so
 * callers may leave out any of the others, and most of those defaults are null.
 */
package eu.garlatra.customer.data.entities

/**
 * Order is the only property with no default, so it must always be supplied.
 * SubstitutionPreferenceID defaults to -1 and CurrentBalance to 0.0 rather than null. The
 * data-class copy() keeps every property that is not passed.
 */
data class CheckoutInfoEntity(
    val Address: AddressEntity? = null,

    val Payment: GarlatraPaymentMethodEntity? = null,

    val ProcessingInCheckoutText: String? = null,

    val CurrentBalance: Double = 0.0,

    val Dates: ArrayList<DeliverySlotEntity>? = null,

    val OrderPrices: OrderPricesBody? = null,

    val ProductsCount: Int? = 0,

    val TipOptionsWithCustom: List<TipOptionEntity>? = null,

    val Currency: String? = null,

    val CurrencyCode: String? = null,

    val PhysicalVoucherNote: String? = null,

    val UnavailableCouponNote: String? = null,

    val PlatformFeeInfoLink: String? = null,

    val FAQLink: String? = null,

    val SupplementInCheckoutText: String? = null,

    val SubTotalInCheckoutText: String? = null,

    val OutstandingPaymentText: String? = null,

    val OutstandingPaymentLink: String? = null,
    val SubstitutionPreferences: List<SubstitutionPrefEntity>? = null,
    val DeliveryPreferences: List<SubstitutionPrefEntity>? = null,

    val SubstitutionPreferenceID: Int = -1,

    val AdditionalProductsMustRemoveNote: String? = "",

    val ShowDeliveryPreferences: Boolean? = null,

    val IsFirstOrder: Boolean = false,

    val MarketingOptIn: Boolean = false,
    val DeliveryPreferenceID: Int? = null,
    val BadBanksLink: String? = null,
    val SupplementMinBasket: Double? = null,
    val ProcessType: Int? = null,
    val CountryISOCode: String? = null,
    val TermsLink: String? = null,
    val PrivacyLink: String? = null,
    val OrderCount: Int? = null,
    val SpecialRequest: SpecialRequestEntity? = null,

    val Order: CheckoutOrderInfo?

) {

}

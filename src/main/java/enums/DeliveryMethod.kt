package enums

/**
 * How an e-gift card reaches its recipient; the basket stores the ordinal as deliveryTypeId.
 */
enum class DeliveryMethod {
    Email,
    Sms;

    /** The deliveryTypeId the basket requests carry. */
    val apiValue: Int get() = ordinal
}

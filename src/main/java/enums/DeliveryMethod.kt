package enums

/**
 * How an e-gift card reaches its recipient; the basket stores apiValue as deliveryTypeId
 * (1 Email, 2 SMS).
 */
enum class DeliveryMethod {
    Email,
    Sms;

    /** The deliveryTypeId the basket requests carry. */
    val apiValue: Int get() = ordinal + 1
}

package types

/**
 * The sections of the order information list by their itemType: the tracker (1), the
 * recommendations (2), order details (3), delivery details (4), preferences (5), purchase details
 * (6), the order summary (7) and the payment summary (8). OrderInformationAdapter branches on the
 * ordinal, so the order is fixed.
 */
enum class ItemTypes(val value: Int) {
    TRACKER(1),
    RECOMMENDATIONS(2),
    ORDER_DETAILS(3),
    DELIVERY_DETAILS(4),
    PREFERENCES(5),
    PURCHASE_DETAILS(6),
    ORDER_SUMMARY(7),
    PAYMENT_SUMMARY(8);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ItemTypes = entries.first { it.value == value }
    }
}

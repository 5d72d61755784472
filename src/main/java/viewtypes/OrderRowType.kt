package viewtypes

/**
 * The rows of the my-orders list by their itemtype: an order (1), a month header (2), the footer
 * (3). The adapter branches on the ordinal, so the order is fixed.
 */
enum class OrderRowType(val value: Int) {
    ORDER_INFO(1),
    MONTH_HEADER(2),
    FOOTER(3);

    companion object lookup {
        fun fromValue(value: Int): OrderRowType = entries.first { it.value == value }
    }
}

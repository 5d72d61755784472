/*
 * Pairs a purchase currency with an amount as an EventValue built with 0, and compares purchases
 * by those two fields.
 */
package analytics

import events.EventValue

class PurchaseEvent (
    val currency: String,
    val amount: Double
) : EventValue(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PurchaseEvent) {
            return false
        }
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        if (amount.compareTo(other.amount) != 0) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        return "Purchase(amount=" + amount + ", currency=" + currency + ")"
    }
}

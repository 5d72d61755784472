/*
 * Describes an order summary list item, view type 7, with original, extra, ordered, substituted
 * and removed products.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * Each count defaults to its list's size, or 0 when that list is null; setting extraItems later
 * does not update extraCount.
 */
class OrderSummarySection(
    val originalItems: List<Product>? = null,
    var extraItems: List<Product>? = null,
    val originalCount: Int = originalItems?.size ?: 0,
    var extraCount: Int = extraItems?.size ?: 0,
    val maxExtraReached: Boolean,
    val allowAddExtra: Boolean,
    val controlMode: OrderSummaryControlMode,
    val invoiceStyle:Boolean = false,
    val orderedItems: List<Product>? = null,
    val substitutedItems: List<Product>? = null,
    val removedItems: List<Product>? = null,
    val substitutedCount: Int = substitutedItems?.size ?: 0,
    val removedCount: Int = removedItems?.size ?: 0,
    val orderedCount: Int = orderedItems?.size ?: 0
) : AddressListItem {
    // View type used by the list adapter
    override val itemType: Int
        get() = 7
}

/*
 * Marks the footer row of an existing order's cart list through its fixed FOOTER item type.
 */
package eu.garlatra.customer.domain.models

import itemtypes.OrderItemType

class ExistingOrderCartFooter() {

    val itemType: Int
        get() = OrderItemType.FOOTER
}

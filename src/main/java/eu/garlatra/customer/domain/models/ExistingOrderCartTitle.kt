/*
 * Holds an editable title for a cart list row whose item type is TITLE.
 */
package eu.garlatra.customer.domain.models

import itemtypes.OrderItemType

class ExistingOrderCartTitle(var title: String) {

    val itemType: Int
        get() = OrderItemType.TITLE
}

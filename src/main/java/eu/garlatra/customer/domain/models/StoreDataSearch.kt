package eu.garlatra.customer.domain.models

import items.ListItem

/**
 * Carries no data beyond its view type of 9.
 */
class StoreDataSearch: ListItem {
    // View type of the search row
    override val itemType: Int
        get() = 9
}

package eu.garlatra.customer.domain.models

import items.ListItem

/**
 * Carries no data; only its view type tells it apart.
 */
class StoreDataCategoriesItem : ListItem{
    // View type of the categories row
    override val itemType: Int
    get() = 5
}

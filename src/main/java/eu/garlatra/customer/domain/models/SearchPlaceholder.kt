package eu.garlatra.customer.domain.models

import items.CategoryItemTyped

/**
 * Single shared instance that carries no data beyond its category view type.
 */
object SearchPlaceholder : CategoryItemTyped {
  // category list view type of the search placeholder
  override val categoryItemType: Int get() = 2
}

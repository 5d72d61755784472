/*
 * Search suggestion list item whose view type the caller chooses.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

class SearchSuggestionItem(
        val name: String,
        val type: Int,
        val isClickable: Boolean = false
) : AddressListItem {
    override val itemType: Int get() = type
}

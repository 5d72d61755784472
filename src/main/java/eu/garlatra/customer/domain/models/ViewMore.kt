/*
 * A stateless home item whose only data is its home item type, 9.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

class ViewMore : HomeItem {

    override val homeItemType: Int get() = 9

}

/*
 * Wraps substitution, delivery and early-delivery preferences as an AddressListItem whose itemType
 * is always 5.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

class PreferencesSection constructor(val substitutionPreference: String?, val deliveryPreference: String?,val allowEarlyDelivery: Boolean?) : AddressListItem{
    override val itemType: Int get() {
        return 5
    }
}

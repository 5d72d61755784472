/*
 * Holds a fee name and its amount as read-only nullable strings.
 */
package eu.garlatra.customer.data.entities

class AppliedFeeEntity(private val FeeName: String?, private val Amount: String?) {

    fun getAmount(): String? {
        return Amount
    }

    fun getFeeName(): String? {
        return FeeName
    }

}

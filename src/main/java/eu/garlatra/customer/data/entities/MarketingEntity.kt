/*
 * Holds five nullable preference flags that callers may change in place.
 */
package eu.garlatra.customer.data.entities

data class MarketingEntity(
    var Coeliac: Boolean?,
    var Email: Boolean?,
    var Post: Boolean?,
    var Sms: Boolean?,
    var TandC: Boolean?,
)

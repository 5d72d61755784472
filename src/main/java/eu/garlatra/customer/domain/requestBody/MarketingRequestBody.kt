/*
 * Holds marketing and terms consent flags as mutable nullable Booleans, each settable after
 * construction.
 */
package eu.garlatra.customer.domain.requestBody

data class MarketingRequestBody(
    var Coeliac: Boolean?,
    var Email: Boolean?,
    var Post: Boolean?,
    var Sms: Boolean?,
    var TandC: Boolean?
)

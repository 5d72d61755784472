/*
 * Groups four nullable link strings carried by the offers promo response.
 */
package eu.garlatra.customer.domain.models

class QuanomexOfferLinks(
    val top: String?,
    val bottom: String?,
    val baby: String?,
    val newIn: String?
)

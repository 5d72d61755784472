/*
 * Holds four nullable read-only strings, all set at construction.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class QuanomexOfferLinksEntity(
    val top: String?,
    val bottom: String?,
    val baby: String?,
    val newIn: String?
)

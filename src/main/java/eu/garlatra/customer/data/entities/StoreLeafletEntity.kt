/*
 * Only ID is non-null; dates stay unparsed strings, and Active may be null.
 */
package eu.garlatra.customer.data.entities

data class StoreLeafletEntity(
    val ID: String,
    val Title: String?,
    val PdfLinkUrl: String?,
    val ThumbnailUrl: String?,
    val Description: String?,
    val DateStart: String?,
    val DateEnd: String?,
    val Active: Boolean?
)

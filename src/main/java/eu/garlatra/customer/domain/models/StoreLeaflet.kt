/*
 * A leaflet with a required string id. Its title, links, description, date strings and active flag
 * may all be null.
 */
package eu.garlatra.customer.domain.models

data class StoreLeaflet(
    val id: String,
    val title: String?,
    val pdfLinkUrl: String?,
    val thumbnailUrl: String?,
    val description: String?,
    val dateStart: String?,
    val dateEnd: String?,
    val active: Boolean?
)

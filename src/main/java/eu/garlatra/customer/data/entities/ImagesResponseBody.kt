/*
 * Data class holding one nullable gift card banner text.
 */
package eu.garlatra.customer.data.entities

data class ImagesResponseBody(
        val giftCardBanner: String?
)

/*
 * Wraps one nullable gift card banner string in a data class.
 */
package eu.garlatra.customer.domain.models

data class ImagesResponse(val giftCardBanner: String?)

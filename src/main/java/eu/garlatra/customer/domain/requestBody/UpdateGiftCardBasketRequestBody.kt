package eu.garlatra.customer.domain.requestBody

/**
 * A new quantity for one gift card basket line; 0 removes the line.
 */
class UpdateGiftCardBasketRequestBody(
    val basketItemId: Int?,
    val quantity: Int?
)

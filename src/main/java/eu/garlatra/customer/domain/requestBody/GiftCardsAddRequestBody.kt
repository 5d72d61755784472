package eu.garlatra.customer.domain.requestBody

/**
 * The body of v7/app/GiftCard/BatchProvisionV2.
 */
class GiftCardsAddRequestBody(
    val amount: Long
)

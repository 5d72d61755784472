/*
 * Pairs a product id with an optional encoded instruction and a permanence flag.
 */
package eu.garlatra.customer.domain.requestBody

data class FavoriteInstructionsRequestBody(
    val ProductID: Int,
    val EncodedInstruction: String?,
    val IsPermanent: Boolean
)

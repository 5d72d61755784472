package eu.garlatra.customer.domain.requestBody

/**
 * A scanned Cafe Sol sticker (branch code) and how many stamps to award or redeem.
 */
data class CafeSolStickerScanRequestBody(
    val branchID: String?,
    val quantity: Int?
)

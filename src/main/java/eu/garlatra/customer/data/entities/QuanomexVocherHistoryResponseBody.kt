package eu.garlatra.customer.data.entities

/**
 * Answer of v7/voucher/GetHistory.
 */
data class QuanomexVocherHistoryResponseBody(
    val response: List<VoucherEntity>?
)

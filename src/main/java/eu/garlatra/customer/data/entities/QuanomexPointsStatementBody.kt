package eu.garlatra.customer.data.entities

/**
 * Answer of v7/voucher/LastStatement.
 */
data class QuanomexPointsStatementBody(
    val statement: PointsStatementEntity?,
    val quanomexEmptySummaryText: String?
)

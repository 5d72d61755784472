/*
 * Plain class of five nullable values, so instances compare by identity, not by content.
 */
package eu.garlatra.customer.data.entities

class AccountMergeSearchResponseBody(
    val userID: Long?,
    val privilegeCardExists: Boolean?,
    val enableAccountMerge: Boolean?,
    val privilegeCardAlertTitle: String?,
    val text: String?
)

package eu.garlatra.customer.domain.models

/**
 * Whether an account exists for a user name, and whether it can be merged.
 */
data class AccountMergeSearchResponse(
    val userId: Long?,
    val privilegeCardExists: Boolean?,
    val enableAccountMerge: Boolean?,
    val privilegeCardAlertTitle: String?,
    val text: String?
)

/*
 * Mutable holder for a username and user ID, both nullable.
 */
package eu.garlatra.customer.domain.requestBody

class AccountMergeMoveToPhaseTwoRequestBody(var Username: String?, var UserID:Long?
)

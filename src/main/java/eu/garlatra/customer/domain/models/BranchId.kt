/*
 * Data class wrapping a single nullable branch id value.
 */
package eu.garlatra.customer.domain.models

data class BranchId(
	val branchId: Int?
)

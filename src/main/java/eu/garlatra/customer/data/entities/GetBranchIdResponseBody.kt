/*
 * Wraps a single nullable data object, so callers must check it for null.
 */
package eu.garlatra.customer.data.entities

class GetBranchIdResponseBody(
    val data: BranchIdDataEntity?
)

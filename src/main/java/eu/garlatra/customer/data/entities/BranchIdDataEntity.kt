/*
 * Wraps a single nullable branch ID, readable only through getBranchID.
 */
package eu.garlatra.customer.data.entities

class BranchIdDataEntity (private val branchID: Int?) {

    fun getBranchID(): Int? {
        return branchID
    }
}

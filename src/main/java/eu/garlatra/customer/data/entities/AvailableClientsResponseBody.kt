/*
 * Carries a list of available client IDs, an address, several flags and a branch ID, all read
 * through getters; loginUpdatePhase is the only value that can change.
 */
package eu.garlatra.customer.data.entities

/**
 * All seven values may be null, so callers need to check each one before use.
 */
class AvailableClientsResponseBody(private val availableClients: List<Int>?, private val address: AddressSearchEntity?, private val allowStamp: Boolean?, private val mergeEnabled: Boolean?, private val branchID: Int?, private var loginUpdatePhase: Int?, private val showVCLinkPopUp: Boolean?) {

    fun getAddress(): AddressSearchEntity? {
        return address
    }

    fun getAllowStamp(): Boolean? {
        return allowStamp
    }

    fun getAvailableClients(): List<Int>? {
        return availableClients
    }

    fun getBranchID(): Int? {
        return branchID
    }

    fun getLoginUpdatePhase(): Int? {
        return loginUpdatePhase
    }

    fun getMergeEnabled(): Boolean? {
        return mergeEnabled
    }

    fun getShowVCLinkPopUp(): Boolean? {
        return showVCLinkPopUp
    }


    /**
     * The only setter: it overwrites the phase given at construction, and null is accepted.
     */
    fun setLoginUpdatePhase(loginUpdatePhase: Int?) {
        this.loginUpdatePhase = loginUpdatePhase
    }
}

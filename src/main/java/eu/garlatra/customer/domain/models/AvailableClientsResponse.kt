/*
 * Client id list, feature flags and branch id; only loginUpdatePhase is mutable after
 * construction.
 */
package eu.garlatra.customer.domain.models

class AvailableClientsResponse(
        val availableClients: List<Int>?,
        val allowStamp: Boolean?,
        val mergeEnabled: Boolean?,
        val branchID: Int?,
        var loginUpdatePhase: Int?,
        val showVCLinkPopUp: Boolean?
)

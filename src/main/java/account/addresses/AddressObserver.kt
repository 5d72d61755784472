/*
 * Reacts to emitted address results for the account addresses screen, and kind picks the work.
 * Kind 0 fills the screen's list from a loaded address list, kind 1 handles the outcome of a
 * delete, and any other kind forces a reload. For kinds 0 and 1, a status ordinal of 0 is handled
 * as success and 1 as an error passed to the activity's showError. The item list, counters and
 * flags it uses belong to the activity, and this observer changes them directly.
 */
package account.addresses

import analytics.AnalyticsManager
import analytics.LogEvent
import android.view.View
import androidx.lifecycle.Observer
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressHeader
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import app.resource.Resource
import app.session.MainDataLoader

class AddressObserver(
    @JvmField val activity: AccountAddressesActivity,
    @JvmField val kind: Int,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        var primaryAddress: Address? = null
        // The emitted value must be a Resource; any other type fails this cast with a
        // ClassCastException.
        val resource = value as Resource
        when (kind) {
            0 -> {
                when (resource.status.ordinal) {
                    0 -> {
                        activity.hideLoading()
                        val addresses = resource.data as List<Address>?
                        if (addresses != null) {
                            for (address in addresses) {
                                // Only an explicit false counts as invalid, so a null isValid is
                                // treated as valid. The count is added to the activity's existing
                                // total.
                                if (address.isValid == false) activity.invalidAddressCount++
                            }

                            val items = activity.addresses
                            // When at least one address is invalid, the header item sits ahead of
                            // every address.
                            if (activity.invalidAddressCount > 0) items.add(AddressHeader())
                            // The primary address goes first, the others follow sorted
                            val otherAddresses = ArrayList<Address>()
                            for (address in addresses) {
                                // A null isPrimary counts as not primary. If several addresses are
                                // primary, the last one seen becomes primaryAddress and the
                                // earlier ones are added to neither list.
                                if (address.isPrimary == true) {
                                    primaryAddress = address
                                    continue
                                }
                                otherAddresses.add(address)
                            }
                            if (primaryAddress != null) items.add(primaryAddress)
                            // A null first line sorts as an empty string, so those addresses come
                            // first.
                            if (otherAddresses.size > 1) {
                                // The other addresses sort by their first line.
                                otherAddresses.sortWith(compareBy { it.addressLine1 ?: "" })
                            }

                            items.addAll(otherAddresses)

                            // Emptiness is judged on the combined item list, header included, so
                            // the empty view shows only when there are no items at all.
                            val isEmpty = items.isEmpty()
                            activity.binding?.let { mBinding ->
                                if (isEmpty) {
                                    mBinding.payload.visibility = View.VISIBLE
                                    mBinding.bodyView.visibility = View.GONE
                                } else {
                                    mBinding.payload.visibility = View.GONE
                                    mBinding.bodyView.visibility = View.VISIBLE
                                }
                            }
                            activity.addressAdapter?.notifyDataSetChanged()

                            // For example, with three addresses all marked invalid the count
                            // reaches 3 and equals the list size, so the first address opens for
                            // editing. An empty list never triggers this.
                            if (activity.editIfAllInvalid == true && addresses.isNotEmpty()
                                && activity.invalidAddressCount == addresses.size
                            ) {
                                activity.openAddress(addresses[0])
                            }
                        }
                    }
                    1 -> activity.showError(resource.message, resource.code, resource.url, resource.source, true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                when (resource.status.ordinal) {
                    0 -> {
                        activity.hideLoading()
                        AnalyticsManager.dispatchEvent(LogEvent("Address", mapOf("Action" to "Delete Address")))
                        // After a successful delete, the shared loader cache and its fetch time
                        // are cleared and then the screen reloads its addresses.
                        MainDataLoader.cache.clear()
                        MainDataLoader.lastFetched = null
                        activity.loadAddresses()
                    }
                    1 -> activity.showError(resource.message, resource.code, resource.url, resource.source, true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any other kind ignores the resource's status and always marks the screen for
                // refresh before reloading.
                activity.needsRefresh = true
                activity.hideLoading()
                activity.loadAddresses()
            }
        }
    }
}

/*
 * Returns one part of a MembershipBillingActivity's view model setup. Index 0 gives the factory, 1
 * gives the store, and any other index gives the creation extras.
 */
package app.membership

import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity

class ViewModelAccessor(
    val activity: MembershipBillingActivity,
    val index: Int
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

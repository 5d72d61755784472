/*
 * Supplies one part of the history activity's view-model setup by index: 0 the default factory, 1
 * the store, any other index the creation extras.
 */
package app.quanomex.voucher

import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity

class ActivityViewModelAccessor(
    val activity: TelmeNiaHistoryActivity,
    val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}

package app.store.ui

import android.view.View
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * Clicks of the store screen: kind 0 the live-order banner (opens the first live order's
 * tracking), kind 1 the "we don't deliver" view's button (change the delivery address), kind 2
 * the search row (opens search).
 */
class ClickListener(@JvmField val fragment: StoreDataFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val liveOrders = FragmentArgumentSupplier(fragment, 3)() as eu.garlatra.customer.domain.models.LiveOrders?
                fragment.openOrderInformation(fragment.baseActivity(), liveOrders?.orders?.firstOrNull())
            }
            1 -> (fragment.baseActivity() as? MainActivity)?.openAccountAddresses()
            else -> fragment.openSearch()
        }
    }
}

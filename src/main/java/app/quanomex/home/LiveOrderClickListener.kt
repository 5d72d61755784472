package app.quanomex.home

import android.view.View
import eu.garlatra.customer.domain.models.LiveOrderItem

/**
 * The buttons of the live-order card on the club home: kind 0 is the primary button ("Track order"
 * or "Order details"), 1 the secondary one and 2 "View receipt". Each opens the order's
 * information screen, where tracking, details and the receipt are shown.
 */
class LiveOrderClickListener(
    private val fragment: QuanomexHomeFragment,
    private val item: LiveOrderItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val action = when (kind) {
            0 -> "Track order"
            1 -> "Order details"
            else -> "View receipt"
        }
        QuanomexHomeFragment.trackHomeClick(action, null)
        fragment.openOrderInformation(item)
    }
}

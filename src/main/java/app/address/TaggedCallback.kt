package app.address

import adapters.MainAdapter
import adapters.OrderInformationAdapter
import adapters.PromotionListener
import android.content.Intent
import app.dialogs.Action
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity

/**
 * Small callbacks of the lists, told apart by [tag]: 1 is the promotion tap of the home carousel
 * (owner is the MainAdapter, whose click listener handles it), 2 is the "rate your order" tap of
 * the order tracker (owner is the OrderInformationAdapter: opens the rate screen for its order).
 */
class TaggedCallback(@JvmField val owner: Any?, @JvmField val tag: Int) : PromotionListener, Action {

    override fun onPromotionClicked(promotion: QuanomexPromotion, position: Int) {
        (owner as MainAdapter).clickListener?.handlePromotionClick(promotion, position)
    }

    override fun run() {
        when (tag) {
            2 -> {
                val adapter = owner as OrderInformationAdapter
                val orderId = adapter.orderId ?: return
                val intent = Intent(adapter.activity, RateOrderActivity::class.java)
                intent.putExtra("Source", "Order Information")
                intent.putExtra("tag_order_id", orderId)
                adapter.activity.startActivity(intent)
            }
        }
    }

    /** Redraws the owner's list (a RecyclerView adapter) after its data changed. */
    fun refresh() {
        (owner as? androidx.recyclerview.widget.RecyclerView.Adapter<*>)?.notifyDataSetChanged()
    }
}

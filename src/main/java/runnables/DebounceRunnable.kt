package runnables

import androidx.recyclerview.widget.RecyclerView
import app.dialogs.QuantityAction
import eu.garlatra.customer.views.customviews.CustomPlusMinusView

/**
 * A delayed step posted to a Handler; kind says which target it works on.
 * Kind 17: after a row's removal animation, the buy-again list rebinds its rows (their positions
 * moved up).
 * Kind 23: the plus/minus control's debounced change, reported once the taps have stopped.
 */
class DebounceRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            17 -> (target as RecyclerView.Adapter<*>).notifyDataSetChanged()
            23 -> {
                val view = target as CustomPlusMinusView
                val quantity = view.quantity
                // From zero is an add, back to zero a removal, anything else a new quantity.
                val action = when {
                    quantity == 0 -> QuantityAction.REMOVE
                    view.actualQuantity == 0 -> QuantityAction.ADD
                    else -> QuantityAction.UPDATE
                }
                // The reported quantity is the one the next change is measured from (a row that
                // is not redrawn after its answer would otherwise report every change as an add).
                view.setQuantity(quantity)
                view.onQuantityChangedListener?.invoke(action, quantity)
            }
        }
    }
}

package clicks

import adapters.ButtonViewHolder
import adapters.QuanomexRecyclerAdapter
import android.view.View
import app.wallet.VoucherClickHandler
import widgets.WidgetType

/**
 * Small taps of QuanomexRecyclerAdapter's rows, told apart by [kind]: 12 is the button under a home
 * carousel image (it does what a tap on the image does), 18 is the welcome voucher card of the
 * club home's voucher row (it opens the vouchers, as the home's vouchers widget does).
 */
class TaggedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            12 -> (target as ButtonViewHolder).icon.performClick()
            18 -> {
                // The voucher row's callback (MainAdapter's VoucherClickHandler) reaches the home.
                val callback = (target as QuanomexRecyclerAdapter).auxiliaryObjectTwo as VoucherClickHandler
                callback.adapter.clickListener?.handleWidgetType(WidgetType.Vouchers)
            }
        }
    }
}

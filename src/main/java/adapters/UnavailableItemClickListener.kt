package adapters

import android.view.View

/**
 * The tap on an out-of-stock product row ([kind] 0): the product can't be opened or added, so the
 * tap is taken and nothing happens (a recycled row's earlier listener must not fire).
 */
class UnavailableItemClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

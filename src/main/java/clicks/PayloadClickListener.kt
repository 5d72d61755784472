package clicks

import adapters.MixedListAdapter
import android.app.Activity
import android.content.Context
import android.view.View
import app.forms.AppUtils
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct

/**
 * Row taps of MixedListAdapter's plain lists, by [kind] (the same rules as ClickDispatcher's
 * offers-list kinds 16/17):
 * 16: an address search result ([target] the adapter, [payload] the AddressSearch): handed back to
 *     the screen that asked (the adapter's handler, an Activity) as "tag_address_search" with
 *     result code 1, and that screen closes;
 * 17: a Cafe Sol offer ([target] the QuanomexOfferPromoProduct, [payload] the adapter): its link
 *     opens in the browser; a product without a link does nothing.
 */
class PayloadClickListener(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            16 -> {
                val activity = (target as MixedListAdapter).handler as Activity? ?: return
                val intent = activity.intent
                intent.putExtra("tag_address_search", payload as AddressSearch)
                activity.setResult(1, intent)
                activity.finish()
            }
            else -> {
                val link = (target as QuanomexOfferPromoProduct).link
                if (!link.isNullOrEmpty()) {
                    AppUtils.openInChrome((payload as MixedListAdapter).context as Context, link)
                }
            }
        }
    }
}

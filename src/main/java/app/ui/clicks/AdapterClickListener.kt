package app.ui.clicks

import android.content.Context
import android.view.View
import app.ui.adapter.MultiTypeAdapter
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import app.forms.AppUtils

/**
 * Click on a button an adapter binds. Kind 11: the "shop all" button under the offers list
 * (MultiTypeAdapter mode 1) opens the offers' bottom link.
 */
class AdapterClickListener(val adapter: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> {
                val offersAdapter = adapter as MultiTypeAdapter
                val link = (offersAdapter.source as QuanomexOfferLinks?)?.bottom
                if (!link.isNullOrEmpty()) {
                    AppUtils.openInChrome(offersAdapter.host as Context, link)
                }
            }
        }
    }
}

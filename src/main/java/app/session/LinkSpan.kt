/*
 * A clickable span whose type decides how its two untyped payloads are read. Type 0 opens a
 * limited offer's link in WebViewActivity through the web_link extra, and does nothing when that
 * link is absent. Any other type opens the promo's linkUrl in Chrome through AppUtils. Payloads of
 * other types throw ClassCastException on click.
 */
package app.session

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

import app.activity.BaseActivity
import app.forms.AppUtils

import eu.garlatra.customer.domain.models.LimitedOffer
import eu.garlatra.customer.domain.models.NextOrderPromo
import eu.garlatra.customer.views.activities.webview.WebViewActivity

class LinkSpan(
    val type: Int,
    val data1: Any,
    val data2: Any,
) : ClickableSpan() {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val offer = data1 as LimitedOffer
                if (offer.link?.link != null) {
                    val activity = data2 as BaseActivity
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("web_link", offer.link!!.link)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // data1 is the order confirmation screen; the link opens from its context.
                AppUtils.openInChrome((data1 as android.content.Context), (data2 as NextOrderPromo).linkUrl)
            }
        }

    }
}

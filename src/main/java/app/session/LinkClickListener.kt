/*
 * Makes a clickable text span open its URL. Type 0 passes the URL to openInChrome; any other type
 * starts WebViewActivity with the URL in the web_link extra.
 */
package app.session

import android.app.Activity
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import app.forms.AppUtils.openInChrome
import eu.garlatra.customer.views.activities.webview.WebViewActivity

class LinkClickListener(val url: String, val activity: Activity, val type: Int) : ClickableSpan() {

    override fun onClick(p0: View) {
        when (type){
            0 -> {
                openInChrome(activity, url)
            }
            else -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_link", url)
                activity.startActivity(intent)
            }
        }
    }
}

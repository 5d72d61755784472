/*
 * A text span that, when tapped, opens WebViewActivity with its link in the web_link extra, and is
 * drawn underlined.
 */
package app.forms

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import kotlin.jvm.internal.Ref

class WebLinkClickableSpan(
    private val context: Context,
    private val urlRef: Ref.ObjectRef<String>) : ClickableSpan() {
    override fun onClick(textView: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        // The link is read from the ref at click time, so an element assigned after the span is
        // built decides where the tap goes.
        intent.putExtra("web_link", urlRef.element)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}

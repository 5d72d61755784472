/*
 * A clickable, underlined text span that starts WebViewActivity with its link passed under the
 * web_link extra.
 */
package app.forms

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import kotlin.jvm.internal.Ref

class WebLinkSpan(
    private val context: Context,
    private val urlRef: Ref.ObjectRef<String>) : ClickableSpan() {
    override fun onClick(textView: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        // urlRef.element is read only when the user taps, so a later change to the ref changes the
        // page that opens.
        intent.putExtra("web_link", urlRef.element)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}

/*
 * Makes a stretch of text into an underlined link that, when tapped, opens the in-app web view on
 * a link string held in a shared reference.
 */
package app.forms

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.activity.BaseActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import kotlin.jvm.internal.Ref

class WebLinkSpan2(
    private val host: BaseActivity,
    private val link: Ref.ObjectRef<String>
) : ClickableSpan() {

    override fun onClick(textView: View) {
        val context: Context = host
        context.startActivity(
            Intent(
                context,
                WebViewActivity::class.java
            ).apply {
                putExtra(
                    "web_link",
                    link.element
                )
            })
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}

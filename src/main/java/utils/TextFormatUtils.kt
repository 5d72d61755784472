package utils

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Text with links: the terms and privacy labels of the forms. */
object TextFormatUtils {

    /**
     * Shows text (which may hold HTML links) in textView with its links tappable. A given
     * termsUrl or privacyUrl is appended as a link of its own.
     */
    fun applyLinks(context: Context, textView: TextView, text: String, termsUrl: String?, privacyUrl: String?) {
        val html = StringBuilder(text)
        termsUrl?.let { html.append(" <a href=\"").append(it).append("\">").append(it).append("</a>") }
        privacyUrl?.let { html.append(" <a href=\"").append(it).append("\">").append(it).append("</a>") }
        textView.text = HtmlCompat.fromHtml(html.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

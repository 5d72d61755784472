package text

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** Sets the string resource filled with args (String.format rules). */
fun TextView.setFormattedText(@StringRes format: Int, vararg args: Any?) {
    text = context.getString(format, *args)
}

/** Sets text with its HTML styling (bold, italic...) applied. */
fun TextView.setStyledText(styled: String) {
    text = HtmlCompat.fromHtml(styled, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

package extensions

import android.widget.TextView
import androidx.annotation.StringRes
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import styles.TextStyle2
import java.util.Locale

/** Sets the style's text appearance (font, size) on the label. */
fun TextView.applyStyle(style: TextStyle2) {
    setTextAppearance(style.styleRes)
}

/** Fills a format such as "%1$s%2$s" with the currency symbol and the amount. */
fun formatAmount(format: String, vararg args: Any?): String = String.format(format, *args)

/** A price with its currency symbol and two decimals, e.g. "€12.50". */
fun formatPrice(currencySymbol: String, amount: Double): String =
    currencySymbol + String.format(Locale.ENGLISH, "%.2f", amount)

/** Sets the string resource filled with args (String.format rules). */
fun TextView.setFormattedText(@StringRes format: Int, vararg args: Any?) {
    text = context.getString(format, *args)
}

/** Writes the text into the field; null empties it. */
fun CustomTextInputEditText.setInputText(value: String?) {
    inputText = value ?: ""
}

/**
 * Replaces [placeholder] in the label's text with the drawable, drawn [width] x [height] px,
 * e.g. "[email-icon] Email" shows the envelope before "Email".
 */
fun applyIcon(view: android.widget.TextView, placeholder: String, @androidx.annotation.DrawableRes icon: Int, width: Int, height: Int) {
    val text = view.text.toString()
    val start = text.indexOf(placeholder)
    if (start < 0) return
    val drawable = androidx.core.content.ContextCompat.getDrawable(view.context, icon) ?: return
    drawable.setBounds(0, 0, width, height)
    val spannable = android.text.SpannableString(text)
    spannable.setSpan(
        android.text.style.ImageSpan(drawable, android.text.style.DynamicDrawableSpan.ALIGN_BOTTOM),
        start, start + placeholder.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    view.text = spannable
}

/** Underlines the label, so it reads as a link. */
fun styleAsLink(view: android.widget.TextView?) {
    if (view == null) return
    view.paintFlags = view.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
}

/** Sets a quantity string such as "View all (%d)" filled with [count]. */
fun setQuantityText(view: android.widget.TextView, @StringRes format: Int, count: Int) {
    view.text = view.context.getString(format, count)
}

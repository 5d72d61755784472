package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView

/**
 * Shows each non-empty line of text as a bullet point in view.
 */
fun setBulletText(view: TextView, text: String) {
    val builder = SpannableStringBuilder()
    text.lines().filter { it.isNotBlank() }.forEachIndexed { index, line ->
        if (index > 0) builder.append("\n")
        val start = builder.length
        builder.append(line.trim())
        builder.setSpan(BulletSpan(16), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    view.text = builder
}

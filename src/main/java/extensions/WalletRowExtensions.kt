package extensions

import android.view.View

/** Fills a label template (one %s) with this text, e.g. "€12.50" into "%s privilege balance". */
fun String.formatWithLabel(template: String): String = String.format(template, this)

/** Shows the view. */
fun View.setVisible() {
    visibility = View.VISIBLE
}

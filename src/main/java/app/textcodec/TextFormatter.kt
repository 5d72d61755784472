package app.textcodec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.forms.DateUtils2

/**
 * Small list helpers: inflating a row layout against its parent, and the price text of a fee.
 */
object TextFormatter {
    /**
     * Inflates the layout with the parent's inflater; parentName names the parent in the error a
     * missing parent would raise.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, parentName: String, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)

    /** The price with two decimals after the currency sign, e.g. "€2.50". */
    @JvmStatic
    fun toPriceFormat(price: Double?, currency: String?): String = DateUtils2.formatPriceWithPattern(price, currency)
}

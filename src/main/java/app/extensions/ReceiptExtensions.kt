package app.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import java.io.Serializable
import java.util.Locale

/** Writes "label: value" into the row; a null value leaves an empty value part. */
fun setLabeledText(view: TextView, label: String, value: String?) {
    view.text = "$label: ${value ?: ""}"
}

/** Writes the string resource filled with [value], e.g. "Order ID: %s". */
fun setLabeledTextRes(view: TextView, @StringRes format: Int, value: String?) {
    view.text = view.context.getString(format, value ?: "")
}

/** An amount with its currency symbol and two decimals, e.g. "€90.00". */
fun formatCurrency(currencySymbol: String, amount: Double): String =
    currencySymbol + String.format(Locale.ENGLISH, "%.2f", amount)

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

/** Bundle.getParcelable in the form of every API level. */
fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, type: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, type)
    else @Suppress("DEPRECATION") bundle.getParcelable(key) as T?

/** Bundle.getSerializable in the form of every API level. */
fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, type: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(key, type)
    else @Suppress("DEPRECATION", "UNCHECKED_CAST") (bundle.getSerializable(key) as T?)

package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.widget.TextView
import androidx.annotation.StringRes
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product

/**
 * The API hosts, set once from the string resources in GarlatraApplication.onCreate, and small
 * view helpers. A host has no scheme and ends with a slash: callers prefix "https://".
 */
object ViewUtils {
    /** How DialogHelper lays out the lines of an alert message. */
    enum class BulletType { Ordered, Unordered, None }

    @JvmField
    var baseHost: String = ""

    @JvmField
    var identityHost: String = ""

    @JvmField
    var giftCardHost: String = ""

    /** The address-search service's key (setting address_search_key), sent as AS-Key. */
    @JvmField
    var addressSearchKey: String = ""

    /**
     * The API host under the names its readers use (TokenInterceptor, the gift-card calls).
     */
    @JvmStatic
    val apiHost: String
        get() = baseHost

    /**
     * The static content JSON (carousel, promotions) is served from the API host.
     */
    @JvmStatic
    val contentHost: String
        get() = baseHost

    @JvmStatic
    val host: String
        get() = contentHost

    // The models handed back in results (Coupon, Address, OrderPrices) are put as Serializable.
    @JvmStatic
    fun <T : java.io.Serializable> getParcelableExtra(intent: Intent, key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(key, type)
        else @Suppress("DEPRECATION") type.cast(intent.getSerializableExtra(key))

    @JvmStatic
    fun <T : java.io.Serializable> getParcelableFromBundle(bundle: Bundle, key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(key, type)
        else @Suppress("DEPRECATION") type.cast(bundle.getSerializable(key))

    /**
     * Fills the string resource's format arguments and sets the result as the view's text.
     */
    @JvmStatic
    fun setFormattedText(view: TextView, @StringRes format: Int, vararg args: Any?) {
        view.text = view.context.getString(format, *args)
    }

    @JvmStatic
    fun formatInto(value: Any?, template: String): String = String.format(template, value)

    @JvmStatic
    fun underline(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Content copy may carry simple HTML markup and entities; the plain text is shown.
     */
    @JvmStatic
    fun toDisplayText(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString()

    /**
     * Analytics properties of a product event ("Add Product", "Remove Product"): the product, where
     * it was added from and the store it belongs to.
     */
    @JvmStatic
    fun buildProductEventParams(product: Product, source: String, amplitudeDetails: AmplitudeDetails?): Map<String, Any?> =
        hashMapOf(
            "Product ID" to product.id,
            "Product name" to product.name,
            "Price" to (product.specialPrice ?: product.price),
            "Quantity" to product.quantity,
            "Currency" to product.currency,
            "Source" to source,
            "Retailer" to amplitudeDetails?.storeName,
            "StoreID" to amplitudeDetails?.storeID,
            "CityID" to amplitudeDetails?.cityID,
            "CityName" to amplitudeDetails?.cityName
        )

    /** Opens a web address in the browser; without an app for it nothing happens. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

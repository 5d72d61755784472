/*
 * Opens a store price's link in the browser when the view has both info text and a value.
 */
package app.dialogs

import app.forms.AppUtils
import eu.garlatra.customer.views.customviews.CustomStorePrice

class StorePriceCallback(
    val price: CustomStorePrice,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        val storePrice = price

        // Both modes act alike. The value is used as the URL, and nothing happens if either field
        // is null.
        when (mode) {
            0 -> {
                val index = CustomStorePrice.defaultIndex
                val info = storePrice.infoText
                val value = storePrice.value
                if (info != null && value != null) {
                    val formatter = AppUtils.dateFormatter
                    AppUtils.openInChrome(
                        context = storePrice.getContext(),
                        url = value
                    )
                }
            }
            else -> {
                val index = CustomStorePrice.defaultIndex
                val info = storePrice.infoText
                val value = storePrice.value
                if (info != null && value != null) {
                    val formatter = AppUtils.dateFormatter
                    AppUtils.openInChrome(
                        context = storePrice.getContext(),
                        url = value
                    )
                }
            }
        }
    }
}

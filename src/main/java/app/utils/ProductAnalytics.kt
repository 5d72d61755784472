package app.utils

import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product

/**
 * The properties of the "Add Product" / "Remove Product" events: the product, where the action
 * came from (source, e.g. "Retailer" or "Basket") and the store it belongs to.
 */
fun Product.toAnalyticsProperties(source: String, amplitudeDetails: AmplitudeDetails?): Map<String, Any?> =
    hashMapOf(
        "ProductID" to id,
        "ProductName" to name,
        "Price" to (specialPrice ?: price),
        "Quantity" to quantity,
        "Source" to source,
        "Retailer" to amplitudeDetails?.storeName,
        "StoreID" to amplitudeDetails?.storeID,
        "CityID" to amplitudeDetails?.cityID,
        "CityName" to amplitudeDetails?.cityName
    )

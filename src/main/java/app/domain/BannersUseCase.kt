package app.domain

import app.cart2.ContentRepository
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the grocery offers (content host json/groceryOffers.json) for the offers screen.
 */
class BannersUseCase(private val contentRepository: ContentRepository) {

    /** onResult gets the offers, or null when the request failed; it runs on the main thread. */
    fun loadBanners(url: String, onResult: (QuanomexOffersPromoResponse?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = contentRepository.loadGroceryOffers(url)
            val offers = if (result.status == Status.SUCCESS) result.data as? QuanomexOffersPromoResponse else null
            withContext(Dispatchers.Main) { onResult(offers) }
        }
    }
}

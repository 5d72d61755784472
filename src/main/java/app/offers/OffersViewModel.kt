/*
 * Loads the offers for OffersFragment: offer() builds the request address from ApiConfig.baseHost
 * and a fixed JSON path, passes it to the banners use case, and posts each answer into feature.
 */
package app.offers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.util.ViewUtils as ApiConfig
import app.domain.BannersUseCase
import app.observer.MutableLiveEvent
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse

class OffersViewModel(
    quanomexPromoBannersUseCase: BannersUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val banners: BannersUseCase = quanomexPromoBannersUseCase

    val feature = MutableLiveEvent<QuanomexOffersPromoResponse>()

    fun offer() {
        val url = "https://" + ApiConfig.baseHost + "json/groceryOffers.json"
        banners.loadBanners(url) { response ->
            feature.postValue(response)
        }
    }
}

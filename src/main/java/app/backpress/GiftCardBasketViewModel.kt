/*
 * Holds two live-data holders for gift card list and basket results, and fetches the user's
 * basket. loadBasket builds the endpoint from ApiConfig.host and passes the use case a
 * BasketResultSetter with branch 1, so the response is posted to basketResult.
 */
package app.backpress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.util.ViewUtils as ApiConfig
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.di.DelegatingListener as AddGiftCardUseCaseBase

class GiftCardBasketViewModel(val giftCardUseCase: AddGiftCardUseCaseBase, savedStateHandle: SavedStateHandle) :
    ViewModel() {
    val giftCardsResult = MutableLiveEvent<Resource>()
    val basketResult = MutableLiveEvent<Resource>()

    fun loadBasket() {
        val url = "https://${ApiConfig.host}v7/app/GiftCard/GetUserBasket"
        giftCardUseCase.getUserBasket(url, BasketResultSetter(this, 1))
    }
}

/*
 * Holds the screen's two result event streams: StateForwarder sets them, and GiftCardObserver
 * reacts to them. The constructor only keeps its two dependencies as properties.
 */
package app.giftcard4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.resource.Resource
import app.observer.MutableLiveEvent
import app.di.DelegatingListener

class GiftCardCheckoutViewModel constructor(
    val giftCardUseCase: DelegatingListener,
    val availableCountryUseCase: ActionDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val countryCodesResult = MutableLiveEvent<Resource>()
    val giftCardResult = MutableLiveEvent<Resource>()

}

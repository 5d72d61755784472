/*
 * Holds the use case for gift-card requests and the two event streams that GiftCardStateSetter
 * fills and the fragment's observers consume.
 */
package app.callbacks6

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.di.DelegatingListener as QuanomexGiftCardUseCase

class GiftCardViewModel2(val quanomexGiftCardUseCase: QuanomexGiftCardUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    val addResult: MutableLiveEvent<Resource> = MutableLiveEvent()

    val detailsResult: MutableLiveEvent<Resource> = MutableLiveEvent()
}

package app.giftcard2

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource

/** A gift card screen's model: result gets the card request's answer (LambdaDispatcher kind 16). */
class GiftCardViewModel : ViewModel() {
    val result = MutableLiveEvent<Resource>()
}

package app.giftcard2

import androidx.lifecycle.ViewModel
import app.cart2.GiftCardRepository
import app.di.DelegatingListener
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.util.ViewUtils
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the purchase receipt: "add to app" saves a purchased gift card to the account
 * (v7/app/GiftCard/Provision); the answer goes to [liveEvent].
 */
class AnimationController(private val giftCardUseCase: DelegatingListener) : ViewModel() {
    val liveEvent = MutableLiveEvent<Resource>()

    fun copyCardDetails(request: QuanomexContentNameAndSaveRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            val body = AddGiftCardRequestBody(request.number, request.pin, null)
            val url = "https://${ViewUtils.apiHost}v7/app/GiftCard/Provision"
            val result = (giftCardUseCase.target as GiftCardRepository).addGiftCard(url, body)
            withContext(Dispatchers.Main) { liveEvent.value = result }
        }
    }
}

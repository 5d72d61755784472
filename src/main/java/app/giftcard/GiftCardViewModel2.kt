package app.giftcard

import app.coroutines3.PurchaseGiftCardAction
import app.di.DelegatingListener
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource
import androidx.lifecycle.ViewModel
import app.util.ViewUtils
import eu.garlatra.customer.domain.requestBody.GiftCardBillingAddressRequestBody
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each state below is fed by GiftCardStateUpdater with a matching kind.
 */
class GiftCardViewModel2(
    private val giftCardUseCase: DelegatingListener,
    val paymentUseCase: ActionRouter
) : ViewModel() {

    val loadingState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val errorState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val cardState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val amountState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val recipientState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val messageState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val billingAddressState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val resultState: MutableLiveEvent<Resource> = MutableLiveEvent()
    val giftCardListState: MutableLiveEvent<Resource> = MutableLiveEvent()

    /**
     * paymentMethodId must be a decimal integer string; toInt() throws NumberFormatException while
     * the block is built, before anything is launched.
     */
    fun purchaseGiftCard(
        email: String,
        paymentMethodId: String,
        stripeIntentId: String?,
        id: Int?,
        address: GiftCardBillingAddressRequestBody?
    ) {
        // apiHost sits between the scheme and the path with no separator, so it must end with a
        // slash.
        val url = "https://" + ViewUtils.apiHost + "v7/app/GiftCard/PurchaseV2"
        // A new IO scope is used, so clearing the ViewModel does not cancel this request. The
        // result is written to messageState (kind 1).
        CoroutineScope(Dispatchers.IO).launch(
            block = PurchaseGiftCardAction(
                giftCardUseCase = giftCardUseCase,
                url = url,
                body = PurchaseGiftCardRequestBody(
                    email = email,
                    payment_method_id = paymentMethodId.toInt(),
                    stripe_intent_id = stripeIntentId,
                    id = id,
                    address = address
                ),
                callback = GiftCardStateUpdater(this, 1)
            )
        )
    }
}

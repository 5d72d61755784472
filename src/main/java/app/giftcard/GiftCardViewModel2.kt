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
import kotlinx.coroutines.withContext
import app.cart2.GiftCardRepository
import app.cart2.PaymentService
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody

/**
 * Each state below is fed by GiftCardStateUpdater with a matching kind.
 */
class GiftCardViewModel2(
    private val giftCardUseCase: DelegatingListener,
    val paymentUseCase: ActionRouter
) : ViewModel() {

    /** The gift-card repository the use case wraps, for the jobs that call it directly. */
    val repository: GiftCardRepository get() = giftCardUseCase.target as GiftCardRepository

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
        val action = PurchaseGiftCardAction(
            service = giftCardUseCase,
            cardCode = url,
            body = PurchaseGiftCardRequestBody(
                confirmationEmail = email,
                paymentMethodId = paymentMethodId.toInt(),
                paymentIntentId = stripeIntentId,
                couponId = id,
                BillingAddress = address
            ),
            callback = GiftCardStateUpdater(this, 1)
        )
        CoroutineScope(Dispatchers.IO).launch { action.run() }
    }

    /**
     * Loads the billing address saved with the last purchase ([url]: GetSavedBillingAddress);
     * [onResult] gets it on the main thread.
     */
    fun getSavedBillingAddress(url: String, onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (giftCardUseCase.target as GiftCardRepository).getSavedBillingAddress(url)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Loads the saved payment methods of [paymentType] (v7/payment/GetPaymentMethods);
     * [onResult] gets them on the main thread.
     */
    fun getPaymentMethods(onResult: (Resource) -> Unit, paymentType: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.target as PaymentService).getPaymentMethods(paymentType)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Removes basket item [itemId] ([url]: UpdateBasket); [onResult] gets the answer on the main thread. */
    fun removeBasketItem(url: String, itemId: Int, onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (giftCardUseCase.target as GiftCardRepository).updateBasket(url, itemId)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Sends a basket item's new quantity ([url]: UpdateQuantity); [onResult] gets the answer on the main thread. */
    fun updateQuantity(url: String, body: UpdateGiftCardBasketRequestBody, onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (giftCardUseCase.target as GiftCardRepository).updateQuantity(url, body)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Saves the card confirmed with Stripe (v7/payment/AddCreditCard); [onResult] gets it on the main thread. */
    fun addPaymentMethod(cardId: String?, isDefault: Boolean, methodType: Int, onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val body = PaymentMethodRequestBody(cardId = cardId, isDefault = isDefault, methodType = methodType)
            val result = (paymentUseCase.target as PaymentService).addCreditCard(body)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Asks for a SetupIntent to save a new card (v7/payment/GetSetupIntent); [onResult] gets it on the main thread. */
    fun getSetupIntent(onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.target as PaymentService).getSetupIntent()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }
}

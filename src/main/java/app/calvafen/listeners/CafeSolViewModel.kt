package app.calvafen.listeners

import app.cart2.GiftCardRepository
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel
import app.presenters.ActionRouter
import adapters2.CallbackAdapter
import app.auth.TaggedDelegate
import app.di.DelegatingListener
import app.coroutines3.RepositoryHolder
import app.holder.CartUseCase
import app.observer.MutableLiveEvent
import app.quanomex.wallet.CafeSolEvent
import eu.garlatra.customer.data.entities.CafeSolSticker

/**
 * Each live event carries one kind of result, and StateSetter's type picks which event receives
 * it.
 */
class CafeSolViewModel(
    internal val quanomexUseCase: RepositoryHolder,
    internal val quanomexJsonUseCase: ActionRouter,
    internal val addressUseCase: DelegatingListener,
    internal val cafeSolUseCase: TaggedDelegate,
    internal val storeUseCase: CartUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    /** The gift-card repository (the v7/app/GiftCard calls), for removing a card from the wallet sheet. */
    val giftCardRepository: GiftCardRepository? = null,
) : ViewModel() {

    /** Removes wallet gift cards (the wallet sheet's delete confirmation). */
    val repository = GiftCardRemover()

    inner class GiftCardRemover {
        /** POST v7/app/GiftCard/Delete for the card; onResult gets the server's answer on the main thread. */
        fun deleteGiftCard(url: String, number: String, onResult: (Any?) -> Any?) {
            val cards = giftCardRepository ?: return
            viewModelScope.launch(Dispatchers.IO) {
                val result = cards.deleteGiftCard(url, AddGiftCardRequestBody(number, null, null))
                withContext(Dispatchers.Main) { onResult(result) }
            }
        }
    }

    val branchResult = MutableLiveEvent<Any?>()
    val quanomexResult = MutableLiveEvent<Any?>()
    val cardResult = MutableLiveEvent<Any?>()
    val cafeSolResult = MutableLiveEvent<Any?>()
    val storeResult = MutableLiveEvent<Any?>()
    val tagResult = MutableLiveEvent<Any?>()

    /** The result of removing a gift card from the wallet (ActionCallback mode 1). */
    val state = MutableLiveEvent<Any?>()

    /** Stamp awarded or drink redeemed: the wallet sheet refreshes its stamp card. */
    val events = MutableLiveEvent<CafeSolEvent>()

    /**
     * Only the card's branch id is sent, and the result is posted to tagResult.
     */
    fun submitSticker(card: CafeSolSticker) {
        cafeSolUseCase.submitSticker(
            card.branchId,
            StateSetter(
                this@CafeSolViewModel,
                6,
            ),
        )
    }
}

package app.calvafen.listeners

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
) : ViewModel() {

    val branchResult = MutableLiveEvent<Any?>()
    val quanomexResult = MutableLiveEvent<Any?>()
    val cardResult = MutableLiveEvent<Any?>()
    val cafeSolResult = MutableLiveEvent<Any?>()
    val storeResult = MutableLiveEvent<Any?>()
    val tagResult = MutableLiveEvent<Any?>()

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

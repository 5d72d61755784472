package app.coroutines3

import app.backpress.BasketResultSetter
import app.cart2.GiftCardRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener

/**
 * Fetches the gift card types, then switches to [ContextHolder.a] and passes the result to [handler].
 */
internal suspend fun fetchAndRunHandler(holder: DelegatingListener, name: String, handler: BasketResultSetter) {
    // Throws ClassCastException before fetching unless target is a GiftCardRepository.
    val repo = holder.target as GiftCardRepository
    val result = repo.getGiftCardTypes(name)
    // Reached only after getGiftCardTypes returns; if it throws, handler is never called.
    CoroutineLauncher.j(ContextHolder.a) { invokeHandlerWithResult(handler, result) }
}

/*
 * Loads gift card details for the given page name and locale from the holder's GiftCardRepository,
 * then hands the result to onLoaded through a block given to CoroutineLauncher.j.
 */
package app.coroutines3

import app.cart2.GiftCardRepository
import app.callbacks6.GiftCardStateSetter
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener

internal suspend fun fetchAndDispatch(holder: DelegatingListener, pageName: String, pageLocale: String,  onLoaded: GiftCardStateSetter) {
    // The cast throws ClassCastException if the holder's target is not a GiftCardRepository.
    val repo = holder.target as GiftCardRepository
    val result = repo.getGiftCardDetails(pageName, pageLocale)
    CoroutineLauncher.j(ContextHolder.a) { ResultConsumerLambda(onLoaded, result)() }
}

/*
 * Fetches referrals through the owner's first object, then passes the result to action in a
 * coroutine launched on ContextHolder.a.
 */
package app.coroutines3

import adapters2.CallbackAdapter
import app.cart2.ReferalFetcher
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.events.StoreMapResultHandler

internal suspend fun couponLoadAction(owner: CallbackAdapter, action: StoreMapResultHandler) {
    // The cast throws ClassCastException when first is not a ReferalFetcher.
    val resource = (owner.first as ReferalFetcher).fetchReferals()
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(resource) }
}

/*
 * Searches addresses by the given name and locale through the holder's AddressRepository, then
 * passes the result to action inside a block given to CoroutineLauncher.j.
 */
package app.coroutines3

import app.cart2.AddressRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener
import app.events.StoreMapResultHandler

internal suspend fun fetchStatusAndDispatch(holder: DelegatingListener, pageName: String, pageLocale: String, action: StoreMapResultHandler) {
    // The cast throws ClassCastException if the holder's target is not an AddressRepository.
    val repo = holder.target as AddressRepository
    val result = repo.searchAddress(pageName, pageLocale)
    CoroutineLauncher.j(ContextHolder.a) { invokeActionWithResult(action, result) }
}

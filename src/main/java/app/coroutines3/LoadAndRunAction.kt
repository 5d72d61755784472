/*
 * Loads the user's addresses from the source's target, then gives them to action in a coroutine on
 * ContextHolder.a.
 */
package app.coroutines3

import account.addresses.PromotionsHandler
import app.cart2.AddressRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener

internal suspend fun loadAndRunAction(source: DelegatingListener, action: PromotionsHandler) {
    // Throws ClassCastException if target is not an AddressRepository.
    val addresses = (source.target as AddressRepository).getUserAddresses()
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(addresses) }
}

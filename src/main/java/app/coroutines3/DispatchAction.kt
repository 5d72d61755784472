/*
 * Hands the stored result unchanged to the cart live-data setter when invoked.
 */
package app.coroutines3

import app.cart.CartLiveDataSetter
import app.resource.Resource

internal class DispatchAction(
    private val listener: CartLiveDataSetter,
    private val result: Resource
) {
    suspend fun invoke() {
        listener.invoke(result)
    }
}

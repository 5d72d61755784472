/*
 * Looks up store details by address id through the adapter's remote source and invokes the action
 * with them on the main dispatcher.
 */
package app.coroutines3

import adapters2.CallbackAdapter
import app.cart2.StoreRemoteSource
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchItemLambda(adapter: CallbackAdapter, addressId: Int, action: (Resource) -> Unit) {
    val result = (adapter.first as StoreRemoteSource).getStoreDetailsByAddressId(addressId)
    withContext(Dispatchers.Main) { invokeActionLambda(action, result) }
}

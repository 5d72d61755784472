/*
 * Loads cart items through the use case's repository, then switches to the main dispatcher to pass
 * the result to the callback.
 */
package app.coroutines3

import app.cart2.CartRepository
import app.holder.CartUseCase
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchDefaultAndDispatch(holder: CartUseCase, callback: (Resource?)-> Unit) {
    val repository = holder.repository as CartRepository
    val fetchResult = repository.getCartItems()
    withContext(Dispatchers.Main) {
                callback.invoke(fetchResult)
    }
}

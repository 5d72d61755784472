/*
 * Requests product details from the use case's repository, cast to ShopRepository, and passes it
 * the map. The Resource and ValueSetter then go to InvokeAccountHandlerWithResult on the main
 * dispatcher.
 */
package app.coroutines3

import app.cart2.ShopRepository
import app.holder.ProductUseCase
import productdetails.ValueSetter
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCachedAction(val source: ProductUseCase,
                        val cache: HashMap<String, Any?>,
                        val handler: ValueSetter) {
    suspend operator fun invoke() {
        var obj = (source.repository as ShopRepository).getProductDetails(cache)
        withContext(Dispatchers.Main) { InvokeAccountHandlerWithResult(handler, obj).run() }
    }
}

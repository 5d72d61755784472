/*
 * Calls applyCoupon with the map and the list on the use case's repository, cast to CouponApi. It
 * then reports the Resource to callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.CouponApi
import app.holder.UserUseCase
import app.resource.Resource
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadListAction(val source: UserUseCase,
                     val cache: HashMap<String, Any?>,
                     val items: java.util.ArrayList<Any?>,
                     val callback: (Resource) -> Unit) {
    suspend operator fun invoke() {
        var obj = (source.repository as CouponApi).applyCoupon(cache, items)
        // invoke suspends here until the callback has run.
        withContext(Dispatchers.Main) {
                        NotifyListenerAction(callback, obj).invoke() }
    }
}

/*
 * Delivers the stored Resource to the stored callback each time it is invoked.
 */
package app.coroutines3

import app.resource.Resource
import com.stripe.android.googlepaylauncher.injection.a_2

class GooglePayResultLambda(val callback: a_2, val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}

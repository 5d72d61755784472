/*
 * Forwards the stored Resource to the ValueSetter whenever invoke is called.
 */
package app.coroutines3

import productdetails.ValueSetter
import app.resource.Resource

class DispatchAction2(val handler: ValueSetter,
                      val result: Resource) {
    operator fun invoke() {
        handler.invoke(result)
    }
}

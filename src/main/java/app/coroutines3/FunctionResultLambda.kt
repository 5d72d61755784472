/*
 * Calls the stored function with the stored Resource each time it is invoked.
 */
package app.coroutines3

import app.resource.Resource

class FunctionResultLambda(val callback: (Resource) -> Unit, val result: Resource) {
    operator fun invoke() {
        callback.invoke(result)
    }
}

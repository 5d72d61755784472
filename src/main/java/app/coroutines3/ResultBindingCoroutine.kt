/*
 * Hands a Resource straight to the LambdaDispatcher, with no context switch.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

fun makeCoroutine(fn: LambdaDispatcher, it: Resource) {
    fn.invoke(it)
}

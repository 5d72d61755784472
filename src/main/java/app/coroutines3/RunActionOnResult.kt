/*
 * Hands a non-null result directly to the state-update callback.
 */
package app.coroutines3

import app.resource.Resource
import app.signup.verification.StateUpdateCallback

fun runActionOnResult(action: StateUpdateCallback, result: Resource){
    action.invoke(result)
}

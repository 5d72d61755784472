/*
 * Passes a non-null result straight to the lambda dispatcher.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

fun runActionOnResultB(action: LambdaDispatcher, result: Resource){
    action.invoke(result)
}

/*
 * Calls action with value and returns nothing, adding no handling of its own.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

suspend fun addressInvokeAction(action: LambdaDispatcher, value: Resource) {
    action.invoke(value)
}

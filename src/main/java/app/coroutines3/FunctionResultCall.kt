/*
 * Passes the Resource result, unchanged, to the given callback.
 */
package app.coroutines3

import app.resource.Resource

fun FunctionResultCall(
    actionTaskRunnerInvoker: (Resource) -> Unit,
    result: Resource
) {
    actionTaskRunnerInvoker.invoke(result)
}

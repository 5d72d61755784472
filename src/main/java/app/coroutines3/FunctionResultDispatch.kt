/*
 * Passes the Resource result, unchanged, to the given updater callback.
 */
package app.coroutines3

import app.resource.Resource

fun FunctionResultDispatch(
    telmeNiaListUpdaterTaskRunner: (Resource) -> Unit,
    result: Resource
) {
    telmeNiaListUpdaterTaskRunner.invoke(result)
}

/*
 * Calls loader with data directly on the caller's thread.
 */
package app.coroutines3

import app.resource.Resource

fun makeCoroutine8(loader: (Resource) -> Unit, data: Resource) {
    loader(data)
}

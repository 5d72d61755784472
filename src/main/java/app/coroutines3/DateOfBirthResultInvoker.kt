/*
 * Passes the Resource result, unchanged, to the given callback.
 */
package app.coroutines3

import app.resource.Resource

fun DateOfBirthResultInvoker(
    userActionTaskRunner: (Resource) -> Unit,
    result: Resource
) {
    userActionTaskRunner.invoke(result)
}

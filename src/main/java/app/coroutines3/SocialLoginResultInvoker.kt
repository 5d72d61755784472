/*
 * Passes the Resource result, unchanged, to the ActionHandler.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.resource.Resource

fun SocialLoginResultInvoker(
    actionTaskRunner: ActionHandler,
    result: Resource
) {
    actionTaskRunner.invoke(result)
}

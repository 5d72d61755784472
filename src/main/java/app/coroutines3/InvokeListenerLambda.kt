/*
 * Calls the given listener once with the resource and returns.
 */
package app.coroutines3

import app.resource.Resource
import com.stripe.android.camera.g_2

suspend fun invokeListenerLambda(listener: g_2, resource: Resource) {
    listener(resource)
}

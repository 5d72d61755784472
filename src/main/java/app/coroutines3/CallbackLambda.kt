/*
 * Runs the stored callback with a stored Resource; LookupLambda builds one to deliver its result
 * on the main dispatcher.
 */
package app.coroutines3

import app.resource.Resource
import com.stripe.android.camera.g_2
import kotlinx.coroutines.CoroutineScope

class CallbackLambda(private val `callback`: g_2, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    callback.invoke(result)
  }
}

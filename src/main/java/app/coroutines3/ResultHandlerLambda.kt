/*
 * Hands a stored Resource to the handler when run; ReAddOrderLambda runs it on the main
 * dispatcher.
 */
package app.coroutines3

import app.orderinformation.OrderInfoResultSetter
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class ResultHandlerLambda(private val handler: OrderInfoResultSetter, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    handler.invoke(result)
  }
}

/*
 * Passes a stored Resource to the updater when run; CartLoadLambda runs it on the main dispatcher.
 */
package app.coroutines3

import app.callbacks5.ResultCallback2
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class StateUpdateLambda(
  private val updater: ResultCallback2,
  private val result: Resource
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    updater.invoke(result)
  }
}

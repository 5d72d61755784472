/*
 * Delivers a stored Resource to a reporter when run as a coroutine block; the scope argument is
 * not used.
 */
package app.coroutines3

import app.commands.MainLiveDataSetter
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class ReporterLambda(private val reporter: MainLiveDataSetter, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    reporter.invoke(result)
  }
}

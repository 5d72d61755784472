/*
 * Hands a stored Resource to the reporter when run; AccountLookupLambda runs it on the main
 * dispatcher.
 */
package app.coroutines3

import app.commands.MainLiveDataSetter
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class ResultReporterLambda(private val reporter: MainLiveDataSetter, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    reporter.invoke(result)
  }
}

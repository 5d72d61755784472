/*
 * Applies the stored function to the stored Resource when run as a coroutine block, ignoring the
 * scope.
 */
package app.coroutines3

import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class FunctionLambda(private val function: Function1<Resource, Unit>, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    function.invoke(result)
  }
}

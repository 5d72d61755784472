/*
 * Loads the user from the identity service held by the delegate, then switches to the main
 * dispatcher and hands the result to the updater through StateUpdateLambda.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.callbacks5.ResultCallback2
import app.cart2.IdentityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartLoadLambda(
  private val holder: TaggedDelegate,
  private val updater: ResultCallback2
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val repository = (holder.delegate as IdentityService)
    val result = repository.getUser(  )
    val context = Dispatchers.Main
    withContext(context, StateUpdateLambda(updater, result))
  }
}

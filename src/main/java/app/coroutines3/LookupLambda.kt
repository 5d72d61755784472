/*
 * Loads a carousel for an id from the content repository held by the router's target, then runs
 * CallbackLambda on the main dispatcher to hand the result to callback.
 */
package app.coroutines3

import app.cart2.ContentRepository
import app.presenters.ActionRouter
import com.stripe.android.camera.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LookupLambda(
  private val holder: ActionRouter,
  private val lookupId: String,
  private val `callback`: g_2
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val repository = (holder.target as ContentRepository)
    val result = repository.loadCarousel(lookupId)
    val context = Dispatchers.Main
    withContext(context, CallbackLambda(callback, result))
  }
}

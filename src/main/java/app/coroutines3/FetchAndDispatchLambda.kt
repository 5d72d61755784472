/*
 * Loads the sticker count from the repository held by the delegate, then on the main dispatcher
 * passes callback and result to invokeListenerLambda.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.StickerRepository
import com.stripe.android.camera.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndDispatchLambda(private val serviceHolder: TaggedDelegate, private val `callback`: g_2) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // The delegate must be a StickerRepository, or this cast throws.
    val repository = (serviceHolder.delegate as StickerRepository)
    val result = repository.loadStickersCount(  )
    val context = Dispatchers.Main
    withContext(context) { invokeListenerLambda(callback, result) }
  }
}

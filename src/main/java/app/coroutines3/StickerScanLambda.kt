/*
 * Redeems a scanned sticker code through the sticker repository held by the delegate, then runs
 * PageActionLambda on the main dispatcher to hand the result to action.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.StickerRepository
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerScanLambda(
  private val serviceHolder: TaggedDelegate,
  private val stickerCode: String,
  private val action: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val repository = (serviceHolder.delegate as StickerRepository)
    val body = CafeSolStickerScanRequestBody(stickerCode, null)
val result = repository.redeemStickers(body)
    val context = Dispatchers.Main
    // Only the action runs on the main dispatcher; the redeem call stays in the caller's context.
    withContext(context, PageActionLambda(action, result))
  }
}

package app.coroutines3

import app.auth.TaggedDelegate
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.StickerRepository
import app.resource.Resource

// Sends the sticker scan, then hands the result to the callback on the main thread.
internal suspend fun TaggedDelegate.stickerScanCoroutine(code: String, quantity: Int?, onResult: (Resource) -> Unit) {
    // quantity may be null; both are passed by position, so their order must match the
    // constructor's parameters.
    val body = CafeSolStickerScanRequestBody(code, quantity)
    val r = (delegate as StickerRepository).awardStickers(body)
    withContext(Dispatchers.Main) { onResult(r) }
}

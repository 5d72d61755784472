// Stand-ins for Play In-App Review: ReviewInfo is the served class; ReviewInfoData stands in for
// its internal implementation (pending intent, no-op flag); ReviewResultReceiver for the receiver
// that completes the review task when the review dialog closes.
package review

import android.app.PendingIntent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.tasks.TaskCompletionSource

typealias ReviewInfo = com.google.android.play.core.review.ReviewInfo

class ReviewInfoData(@JvmField val pendingIntent: PendingIntent?, @JvmField val noOp: Boolean)

class ReviewResultReceiver(
    handler: Handler,
    private val completion: TaskCompletionSource<Any?>
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        completion.trySetResult(null)
    }
}

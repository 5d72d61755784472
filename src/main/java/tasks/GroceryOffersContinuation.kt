package tasks

import app.cart2.CouponApi
import app.coroutines3.DeliverBatchResult
import app.holder.UserUseCase
import coupon.CouponResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks a membership's coupon: the parameters (Code, MembershipId) go to the coupon validation of
 * [useCase]'s CouponApi; the answer reaches [consume] on the main thread.
 */
class GroceryOffersContinuation(
    private val useCase: UserUseCase,
    private val params: HashMap<String, String>,
    private val consume: CouponResultCallback
) {
    suspend fun run() {
        val result = (useCase.delegate as CouponApi).validateCouponCode(params)
        withContext(Dispatchers.Main) {
            DeliverBatchResult(consume, result).run()
        }
    }
}

package app.coroutines3

import app.cart2.CouponApi
import coupon.CouponResultCallback as CouponResultHandler
import app.holder.UserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMapAndDeliver(
	private val actionDispatcher: UserUseCase,
	private val map: HashMap<String, String>,
	private val list: ArrayList<Int>,
	private val consume: CouponResultHandler
) {
	suspend fun run() {
		// Throws ClassCastException unless the use case's repository is a CouponApi; map and list are passed as
		// given, in the caller's context.
		val result = (actionDispatcher.delegate as CouponApi).checkCouponCode(map, list)
		withContext(Dispatchers.Main) {
			DeliverBatchResult(consume, result).run()
		}
	}
}

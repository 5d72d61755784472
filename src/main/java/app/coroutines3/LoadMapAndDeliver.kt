package app.coroutines3

import app.cart2.CouponApi
import app.coupons.CouponResultHandler
import app.holder.UserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMapAndDeliver(
	private val actionDispatcher: UserUseCase,
	private val map: HashMap<String, Any>,
	private val list: ArrayList<Any>,
	private val consume: CouponResultHandler
) {
	suspend fun run() {
		// Throws ClassCastException unless dataSource is a CouponApi; map and list are passed as
		// given, in the caller's context.
		val result = (actionDispatcher.dataSource as CouponApi).checkCouponCode(map, list)
		withContext(Dispatchers.Main) {
			DeliverBatchResult(consume, result).run()
		}
	}
}

/*
 * Hands the stored Resource to the coupon result handler each time run is called.
 */
package app.coroutines3

import coupon.CouponResultCallback as CouponResultHandler
import app.resource.Resource

class DeliverBatchResult(private val consume: CouponResultHandler, private val resource: Resource) {
	suspend fun run() {
		consume.invoke(resource)
	}
}

package coupon

import app.coupon.CouponViewModel
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status

/**
 * The answer of a coupon check on the coupon screen ([mode] 0: a grocery order's coupon
 * (v7/shoppingcart/CheckCouponCode), 1: a membership's (coupon validation)): a success goes to the
 * view model's coupon stream, a failure to its error stream.
 */
class CouponResultCallback(val viewModel: CouponViewModel, val mode: Int) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        if (resource.status == Status.SUCCESS) {
            viewModel.couponLiveData.value = resource
        } else {
            viewModel.errorLiveData.value = resource
        }
    }
}

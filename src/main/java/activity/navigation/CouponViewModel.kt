/*
 * Holds the coupon use case and a plain LiveData result, which replays its last stored value to
 * each new observer.
 */
package activity.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.holder.UserUseCase
import app.resource.Resource

/**
 * ViewModel of the discount coupon screen.
 */
class CouponViewModel(val couponUseCase: UserUseCase) : ViewModel() {
    val couponResult = MutableLiveData<Resource>()
}

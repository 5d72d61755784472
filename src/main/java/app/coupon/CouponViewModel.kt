/*
 * Holds the user use case and two event holders of Resource values, one for coupon results and one
 * for errors, which the screen observes.
 */
package app.coupon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import eu.garlatra.customer.domain.models.Coupon

class CouponViewModel(
    val couponUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val couponLiveData      = MutableLiveEvent<Resource>()
    val errorLiveData       = MutableLiveEvent<Resource>()

}

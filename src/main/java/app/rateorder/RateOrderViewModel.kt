/*
 * View model that holds the rate-shopper use case passed to it and exposes one event stream,
 * __helper, typed as Any.
 */
package app.rateorder

import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import usecases.RateShopperUseCase

class RateOrderViewModel(
    val rateShopperUseCase: RateShopperUseCase
) : ViewModel() {

    val __helper = MutableLiveEvent<Any>()
}

/*
 * Holds the order and favourite use cases and three event streams, for order, favourite and
 * summary results, that the confirmation screen observes and ValueSetter feeds.
 */
package app.orderdetail

import androidx.lifecycle.ViewModel

import app.holder.ProductUseCase
import app.holder.UserUseCase

import app.observer.MutableLiveEvent

import app.resource.Resource

class OrderConfirmationViewModel(
    val orderUseCase: UserUseCase,
    val favoriteUseCase: ProductUseCase
): ViewModel() {
    val orderState = MutableLiveEvent<Resource>()

    val favoriteState = MutableLiveEvent<Resource>()

    val summaryState = MutableLiveEvent<Resource>()

}

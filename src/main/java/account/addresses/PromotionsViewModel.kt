/*
 * Holds two use cases and three event streams filled by PromotionsHandler; the promotions JSON
 * request answers through action 3, so its result lands in tertiaryState.
 */
package account.addresses

import androidx.lifecycle.ViewModel
import app.di.DelegatingListener
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource

class PromotionsViewModel(
    val addressUseCase: DelegatingListener,
    val quanomexJsonUseCase: ActionRouter
) : ViewModel() {
    val promotionsState = MutableLiveEvent<Resource>()
    val secondaryState = MutableLiveEvent<Resource>()
    val tertiaryState = MutableLiveEvent<Resource>()
}

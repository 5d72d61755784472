/*
 * Holds the where-we-deliver and force-update use cases for the authorization screen and exposes a
 * live event of resources to observers.
 */
package authorization.pager

import androidx.lifecycle.ViewModel
import app.holder.ProductUseCase
import app.holder.TaggedHolder
import app.observer.MutableLiveEvent
import app.resource.Resource

class AuthorizationViewModel(
    @JvmField val whereDeliverUseCase: ProductUseCase,
    @JvmField val forceUpdateUseCase: TaggedHolder
) : ViewModel() {
    /**
     * Results (where-we-deliver lookups) exposed to observers of this model.
     */
    @JvmField
    val holder = MutableLiveEvent<Resource>()

    init {
        MutableLiveEvent<String>()
    }
}

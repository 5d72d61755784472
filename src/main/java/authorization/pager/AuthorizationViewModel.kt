package authorization.pager

import androidx.lifecycle.t0_2
import app.holder.ProductUseCase
import app.holder.TaggedHolder
import app.observer.MutableLiveEvent

class AuthorizationViewModel(
    @JvmField val whereDeliverUseCase: ProductUseCase,
    @JvmField val forceUpdateUseCase: TaggedHolder
) : t0_2() {
    /**
     * String events exposed to observers of this model.
     */
    @JvmField
    val holder = MutableLiveEvent<String>()

    init {
        MutableLiveEvent<String>()
    }
}

/*
 * Holds two use-case dependencies and three live events. VerificationFragment observes the events,
 * and ResultCallback2 selects which one receives a result by its kind.
 */
package app.codeverification

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource

class VerificationViewModel2(
    val identityUseCase: TaggedDelegate,
    val accountMergeUseCase: ActionDispatcher,
) : ViewModel() {

    /**
     * ResultCallback2 maps kind 0 to tertiaryResult, 1 to secondaryResult and any other value to
     * this event.
     */
    @JvmField val primaryResult = MutableLiveEvent<Resource?>()
    @JvmField val secondaryResult = MutableLiveEvent<Resource?>()
    @JvmField val tertiaryResult = MutableLiveEvent<Resource?>()
}

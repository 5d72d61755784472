/*
 * Holds the identity and account-merge use cases and three event states that StateSetter fills:
 * searchState for index 0, emailState for 1 and signOutState for any other index.
 */
package app.quanomex

import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource

class ForceEmailViewModel(
    val identityUseCase: TaggedDelegate,
    val accountMergeUseCase: ActionDispatcher
) : ViewModel() {

    val searchState: MutableLiveEvent<Resource> = MutableLiveEvent()

    val emailState: MutableLiveEvent<Resource> = MutableLiveEvent()

    val signOutState: MutableLiveEvent<Resource> = MutableLiveEvent()
}

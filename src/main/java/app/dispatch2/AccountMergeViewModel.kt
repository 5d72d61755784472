/*
 * Holds the dispatcher for account-merge actions and two Resource event streams that fragments
 * observe; ResultSetter's mode chooses which stream receives a result.
 */
package app.dispatch2

import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource

class AccountMergeViewModel constructor(val accountMergeUseCase: ActionDispatcher) : ViewModel() {
    val statusLiveData: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val emailLiveData: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
}

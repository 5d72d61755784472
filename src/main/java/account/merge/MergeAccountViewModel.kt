/*
 * A ViewModel holding the merge action dispatcher and a mutable state event, nothing more.
 */
package account.merge

import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource

class MergeAccountViewModel(
    val accountMergeUseCase: ActionDispatcher
) : ViewModel() {
    val state = MutableLiveEvent<Resource>()
}

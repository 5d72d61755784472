/*
 * Holds the card-number screen's use cases and two result streams; the result callback with action
 * 0 writes signInState, and any other action writes validationState.
 */
package app.giftcard5

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource

class TelmeNiaViewModel(
    val telmeNiaUseCase: ActionRouter,
    val identityUseCase: TaggedDelegate,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The fragment observes these two with TelmeNiaStatusObserver classId 0 (validation) and 1
     * (sign-in).
     */
    val validationState = MutableLiveEvent<Resource>()
    val signInState = MutableLiveEvent<Resource>()
}

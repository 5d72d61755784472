/*
 * Holds a use-case router and the status event stream that the sign-up fragment observes through
 * its view lifecycle.
 */
package app.telmenia.different

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource

class TelmeNiaViewModel(
    val telmeNiaUseCase: ActionRouter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val statusData = MutableLiveEvent<Resource>()
}

/*
 * Holds the registration use cases and three event streams. ResultSetter fills the streams by
 * index: 0 goes to validationResult, 1 to linkResult and anything else to verifyResult.
 */
package app.handler2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.dispatch.ActionDispatcher as AvailableCountryUseCase
import app.presenters.ActionRouter as TelmeNiaUseCase

class RegistrationViewModel(
    val availableCountryUseCase: AvailableCountryUseCase,
    val identityUseCase: TaggedDelegate,
    val telmeNiaUseCase: TelmeNiaUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val validationResult = MutableLiveEvent<Resource>()

    val verifyResult = MutableLiveEvent<Resource>()

    val linkResult = MutableLiveEvent<Resource>()
}

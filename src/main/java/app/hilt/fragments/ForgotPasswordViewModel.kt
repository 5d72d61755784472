/*
 * Holds the one-shot result stream that ForgotPasswordFragment observes; of its constructor
 * inputs, only identityUseCase is kept as a property.
 */
package app.hilt.fragments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent

class ForgotPasswordViewModel(
    val identityUseCase: TaggedDelegate,
    availableCountryUseCase: ActionDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
  val result = MutableLiveEvent<Any>()

  init {
    MutableLiveEvent<Any>()
  }
}

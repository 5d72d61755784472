package app.signup.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent

class SignUpViewModel(
    val identityUseCase: TaggedDelegate,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Star-projected, so outside code can observe this but cannot post typed values to it.
     */
    val uiState: MutableLiveEvent<*> =
        MutableLiveEvent<Any?>()
}

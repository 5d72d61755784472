/*
 * Holds the two use cases the screen calls and three result streams for countries, verification
 * and sending the code; VerificationResultHandler writes use-case outcomes into these streams.
 */
package app.phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher

class PhoneVerificationViewModel(
    val phoneVerificationUseCase: TaggedDelegate,
    val availableCountryUseCase: ActionDispatcher,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    val verificationResult = MutableLiveEvent<Resource>()
    val sendCodeResult = MutableLiveEvent<Resource>()
    val countriesResult = MutableLiveEvent<Resource>()

}

/*
 * Keeps the referral use case, whose second slot holds the fragment's loading job, and the
 * loadState event the fragment observes.
 */
package referral

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.observer.MutableLiveEvent
import adapters2.CallbackAdapter

class ReferralViewModel(
    val useCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

  val loadState = MutableLiveEvent<Any>()
}

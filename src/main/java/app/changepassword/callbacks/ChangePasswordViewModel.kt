/*
 * Holds the identity use case for the password request and a live event stream of Resource state
 * values.
 */
package app.changepassword.callbacks

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource

class ChangePasswordViewModel(val identityUseCase: TaggedDelegate) : ViewModel() {

    val state = MutableLiveEvent<Resource>()

}

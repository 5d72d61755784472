/*
 * Holds the identity use case and the result event stream the fragment observes.
 */
package createnewpassword

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent

class CreateNewPasswordViewModel(val identityUseCase: TaggedDelegate) : ViewModel() {

    val resultLiveData = MutableLiveEvent<Any?>()
}

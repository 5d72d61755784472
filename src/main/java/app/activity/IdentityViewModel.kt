/*
 * Hilt view model that holds the injected delegate BaseActivity calls to sign out after a 401
 * response.
 */
package app.activity

import app.auth.TaggedDelegate
import app.observer.MutableLiveEvent
import app.resource.Resource
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IdentityViewModel @Inject constructor(  val identityUseCase: TaggedDelegate ) : ViewModel() {
    /**
     * Event stream of Resource values for observers.
     */
    val state = MutableLiveEvent<Resource>()
}

package splash

import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import identity.IdentityUseCase

/**
 * identityUseCase is only a constructor parameter; it is not kept as a property.
 */
class SplashViewModel(identityUseCase: IdentityUseCase, val stripeSettingsUseCase: ActionDispatcher) : ViewModel() {
    val identityEvent = MutableLiveEvent()
    val stripeSettingsEvent = MutableLiveEvent()
}

/*
 * Holds the two one-shot event streams the splash screen observes and exposes the dispatcher used
 * to request Stripe settings. Creating the view model immediately starts the user lookup.
 */
package splash

import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource
import identity.IdentityUseCase

class SplashViewModel(identityUseCase: IdentityUseCase, val stripeSettingsUseCase: ActionDispatcher) : ViewModel() {
    val identityEvent = MutableLiveEvent<Resource>()
    val stripeSettingsEvent = MutableLiveEvent<Resource>()

    init {
        // The start-up status that SplashStatusObserver (kind 0) waits for.
        identityUseCase.getUser(identityEvent)
    }
}

package signup2

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource

class SignUpViewModel2(
    val identityUseCase: TaggedDelegate,
    val availableCountryUseCase: ActionDispatcher
) : ViewModel() {

    /**
     * ResultSinkLambda feeds these: kind 0 fills signUpResult, 1 mediaSourcesResult, and any other
     * kind countriesResult.
     */
    val signUpResult = MutableLiveEvent<Resource>()
    val countriesResult = MutableLiveEvent<Resource>()
    val mediaSourcesResult = MutableLiveEvent<Resource>()
}

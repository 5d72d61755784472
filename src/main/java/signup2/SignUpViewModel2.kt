/*
 * Holds the sign-up screen's three one-shot result streams and starts the loads that fill two of
 * them. Each result arrives through a ResultSinkLambda whose kind picks the stream; signUpResult
 * is filled from the click listener, not from here.
 */
package signup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TaggedDelegate
import app.coroutines3.loadAndSubmitLambda
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignUpViewModel2(
    val identityUseCase: TaggedDelegate,
    val availableCountryUseCase: ActionDispatcher
) : ViewModel() {

    val signUpResult = MutableLiveEvent<Resource>()
    val countriesResult = MutableLiveEvent<Resource>()
    val mediaSourcesResult = MutableLiveEvent<Resource>()

    /** The countries of the phone number (v7/Address/GetCountriesList), into countriesResult. */
    fun getAvailableCountries(clientId: String) {
        availableCountryUseCase.getAvailableCountries(2, clientId, ResultSinkLambda(2, this))
    }

    /** The ways of hearing about the shop (v7/identity/GetSocialSources), into mediaSourcesResult. */
    fun getMediaSources() {
        // The load runs in viewModelScope on the IO dispatcher, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) { loadAndSubmitLambda(identityUseCase, ResultSinkLambda(1, this@SignUpViewModel2)) }
    }
}

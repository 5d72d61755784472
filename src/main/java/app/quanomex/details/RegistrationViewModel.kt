package app.quanomex.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher as ConfigUseCase
import identity.IdentityUseCase
import app.observer.MutableLiveEvent as StateLiveData
import app.resource.Resource
import telmenia.TelmeNiaUseCase

 /**
  * Holds the six state streams that StateSetter and the fragment write. savedStateHandle is not
  * stored as a property, so it is usable only during construction.
  */
 class RegistrationViewModel(
     val telmeNiaUseCase: TelmeNiaUseCase,
     val availableCountryUseCase: ConfigUseCase,
     val accountDetailsUseCase: AccountDetailsUseCase,
     val identityUseCase: IdentityUseCase,
     val stripeSettingsUseCase: ConfigUseCase,
     savedStateHandle: SavedStateHandle
) : ViewModel() {

        val countriesState = StateLiveData<Resource>()
        val phoneState = StateLiveData<Resource>()
        val errorState = StateLiveData<Resource>()
        val clubState = StateLiveData<Resource>()
        val termsState = StateLiveData<Resource>()
        val loadingState = StateLiveData<Resource>()

    /**
     * Loads the countries for the phone-code picker (GET v7/Address/GetCountriesList, list type
     * 2); the result goes to loadingState, where the user's number is matched to its country.
     */
    fun getAvailableCountry(clientId: String) {
        availableCountryUseCase.getAvailableCountries(2, clientId, StateSetter(this, 3))
    }

    /**
     * Loads the Stripe publishable key (GET v7/Settings/GetStripeSettings); the result goes to
     * termsState, where it is stored.
     */
    fun getStripeId() {
        stripeSettingsUseCase.execute { result -> result?.let { StateSetter(this, 4)(it) } }
    }

}

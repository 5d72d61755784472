package app.quanomex.details

import account.AccountDetailsUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import config.ConfigUseCase
import identity.IdentityUseCase
import livedata.StateLiveData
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

        val countriesState = StateLiveData<Resource<Any?>>()
        val phoneState = StateLiveData<Resource<Any?>>()
        val errorState = StateLiveData<Resource<Any?>>()
        val clubState = StateLiveData<Resource<Any?>>()
        val termsState = StateLiveData<Resource<Any?>>()
        val loadingState = StateLiveData<Resource<Any?>>()

}

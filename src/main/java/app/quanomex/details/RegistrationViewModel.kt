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

        val countriesState = StateLiveData<Resource>()
        val phoneState = StateLiveData<Resource>()
        val errorState = StateLiveData<Resource>()
        val clubState = StateLiveData<Resource>()
        val termsState = StateLiveData<Resource>()
        val loadingState = StateLiveData<Resource>()

}

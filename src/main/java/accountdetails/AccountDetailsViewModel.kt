package accountdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.TelmeNiaApi
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The edit-details screen's model (AccountDetailsEditActivity): the club details of the account
 * (v7/ValueClub/GetDetails, saved with v7/ValueClub/Details) and the countries of the phone code
 * picker. AccountDetailsStateSetter posts each result: mode 0 registerResult (save), 1
 * countriesResult, 2 updateResult (details loaded).
 */
class AccountDetailsViewModel(
    val registerRepository: TelmeNiaApi,
    val availableCountryUseCase: ActionDispatcher
) : ViewModel() {
    val registerResult = MutableLiveEvent<Resource>()
    val countriesResult = MutableLiveEvent<Resource>()
    val updateResult = MutableLiveEvent<Resource>()

    /** The country picked for the phone number, when one is picked outside the picker. */
    val country = MutableLiveData<AvailableCountry?>()

    fun loadDetails(onResult: (Resource) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = registerRepository.getTelmeNiaDetails()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    fun saveDetails(body: TelmeNiaRegisterRequestBody, onResult: (Resource) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = registerRepository.sendTelmeNiaDetails(body)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** The countries of list 2 (phone codes); [target] of the use case is a CountriesService. */
    fun loadCountries(language: String, onResult: (Resource) -> Unit) {
        availableCountryUseCase.getAvailableCountries(2, language, onResult)
    }
}

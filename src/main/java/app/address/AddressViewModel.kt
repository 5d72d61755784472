/*
 * Holds the address screen's three use-case objects and four one-shot result events for regions,
 * cities, the address and the save outcome. ViewModelFlowSetter fills these events and observers
 * read them.
 */
package app.address

import androidx.lifecycle.ViewModel
import app.auth.TaggedDelegate
import app.di.DelegatingListener
import app.dispatch.ActionDispatcher
import app.observer.MutableLiveEvent
import app.resource.Resource

class AddressViewModel(
    val availableCountryUseCase: ActionDispatcher,

    val identityUseCase: TaggedDelegate,

    val addressUseCase: DelegatingListener
) : ViewModel() {


    val regionResult: MutableLiveEvent<Resource?> = MutableLiveEvent()

    val cityResult: MutableLiveEvent<Resource?> = MutableLiveEvent()

    val addressResult: MutableLiveEvent<Resource?> = MutableLiveEvent()

    val saveResult: MutableLiveEvent<Resource?> = MutableLiveEvent()
}

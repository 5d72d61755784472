package app.quanomex.details

import app.cart2.TelmeNiaApi
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The club member's stored details (GET v7/ValueClub/GetDetails): loadCards fills the join form of
 * an existing member with the name, email, address and date of birth the club already has.
 */
class AccountDetailsUseCase(val repository: TelmeNiaApi) {

    /** Loads the details on the IO dispatcher and hands the result over on the main thread. */
    fun loadCards(onResult: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val resource = repository.getTelmeNiaDetails()
            withContext(Dispatchers.Main) { onResult(resource) }
        }
    }
}

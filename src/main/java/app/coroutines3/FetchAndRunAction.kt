/*
 * Loads the user from the use case's repository, then hands the Resource and callback to
 * InvokeCallbackWithResultOther on the main dispatcher.
 */
package app.coroutines3

import app.cart2.ConsumerRepository
import app.holder.UserUseCase
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndRunAction(val source: UserUseCase,
                        val callback: (Resource) -> Unit) {
    suspend operator fun invoke() {
        // Throws ClassCastException if repository is not a ConsumerRepository.
        var obj = (source.repository as ConsumerRepository).getUser()
        withContext(Dispatchers.Main) { InvokeCallbackWithResultOther(callback, obj).invoke() }
    }
}

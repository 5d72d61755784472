/*
 * Looks up active gift cards for key through the holder's repository, in the caller's coroutine
 * context. It then passes the Resource and callback to InvokeCallbackWithResultAlt2 on the main
 * dispatcher.
 */
package app.coroutines3

import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndApplyAction (val repository: RepositoryHolder,
           val key: String,
           val callback: (Resource) -> Unit) {
    suspend operator fun invoke() {
        var instance = this.repository.repository.getActiveGiftCards(key)
        withContext(Dispatchers.Main) { InvokeCallbackWithResultAlt2(callback, instance).run() }
    }
}

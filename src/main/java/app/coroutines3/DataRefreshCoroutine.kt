/*
 * Loads billing details through the dispatcher's membership repository and passes them to a state
 * setter on the main thread.
 */
package app.coroutines3

import app.cart2.MembershipRepository
import app.accountdetails.StateSetterFunction
import app.dispatch.ActionDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataRefreshCoroutine(
    private val dispatcher: ActionDispatcher,
    private val callback: StateSetterFunction
) {
    suspend operator fun invoke() {
        val resource = (dispatcher.target as MembershipRepository).getBillingDetails()
        withContext(
            Dispatchers.Main
        ) {
            // Runs only after the fetch returns, so the setter always gets a finished Resource.
            callback(resource)
        }
    }
}

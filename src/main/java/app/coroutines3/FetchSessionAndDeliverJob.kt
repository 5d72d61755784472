/*
 * Fetches user data from the ConsumerRepository behind authHolder.repository. The response then
 * goes to ProgressDispatch on ContextHolder.instance, which gets the session setter in place of a
 * callback.
 */
package app.coroutines3

import app.cart2.ConsumerRepository
import app.commands.MainLiveDataSetter
import app.coroutines2.ContextHolder
import app.holder.UserUseCase
import kotlinx.coroutines.withContext

internal class FetchSessionAndDeliverJob(
    private val authHolder: UserUseCase,
    private val session: MainLiveDataSetter
) {

    suspend fun run() {
        val request = (authHolder.repository as ConsumerRepository).getUserData()

        withContext(ContextHolder.instance) {
            ProgressDispatch(session, request).execute()
        }
    }
}

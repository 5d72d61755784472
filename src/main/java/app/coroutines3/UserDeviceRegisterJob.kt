/*
 * Adds a user device through the use case's repository on the caller's dispatcher, then runs
 * DeviceResultDispatch on Main so the callback receives the Resource.
 */
package app.coroutines3

import app.cart2.ConsumerRepository
import app.holder.UserUseCase
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserDeviceRegisterJob(
        private val source: UserUseCase,
        private val body: UserDeviceRequestBody,
        private val callback: (Resource) -> Unit
) {
    /**
     * The cast throws ClassCastException when source.repository is not a ConsumerRepository.
     */
    suspend fun execute() =
        (source.repository as ConsumerRepository).addUserDevice(body).let { withContext(Dispatchers.Main) { DeviceResultDispatch(callback, it).execute() } }

}

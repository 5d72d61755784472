package app.holder

import app.cart2.ConsumerRepository
import app.coroutines3.UserDeviceRegisterJob
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A use case as the jobs in app.coroutines3 see it: it holds the repository (or service) that a
 * job casts and calls, and the job of its last request so a screen can cancel it.
 */
open class UserUseCase(@JvmField val repository: Any? = null) {
    @JvmField
    var job: Job? = null

    /** The repository, under the name some jobs read it by. */
    val delegate: Any?
        get() = repository

    /** The repository, as the order jobs read it (an OrderRepository there). */
    fun getOrderRepository(): Any? = repository

    /**
     * Stores the user's date of birth (the age check before alcohol) and hands the result to
     * onResult on the main thread. The repository must be a ConsumerRepository.
     */
    fun saveDateOfBirth(dateOfBirth: String, onResult: (Resource) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as ConsumerRepository).addDateOfBirth(DateOfBirthRequestBody(dateOfBirth))
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Adds a new push token of this device to the signed-in account (v7/consumer/AddUserDevice)
     * and hands the result to onResult on the main thread. The repository must be a
     * ConsumerRepository; the account keeps the token only, not the model or app version.
     */
    fun updateDeviceToken(deviceToken: String, model: String, appVersion: String?, onResult: (Resource) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            UserDeviceRegisterJob(this@UserUseCase, UserDeviceRequestBody(deviceToken), onResult).execute()
        }
    }
}

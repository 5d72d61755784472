/*
 * Sends a date of birth to the consumer repository. It then delivers the returned Resource to
 * userActionTaskRunner through DateOfBirthResultInvoker, inside CoroutineLauncher.withContext on
 * ContextHolder.context.
 */
package app.coroutines3

import app.cart2.ConsumerRepository
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.UserUseCase
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody

suspend fun DateOfBirthSubmit(
    holder: UserUseCase,
    dateOfBirthRequestBody: DateOfBirthRequestBody,
    userActionTaskRunner: (Resource) -> Unit
) {
    // Throws ClassCastException unless the repository is a ConsumerRepository.
    val remoteDataSource = holder.repository as ConsumerRepository
    val response = remoteDataSource.addDateOfBirth(dateOfBirthRequestBody)
    CoroutineLauncher.withContext(ContextHolder.context) {
        DateOfBirthResultInvoker(userActionTaskRunner, response)
    }
}

package repository

import app.auth.TaggedDelegate
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the signed-in account (v7/identity/Delete) through the identity use case and hands the
 * result to [onResult] on the calling (IO) thread.
 */
class DeleteAccountTask(
    private val repository: TaggedDelegate,
    private val onResult: (Resource) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(repository.deleteAccount())
    }
}

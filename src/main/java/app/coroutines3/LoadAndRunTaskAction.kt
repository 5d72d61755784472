/*
 * Fetches user stars from the held repository, then runs InvokeTaskAction on the main dispatcher
 * so the StateForwarder receives the Resource there.
 */
package app.coroutines3

import app.quanomex.home.StateForwarder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAndRunTaskAction(val repository: RepositoryHolder,
                           val task: StateForwarder) {
    suspend operator fun invoke() {
        var instance = repository.repository.getUserStars()
        withContext(Dispatchers.Main) { InvokeTaskAction(task, instance).invoke() }
    }
}

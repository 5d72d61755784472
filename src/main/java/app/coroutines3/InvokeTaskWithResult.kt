/*
 * Forwards a Resource to a MainLiveDataSetter; fetchUserAndDispatchOnCall calls it.
 */
package app.coroutines3

import app.commands.MainLiveDataSetter
import app.resource.Resource

internal fun invokeTaskWithResult(task: MainLiveDataSetter, state: Resource) {
    task.invoke(state)
}

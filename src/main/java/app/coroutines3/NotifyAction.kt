/*
 * Passes the stored result unchanged to the view-model setter when invoked.
 */
package app.coroutines3

import app.actions.ViewModelSetter
import app.resource.Resource

internal class NotifyAction(
    private val listener: ViewModelSetter,
    private val result: Resource
) {
    suspend fun invoke() {
        listener.invoke(result)
    }
}

/*
 * Passes a held Resource to its ValueSetter when run; FetchAndNotifyAction uses it.
 */
package app.coroutines3

import app.orderdetail.ValueSetter
import app.resource.Resource

class NotifyAction2(
    val notifier: ValueSetter,
    val result: Resource,
) {
    suspend fun run() {
        notifier.invoke(result)
    }
}

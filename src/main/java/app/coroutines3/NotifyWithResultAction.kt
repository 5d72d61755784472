/*
 * Delivers the held Resource to the search result handler when run.
 */
package app.coroutines3

import app.resource.Resource
import search.SearchResultHandler

class NotifyWithResultAction(
    val callback: SearchResultHandler,
    val result: Resource,
) {
    suspend fun run() {
        callback.invoke(result)
    }
}

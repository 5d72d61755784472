/*
 * Passes the stored result unchanged to the search result handler when invoked.
 */
package app.coroutines3

import app.resource.Resource
import search.SearchResultHandler

internal class ForwardAction(
    private val listener: SearchResultHandler,
    private val result: Resource
) {
    suspend fun invoke() {
        listener.invoke(result)
    }
}

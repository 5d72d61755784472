/*
 * Runs a search for the query, then hands the result to the callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.AccountMergeApi
import app.dispatch.ActionDispatcher
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndDeliverString(
	private val holder: ActionDispatcher,
	private val query: String,
	private val callback: (Resource) -> Unit
) {
	suspend fun run() {
		// Fails with ClassCastException unless dataSource is an AccountMergeApi.
		val result = (holder.dataSource as AccountMergeApi).search(query)
		withContext(Dispatchers.Main) {
			DeliverResult(callback, result).run()
		}
	}
}

/*
 * Fetches voucher history from the holder's repository, then passes it to the LambdaDispatcher
 * through DeliverPayload on the main dispatcher.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCatalog(
	private val holder: RepositoryHolder,
	private val sink: LambdaDispatcher
) {
	suspend fun run() {
		val result = holder.repository.getVoucherHistory()
		withContext(Dispatchers.Main) {
			DeliverPayload(sink, result).run()
		}
	}
}

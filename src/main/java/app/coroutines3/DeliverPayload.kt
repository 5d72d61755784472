/*
 * Passes the stored response to a LambdaDispatcher whenever run is called.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.resource.Resource

class DeliverPayload(private val lambda: LambdaDispatcher, private val response: Resource) {
	suspend fun run() {
		lambda.invoke(response)
	}
}

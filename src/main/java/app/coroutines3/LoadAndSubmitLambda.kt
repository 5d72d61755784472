/*
 * Loads social sources from the identity service behind the delegate, then runs a notify action
 * for the sink on the main dispatcher.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup2.ResultSinkLambda

suspend fun loadAndSubmitLambda(source: TaggedDelegate, sink: ResultSinkLambda) {
    val result = (source.delegate as IdentityService).getSocialSources()
    withContext(Dispatchers.Main) { NotifyLoadedAction(sink, result).run() }
}

/*
 * Asks a ForceUpdateService for force-update data using three strings, then passes the result to
 * action on ContextHolder.a.
 */
package app.coroutines3

import app.cart2.ForceUpdateService
import app.callbacks5.ResultCallback2
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.holder.TaggedHolder

suspend fun resolveAndRunAction(
    session: TaggedHolder,
    key: String,
    first: String,
    second: String,
    action: ResultCallback2
) {
    // key, first and second go to fetchForceUpdate in that order, and primary must be a
    // ForceUpdateService.
    val resource = (session.primary as ForceUpdateService).fetchForceUpdate(key, first, second)
    CoroutineLauncher.launchInContext(ContextHolder.a) { action.invoke(resource) }
}

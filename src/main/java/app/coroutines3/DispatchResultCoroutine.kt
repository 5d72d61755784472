package app.coroutines3

import app.scope.ActionHandler
import kotlinx.coroutines.CoroutineScope
import app.resource.Resource

// Block that passes the result to the handler.
internal fun handlerCoroutine(handler: ActionHandler, r: Resource): suspend CoroutineScope.() -> Unit = {
    handler.invoke(r)
}

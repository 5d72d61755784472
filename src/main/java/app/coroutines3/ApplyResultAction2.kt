/*
 * Hands the stored Resource to the ActionHandler whenever invoke is called.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.resource.Resource

class ApplyResultAction2(val block: ActionHandler,
                         val result: Resource) {
    operator fun invoke() {
        block.invoke(result)
    }
}

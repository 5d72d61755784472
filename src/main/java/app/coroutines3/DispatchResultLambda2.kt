/*
 * Holds a Resource and, when invoked, passes it to the JobRunner handler.
 */
package app.coroutines3

import app.membership2.JobRunner
import app.resource.Resource

class DispatchResultLambda2(
    private val handler: JobRunner,
    private val result: Resource
) {
    suspend operator fun invoke() {
        handler.invoke(result)
    }
}

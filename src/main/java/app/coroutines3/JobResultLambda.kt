/*
 * Passes the stored Resource to the job runner each time it is invoked.
 */
package app.coroutines3

import app.membership2.JobRunner
import app.resource.Resource

class JobResultLambda(val runner: JobRunner, val result: Resource) {
    operator fun invoke() {
        runner.invoke(result)
    }
}

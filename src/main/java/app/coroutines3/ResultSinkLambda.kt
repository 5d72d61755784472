/*
 * Holds a Resource and, when invoked, passes it to the ViewModelFlowSetter sink.
 */
package app.coroutines3

import app.address.ViewModelFlowSetter
import app.resource.Resource

class ResultSinkLambda(
    private val sink: ViewModelFlowSetter,
    private val result: Resource
) {
    suspend operator fun invoke() {
        sink(result)
    }
}

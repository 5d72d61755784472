/*
 * Routes a finished request's Resource into the view model: type 0 sets _addResult, and any other
 * type sets _clearResult.
 */
package app.specialrequest

import app.resource.Resource

class SpecialRequestResultHandler(val viewModel: SpecialRequestViewModel, val type: Int) :
    Function1<Resource, Unit> {
    override fun invoke(resource: Resource) {
        when (type) {
            0 -> {
                viewModel._addResult.value = resource
            }
            else -> {
                viewModel._clearResult.value = resource
            }
        }
    }
}

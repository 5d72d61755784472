/*
 * Routes a Resource into one of the view model's LiveEvents by selector: 0 couponsState, 1
 * datesState, 2 timesState, 3 selectionState, and any other value closeState.
 */
package app.actions

import app.resource.Resource

class ViewModelSetter(private val viewModel: DeliveryDateViewModel, private val selector: Int) : Function1<Resource, kotlin.Unit> {
    override operator fun invoke(resource: Resource) {
        when (selector) {
            0 -> viewModel.couponsState.value = resource
            1 -> viewModel.datesState.value = resource
            2 -> viewModel.timesState.value = resource
            3 -> viewModel.selectionState.value = resource
            else -> viewModel.closeState.value = resource

        }
    }
}

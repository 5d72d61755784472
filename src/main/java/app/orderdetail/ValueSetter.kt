/*
 * Routes one loaded Resource into a view model stream chosen by kind: 0 goes to summary, 1 to
 * order, and any other value to favourites.
 */
package app.orderdetail

import app.resource.Resource

class ValueSetter(
    private val viewModel: OrderConfirmationViewModel,
    private val kind: Int
): Function1<Resource, Unit> {

    override operator fun invoke(p1: Resource) {
        when (kind) {
            0 -> viewModel.summaryState.setValue(p1)
            1 -> viewModel.orderState.setValue(p1)
            else -> viewModel.favoriteState.setValue(p1)
        }
    }
}

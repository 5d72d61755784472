/*
 * Writes a result into one of the view model's live events by index: 0 trackingState, 1
 * refundState, 2 invoiceState, 3 reorderResult, 4 reorderState, and any other cancelState.
 */
package app.orderinformation

import app.resource.Resource

class OrderInfoResultSetter(
    private val viewModel: OrderInfoViewModel,
    private val index: Int,
) : Function1<
    Resource?,
    Unit,
> {

    override operator fun invoke(res: Resource?) {
        when (index) {
            // Only index 0 drops a null result, while the others pass null on.
            0 -> if (res != null) {
                viewModel.trackingState.setValue(res)
            }
            1 -> viewModel.refundState.setValue(res)
            2 -> viewModel.invoiceState.setValue(res)
            3 -> viewModel.reorderResult.setValue(res)
            4 -> viewModel.reorderState.setValue(res)
            else -> viewModel.cancelState.setValue(res)
        }
    }
}

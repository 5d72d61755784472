/*
 * Handles a result for one orderId, with index choosing the branch. Index 0 stores the order
 * details in the view model. When AppUtils.voucherCategoryIndex of the order status is 0, it also
 * starts two product loads. Index 1 returns what i returns for the receiver, orderId and result.
 * Any other index acts only on a non-null result: it publishes orderId on success or reports the
 * message to the ErrorCallback on error.
 */
package app.orderinformation

import b1.h_2
import callbacks.ErrorCallback
import com.stripe.android.uicore.elements.i
import eu.garlatra.customer.domain.models.OrderDetails
import eu.garlatra.customer.domain.models.Status
import handlers.OrderEvents
import app.resource.Resource
import app.forms.AppUtils
import w0.Y_2

class OrderInfoResultHandler(
    private val orderId: Int,
    private val index: Int,
    private val receiver: Any,
) : Function1<
    Any?,
    Any?,
> {

    constructor(orderId: Int, callback: ErrorCallback) : this(orderId, 2, callback)

    override operator fun invoke(res: Any?): Any? {
        when (index) {
            0 -> {
                val resource = res as Resource
                val viewModel = receiver as OrderInfoViewModel
                viewModel.orderDetailsState.setValue(resource)
                (resource.data as OrderDetails?)?.hasPreviousOrder
                val status = (resource.data as OrderDetails?)?.status
                if (AppUtils.voucherCategoryIndex(status) == 0) {
                    // Setter index 5 falls to the setter's else branch, so this first result lands
                    // in cancelState, while index 4 below sends the second to reorderState.
                    viewModel.productUseCase.getProducts(null, orderId, 15, OrderInfoResultSetter(viewModel, 5))
                    viewModel.productUseCase.getProducts(null, orderId, 16, OrderInfoResultSetter(viewModel, 4))
                }
                return Unit
            }
            1 -> return i(receiver as h_2, orderId, res as Y_2)
            else -> {
                val resource = res as Resource?
                if (resource != null) {
                    when (resource.status) {
                        Status.SUCCESS -> OrderEvents.publish(orderId)
                        Status.ERROR -> (receiver as ErrorCallback).onError(Exception(resource.message))
                    }
                }
                return Unit
            }
        }
    }
}

package l3

import android.content.Context
import android.view.View
import app.dispatch.ActionDispatcher
import app.orderinformation.OrderInfoResultSetter
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import util.ActivityUtils

/** Hides the soft keyboard of the view's window; a null view hides nothing. */
fun ActivityUtils.hideKeyboard(context: Context, view: View?) = keyboard.hideKeyboard(context, view)

/**
 * The order information screen's cart action for a row's new quantity (its section rows and
 * carousels call it).
 */
fun ActionDispatcher.addProductToCart(product: Product) {
    val activity = target as OrderInformationActivity
    activity.showLoading()
    activity.isAddingProduct = true
    activity.selectedProduct = product
    activity.viewModel.productUseCase.addToCart(
        product.id, product.quantity, activity.branchId, product.addedFrom ?: 0, OrderInfoResultSetter(activity.viewModel, 2)
    )
}

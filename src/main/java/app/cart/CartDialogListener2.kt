package app.cart

import android.view.View
import android.widget.ProgressBar
import callbacks.CancelCallback
import eu.garlatra.customer.domain.models.Product

class CartDialogListener2(val fragment: CartFragment) : CancelCallback {

    /**
     * Shows the progress bar and deletes [pProduct] from the cart.
     *
     * @param position [pProduct] index in the cart items.
     */
    fun onProductUpdated(position: Int, pProduct: Product, flag: Boolean) {
        fragment.isRecommendationRemove = flag
        (fragment.binding!!.extraView as ProgressBar).visibility = View.VISIBLE
        fragment.product = pProduct
        fragment.removedPosition = position
        val viewModel = fragment.viewModel
        val id = pProduct.id
        // cart and branchId must be non-null, or this throws before any request is made.
        val branchId: Int = fragment.cart!!.branchId!!
        // Kind 6 delivers the result to cartItemResult.
        viewModel.productUseCase.deleteCartItem(id, branchId, CartLiveDataSetter(viewModel, 6))
    }

    override fun onPositiveClick() {
        fragment.proceedToCheckout()
    }

    override fun onNegativeClick() {
    }
}

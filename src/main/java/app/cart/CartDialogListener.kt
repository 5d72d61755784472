package app.cart

import callbacks.CancelCallback
import eu.garlatra.customer.domain.models.Product

/**
 * Answers of the cart's dialogs, and the "remove from favourites" tap of a cart row. Kind 0 is the
 * plain OK dialog of a failed update, kind 1 the adapter's favourite removal, kind 2 the limited
 * offer dialog (continue shopping, or checkout).
 */
class CartDialogListener(val fragment: CartFragment, val kind: Int) : CancelCallback {

    /**
     * Removes [product] from the favourites.
     */
    fun delete(product: Product) {
        val viewModel = fragment.viewModel
        // Kind 0 delivers the result to cardResult, as the product row's own heart does.
        viewModel.favoriteUseCase.removeFavorite(CartLiveDataSetter(viewModel, 0), product.id)
    }

    override fun onPositiveClick() {
        // The limited offer's "continue shopping" only closes the dialog.
    }

    override fun onNegativeClick() {
        if (kind == 2) {
            fragment.onCheckoutClicked()
        }
    }
}

package app.checkout

import adapters.OrderedProductListener
import app.dialogs.NavCallback
import eu.garlatra.customer.domain.models.OrderedProduct
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/**
 * Manages favorite product toggling within the checkout flow.
 */

class FavoriteProductHandler(private val activity: CheckoutActivity) : OrderedProductListener, NavCallback {

    /**
     * Toggles the favorite state of the selected product.
     *
     * Any failures during this operation are logged without
     * interrupting checkout.
     *
     * @param product The product being toggled as a favorite.
     */
    override fun onOrderedProductClicked(product: OrderedProduct) {
        try {
            // A null favorite flag counts as false, so such products take the removeFavorite
            // branch.
            val isFavorite = product.favorite ?: false
            if (isFavorite) {
                val viewModel = activity.checkoutViewModel()
                viewModel.favoriteUseCase.updateFavorite(
                    product.id!!, activity.favoriteIndex, StateUpdateFunction(viewModel, 8))
            } else {
                val viewModel = activity.checkoutViewModel()
                // Index 5 posts the result to loadingState, not favoriteState.
                viewModel.favoriteUseCase.removeFavorite(StateUpdateFunction(viewModel, 5), product.id!!)
            }
        } catch (e: Exception) {
            // Failures are only printed: no state is posted and checkout goes on.
            e.printStackTrace()
        }
    }

    override fun onCancel() {

    }

    override fun onConfirm() {
        // Here confirm, not cancel, switches back to delivery mode.
        activity.setDeliveryMode(true, activity.selectedAddress?.isDeliveryAddress == true)
    }


}

package app.cart

import eu.garlatra.customer.domain.models.Product

/**
 * The cart's "add to favourites" tap, on a cart row or on a recommendation. The cart adapter and
 * its toggle read the fragment back through cartFragment and fragment.
 */
class FavoriteHandler(val cartFragment: CartFragment) {
    val fragment: CartFragment
        get() = cartFragment

    /**
     * Adds [product] to the favourites of the cart's store. Without a loaded cart there is no store
     * id, so nothing is sent. The position and flags are the row's, which the cart does not need.
     */
    fun fetchIngredients(product: Product, position: Int, isRecommendation: Boolean, refresh: Boolean) {
        val storeID = cartFragment.cart?.cartItems?.storeID?.toInt() ?: return
        val viewModel = cartFragment.viewModel
        // Kind 7 delivers the result to productResult, as the product row's own heart does.
        viewModel.favoriteUseCase.addFavorite(product.id, storeID, CartLiveDataSetter(viewModel, 7))
    }
}

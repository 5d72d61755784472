/*
 * Click handler for a products list that opens a product or toggles its favorite flag, depending
 * on which constructor built it; toggling also sends an add or remove request.
 */
package adapters

import android.view.View
import app.cart.CartLiveDataSetter
import eu.garlatra.customer.domain.models.Product

class ProductClickListener : View.OnClickListener {
    // 0 opens the product, 1 toggles its favorite state
    val kind: Int
    val adapter: ProductsAdapter
    val position: Int
    val product: Product

    /**
     * Putting position before product selects kind 1, the favorite toggle.
     */
    constructor(adapter: ProductsAdapter, position: Int, product: Product) {
        kind = 1
        this.adapter = adapter
        this.position = position
        this.product = product
    }

    /**
     * Putting product before position selects kind 0, opening the product.
     */
    constructor(adapter: ProductsAdapter, product: Product, position: Int) {
        kind = 0
        this.adapter = adapter
        this.product = product
        this.position = position
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                adapter.onProductClickListener?.onProductClick(position, product, false)
            }
            else -> {
                val selectedPositions = adapter.selectedPositions
                // Positions already in selectedPositions are ignored, so repeated taps on one row
                // send no second request.
                if (!selectedPositions.contains(position)) {
                    // A null or false favorite becomes true, and true becomes false.
                    product.favorite = product.favorite != true
                    adapter.notifyItemChanged(position)
                    adapter.selectedPositions.add(position)
                    adapter.onAddListener?.let {
                        if (product.favorite == true) {
                            // Adding needs the cart's store ID; if any link in that chain is null,
                            // the flag still flips but no request is sent.
                            it.cartFragment.cart?.cartItems?.storeID?.toInt()?.let { storeID ->
                                val viewModel = it.cartFragment.viewModel
                                viewModel.favoriteUseCase.addFavorite(product.id, storeID, CartLiveDataSetter(viewModel, 7))
                            }
                        } else {
                            val viewModel = it.cartFragment.viewModel
                            // Removal needs only the product ID, so it does not depend on the
                            // cart.
                            viewModel.favoriteUseCase.removeFavorite(CartLiveDataSetter(viewModel, 0), product.id)
                        }
                    }
                }
            }
        }
    }
}

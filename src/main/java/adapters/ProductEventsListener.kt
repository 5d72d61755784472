package adapters

import eu.garlatra.customer.domain.models.Product

/** The taps of a product row: open it, add it to the cart, or change its quantity. */
interface ProductEventsListener {
    fun onProductClicked(product: Product)

    fun onAddToCart(product: Product, i: Int)

    fun onAddClicked(product: Product, i: Int)

    fun onQuantityChanged(product: Product, i: Int)
}

package products

import eu.garlatra.customer.domain.models.Product

/** The taps on a product row: open it, tick it (add to cart), or its details. */
interface ProductActionListener {
    fun onProductSelected(product: Product)

    fun onProductChecked(product: Product, checked: Boolean)

    fun onProductClicked(product: Product)
}

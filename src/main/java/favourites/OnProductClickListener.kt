package favourites

import eu.garlatra.customer.domain.models.Product

/** A tap on a product of the favourites list, with its position. */
interface OnProductClickListener {
    fun onProductClick(favouritesProduct: Product, i: Int)
}

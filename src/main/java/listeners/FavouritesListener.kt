package listeners

import eu.garlatra.customer.domain.models.Product

/** Actions of the favourites list (and the date-of-birth prompt shown beside it). */
interface FavouritesListener {
    fun onFavouriteRemoved(product: Product)
    fun onQueryChanged(dateOfBirth: String)
    fun onProductClicked(product: Product)
    fun onProductChecked(product: Product, isAddedToCart: Boolean)
}

package adapters

import android.view.View
import eu.garlatra.customer.domain.models.Product

/**
 * The favourite (heart) icon of a product row: the screen's product listener gets the product
 * (onProductSelected: the favourites screen removes it from the favourites). [index] is the
 * product's index in the adapter's list.
 */
class ProductFavoriteClickListener(
    val adapter: ProductListAdapter3,
    val index: Int,
    val product: Product
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.productListener?.onProductSelected(product)
    }
}

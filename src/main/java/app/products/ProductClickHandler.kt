package app.products

import adapters.CartActionListener
import adapters.MainAdapter
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Basket buttons of the products-of-a-category row on the club home (kind 5). The club home has
 * no basket of its own: adding or changing a product opens the grocery shop, where the basket is.
 */
class ProductClickHandler(val adapter: MainAdapter, val kind: Int) : CartActionListener {
    private fun openShop() {
        (adapter.mContext as? CalvaFenActivity)?.openGroceryNav(false, false, false)
    }

    override fun onProductAdded(product: Product, position: Int) = openShop()

    override fun onProductUpdated(product: Product, position: Int) = openShop()

    override fun onProductRemoved(product: Product) {}

    override fun onProductMoved(product: Product, position: Int) {}

    override fun onQueryChanged(query: String) {}
}

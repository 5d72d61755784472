/*
 * Compares the adapter's current products with a new list for DiffUtil: rows match by id, and a
 * matched row counts as unchanged only when price, name and quantity are all equal.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import eu.garlatra.customer.domain.models.Product

class ProductDiffCallback(private val oldAdapter: ProductListAdapter, private val newProducts: List<Product>): DiffUtil.Callback() {
    /**
     * Reads oldAdapter.products at call time, so the adapter's list must not be replaced until the
     * diff is computed.
     */
    override fun getOldListSize(): Int = oldAdapter.products.size

    override fun getNewListSize(): Int = newProducts.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.products[oldItemPosition].id == newProducts[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldProduct = oldAdapter.products[oldItemPosition]
        val newProduct = newProducts[newItemPosition]

        return oldProduct.price == newProduct.price &&
                oldProduct.name == newProduct.name &&
                oldProduct.quantity == newProduct.quantity
    }
}

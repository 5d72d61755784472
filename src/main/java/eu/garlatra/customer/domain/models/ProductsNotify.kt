/*
 * Keeps changed product quantities in two parallel lists that share indexes, so an id's quantity
 * sits in changedProductsInfo at productIDs.indexOf(id). Each add either updates that slot or
 * appends to both lists together, which keeps ids unique and the lists equal in length. Removal,
 * merging, zeroing and copying quantities back onto products all rely on this index pairing.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class ProductsNotify(
    var productIDs: ArrayList<Int> = ArrayList(),
    var changedProductsInfo: ArrayList<ChangedProduct> = ArrayList()
) : Serializable {

    fun addProductForNotify(product: Product) {
        if(productIDs.contains(product.id))
            changedProductsInfo[productIDs.indexOf(product.id)].quantity = product.quantity
        else{
            productIDs.add(product.id)
            changedProductsInfo.add(ChangedProduct(product.id, product.quantity))
        }
    }

    fun removeProductForNotify(product: Product?) {
        if(product != null && productIDs.contains(product.id)){
            try {
                // The index must be read before the id is removed, or indexOf would return -1;
                // e.g. ids [5,9] removing 5 drops info at 0, then id 5, leaving [9].
                changedProductsInfo.removeAt(productIDs.indexOf(product.id))
                productIDs.remove(product.id)
            }catch (ex: Exception){ ex.printStackTrace() }
        }
    }

    fun addProductForNotify(id: Int, quantity: Int) {
        if(productIDs.contains(id))
            changedProductsInfo[productIDs.indexOf(id)].quantity = quantity
        else{
            productIDs.add(id)
            changedProductsInfo.add(ChangedProduct(id, quantity))
        }
    }

    fun removeProductForNotify(productId: Int) {
        if(productIDs.contains(productId)){
            try {
                changedProductsInfo.removeAt(productIDs.indexOf(productId))
                productIDs.remove(productId)
            }catch (ex: Exception){ ex.printStackTrace() }
        }
    }

    fun addProductsForNotify(productsForNotify: ProductsNotify) {
        for (product in productsForNotify.changedProductsInfo){
            if(productIDs.contains(product.id))
                changedProductsInfo[productIDs.indexOf(product.id)].quantity = product.quantity
            else{
                productIDs.add(product.id)
                changedProductsInfo.add(ChangedProduct(product.id, product.quantity))
            }

        }
    }

    /**
     * Sets every quantity to zero but keeps the entries, and the loop never changes list size
     * because each id already exists.
     */
    fun clearProducts() {
        productIDs.forEach {
            addProductForNotify(it, 0)
        }
    }

    /**
     * Only products whose ids are tracked get their quantity overwritten.
     */
    fun setQuantityOfChangedProducts(products: List<Product>) {
        products.forEach { product ->
            if(productIDs.contains(product.id))
                product.quantity = changedProductsInfo[productIDs.indexOf(product.id)].quantity
        }
    }
}

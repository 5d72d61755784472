/*
 * Loads product details JSON for the id and publishes the result to the ValueSetter through
 * PublishProductDetails on the main dispatcher.
 */
package app.coroutines3

import app.cart2.ShopRepository
import app.holder.ProductUseCase
import productdetails.ValueSetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndPublish(
    private val p: ProductUseCase,
    private val id: String,
    private val sink: ValueSetter
) {
    suspend fun run() {
        // Throws ClassCastException unless dataSource is a ShopRepository; if the load throws,
        // nothing is published.
        val result = (p.dataSource as ShopRepository).getProductDetailsJson(id)
        // The result is handed over on the main thread.
        withContext(Dispatchers.Main) {
            PublishProductDetails(sink, result).run()
        }
    }
}

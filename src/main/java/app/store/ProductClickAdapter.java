/*
 * Forwards product index change callbacks to the static StoreActivity.onProductIndexChanged
 * handler, passing along the activity captured at construction so the static method acts on that
 * instance.
 */
package app.store;

import eu.garlatra.customer.domain.models.Product;
import eu.garlatra.customer.views.activities.store.StoreActivity;

import adapters.ProductIndexListener;

public final class ProductClickAdapter implements ProductIndexListener {


    public final StoreActivity storeActivity;

    public ProductClickAdapter(StoreActivity storeActivity) {
        this.storeActivity = storeActivity;
    }

    @Override // adapters.ProductIndexListener
    public void onProductIndexChanged(Product product, int itemIndex) {
        StoreActivity.onProductIndexChanged(this.storeActivity, product, itemIndex);
    }
}

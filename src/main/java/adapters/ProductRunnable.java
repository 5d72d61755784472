/*
 * Queued work that removes one product from a CartAdapter when run, so the removal can be posted
 * and carried out later.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

/**
 * Deferred product click. Every type value forwards the same product to removeProduct.
 */
public final class ProductRunnable implements Runnable {
    public final int type;
    public final CartAdapter adapter;
    public final Product product;

    /**
     * The product and adapter are fixed here, so a later run acts on this same product even if the
     * cart list has changed since.
     */
    public ProductRunnable(CartAdapter cartAdapter, Product product, int i) {
        this.type = i;
        this.adapter = cartAdapter;
        this.product = product;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.adapter.removeProduct(this.product);
                return;
            default:
                this.adapter.removeProduct(this.product);
                return;
        }
    }
}

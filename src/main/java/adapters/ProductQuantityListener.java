/*
 * Callback that passes a product and an int quantity.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface ProductQuantityListener {
   void onQuantityChanged(Product product, int quantity);
}

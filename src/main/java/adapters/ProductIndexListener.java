/*
 * Callback that reports a product together with an int index.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface ProductIndexListener {
   void onProductIndexChanged(Product product, int index);
}

/*
 * Product callbacks: quantity and range changes each pass two ints, while deletion passes only the
 * product.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface ProductCountListener {
   void onProductQuantityChanged(Product product, int first, int second);

   void onProductRangeChanged(Product product, int first, int second);

   void onProductDeleted(Product product);
}

/*
 * Callbacks for adding, removing, updating and moving a product, and for query changes. Every
 * product event except removal also carries a position.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface CartActionListener {
   void onProductAdded(Product product, int position);

   void onQueryChanged(String query);

   void onProductRemoved(Product product);

   void onProductUpdated(Product product, int position);

   void onProductMoved(Product product, int position);
}

/*
 * Callbacks for a product click, a check toggle with its new state, and query changes.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface ProductListener {
   void onProductClicked(Product product);

   void onProductChecked(Product product, boolean checked);

   void onQueryChanged(String query);
}

/*
 * Declares the ProductListener callbacks again plus onProductSelected without extending
 * ProductListener, so neither type can stand in for the other.
 */
package adapters;

import eu.garlatra.customer.domain.models.Product;

public interface ProductSelectionListener {
   void onProductSelected(Product product);

   void onProductClicked(Product product);

   void onProductChecked(Product product, boolean checked);

   void onQueryChanged(String query);
}

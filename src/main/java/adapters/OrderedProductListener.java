/*
 * Callback that receives an OrderedProduct when it is clicked.
 */
package adapters;

import eu.garlatra.customer.domain.models.OrderedProduct;

public interface OrderedProductListener {
    void onOrderedProductClicked(OrderedProduct orderedProduct);
}

/*
 * Callback receiving a checkout discount together with whether it is now selected.
 */
package app.dialogs;

import eu.garlatra.customer.domain.models.CheckoutDiscount;

public interface DiscountCallback {
    void onDiscount(CheckoutDiscount checkoutDiscount, boolean selected);
}

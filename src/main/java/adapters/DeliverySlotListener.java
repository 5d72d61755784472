/*
 * Callback interface that reports a picked DeliverySlot together with an int argument.
 */
package adapters;

import eu.garlatra.customer.domain.models.DeliverySlot;

public interface DeliverySlotListener {
    void onDeliverySlotSelected(DeliverySlot deliverySlot, int i);
}

/*
 * Callback that passes a clicked promotion and its int position.
 */
package adapters;

import eu.garlatra.customer.domain.models.QuanomexPromotion;

public interface PromotionListener {
   void onPromotionClicked(QuanomexPromotion promotion, int position);
}

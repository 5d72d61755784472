package adapters;

import android.view.View;

import androidx.recyclerview.widget.w0_2;

import eu.garlatra.customer.views.customviews.CustomOrderTracker;

/**
 * The tracker field starts null; the constructor does not look it up.
 */
public final class OrderTrackerViewHolder extends w0_2 {
   public CustomOrderTracker tracker;

   public OrderTrackerViewHolder(View itemView) {
      super(itemView);
   }
}

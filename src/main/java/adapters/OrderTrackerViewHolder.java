/*
 * RecyclerView view holder carrying a CustomOrderTracker in a public field that binding code
 * assigns after construction.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.garlatra.customer.views.customviews.CustomOrderTracker;

public final class OrderTrackerViewHolder extends RecyclerView.ViewHolder {
   public CustomOrderTracker tracker;

   public OrderTrackerViewHolder(View itemView) {
      super(itemView);
   }
}

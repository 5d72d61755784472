/*
 * View holder with public name, price, quantity and total text views that binding code assigns
 * after construction.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.w0_2;

public final class SummaryViewHolder extends w0_2 {
   public TextView nameView;
   public TextView priceView;
   public TextView quantityView;
   public TextView totalView;

   public SummaryViewHolder(View itemView) {
      super(itemView);
   }
}

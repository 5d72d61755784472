package adapters;

import android.view.View;

import androidx.recyclerview.widget.w0_2;

/**
 * Fields start null; the constructor does not look them up.
 */
public final class PairViewHolder extends w0_2 {
   public View container;
   public View divider;

   public PairViewHolder(View itemView) {
      super(itemView);
   }
}

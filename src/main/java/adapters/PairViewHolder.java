/*
 * View holder exposing a container and a divider view, both public and assigned after
 * construction.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PairViewHolder extends RecyclerView.ViewHolder {
   public View container;
   public View divider;

   public PairViewHolder(View itemView) {
      super(itemView);
   }
}
